/*
 * Boots and removes the Bugly app key from the stub server's appVars before sending Unity's
 * AG_Init, so the init sees a config without it. The app id is still present, so the key is
 * required. Unity must then get an AG_Init Fail and no AG_Init OK.
 */
package com.ralnelia.lohsy.ljsomsh.bugly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A tracker's required key missing from the config fails that plugin's init, and Unity gets AG_Init Fail. */
@RunWith(RobolectricTestRunner.class)
public class InitFailTest {
    @Test
    public void missingAppKeyFailsInit() throws Exception {
        // AppDriver.boot, not init: the test sends AG_Init itself, after changing the settings.
        AppDriver app = AppDriver.boot();
        // the app id is set, so the key is required
        StubServer.settings().getJSONObject("appVars").remove("dalnelix_bugly_app_key");
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        // all lists every message Unity got and serves as the failure message of both checks.
        String all = app.unityMessages().toString();
        assertTrue(all, app.unityMessages().stream()
                .anyMatch(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_Fail")));
        assertFalse(all, app.unityMessages().stream()
                .anyMatch(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_OK")));
    }
}
