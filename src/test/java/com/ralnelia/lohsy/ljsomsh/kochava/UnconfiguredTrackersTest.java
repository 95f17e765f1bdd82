/*
 * Boots and removes the app ids of AppsFlyer, Kochava and Bugly from the stub server's appVars. It
 * gives PartyTrack an id that is not all digits and drops the trackers' keys, then sends AG_Init.
 * The init still reaches Unity as OK. A count event sent afterwards is recorded by neither
 * AppsFlyer nor Kochava.
 */
package com.ralnelia.lohsy.ljsomsh.kochava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.evlator.prjqin.AppDriver;
import com.kochava.base.Tracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A tracker without its app id (or with a partytrack id that is not digits) is optional: init goes on, it counts nothing. */
@RunWith(RobolectricTestRunner.class)
public class UnconfiguredTrackersTest {
    @Test
    public void trackersWithoutAppIdInitOkAndStayQuiet() throws Exception {
        AppDriver app = AppDriver.boot();
        JSONObject vars = StubServer.settings().getJSONObject("appVars");
        vars.remove("dalnelix_appsflyer_app_id");
        vars.remove("dalnelix_kochava_app_guid");
        vars.remove("dalnelix_bugly_app_id");
        // pt42 is not all digits, so PartyTrack is treated as having no app id.
        vars.put("dalnelix_partytrack_app_id", "pt42");
        // their keys stay out too: without an app id they are not asked for
        vars.remove("dalnelix_appsflyer_app_key");
        vars.remove("dalnelix_bugly_app_key");
        vars.remove("dalnelix_partytrack_app_key");
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        assertTrue(app.unityMessages().toString(), app.unityMessages().stream()
                .anyMatch(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_OK")));

        // A count event sent after init; with no app id set, neither tracker's event list should
        // grow from zero.
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_CountEvent\",\"eventType\":\"90\",\"eventContent\":\"\"}");
        assertEquals(0, AppsFlyerLib.events().size());
        assertEquals(0, Tracker.events().size());
    }
}
