/*
 * Checks boot and init end to end. Boot's first message to Unity is the notch report, and init
 * posts the config sync with time=0 and md5 signing. Unity gets AG_Init OK, and PTController holds
 * the expected plugin ids, one of them null; the sets ignore order and duplicates. A second Unity
 * activity built with no application meta-data then adds one more /api/ request.
 */
package com.evlator.prjqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralnelia.lohsy.dalnelix.PTController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubServer;

/** The notch at boot, then AG_Init through the config service to the plugins and Unity's answer. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    /**
     * The init message shared by the other init tests: the SDK type and the AG_Init operation.
     */
    static final String INIT = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}";

    @Test
    public void initFetchesTheConfigLoadsThePluginsAndAnswersUnity() throws Exception {
        AppDriver app = AppDriver.boot();
        assertTrue(app.unityMessages().toString(), app.unityMessages().get(0).startsWith(
                "GameManager.ReceiveNotchFitMsg {\"notchWidth\":0,\"notchHeight\":0,\"realMetricsWidth\":"));

        app.send(INIT);

        assertTrue(StubServer.logLines().toString(), StubServer.logLines().stream().anyMatch(
                l -> l.startsWith("POST /platform/config/zzzinit {") && l.contains("time=0") && l.contains("sign_type=md5")));
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\","
                + "\"enSDKOperateResult\":\"enOperateResult_OK\"}", last(app, "GameManager.ReceiveMsgFromSDK"));
        // each configured name reached its class; the plugins register under their own ids
        assertEquals(new HashSet<>(Arrays.asList("com.ralnelia.lohsy.ljsomsh.ptkj.Plugin", "com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin",
                "com.ralnelia.lohsy.ljsomsh.wyzf.Plugin", null, "com.ralnelia.lohsy.ljsomsh.kochava.Plugin",
                "com.ralnelia.lohsy.ljsomsh.google.Plugin", "com.caltanix.facebook.Plugin", "com.ralnelia.lohsy.ljsomsh.appsflyer.Plugin",
                "com.ralnelia.lohsy.ljsomsh.partytrack.Plugin", "com.ralnelia.lohsy.ljsomsh.bugly.Plugin",
                "com.ralnelia.lohsy.ljsomsh.helpshft.Plugin")), new HashSet<>(Arrays.asList(PTController.instance().getPluginIds())));

        // a host whose manifest has no application meta-data: the game's activity made again
        // begins the init itself, which asks for the init ad again
        shadowOf(app.unityActivity().getPackageManager()).getInternalMutablePackageInfo(app.unityActivity().getPackageName()).applicationInfo.metaData = null;
        // metaData was cleared in Robolectric's mutable package info before this build, so the new
        // activity's onCreate sees none.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        app.settle();
        // Exactly two, one from the first init and one from the rebuilt activity; the whole-token
        // match leaves longer paths under /api/ out.
        assertEquals(2, AppDriver.requests("/api/").size());
    }

    /**
     * Keeps the last message with that prefix, or null when none has it. Callers compare it whole,
     * so any extra field fails them.
     */
    static String last(AppDriver app, String prefix) {
        String found = null;
        for (String m : app.unityMessages()) {
            if (m.startsWith(prefix)) {
                found = m;
            }
        }
        return found;
    }
}
