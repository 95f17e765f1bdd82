/*
 * Makes StubServer answer the config sync with a non-zero ret and an error text, then checks that
 * the last AG_Init reply to Unity is Fail and that an AlertDialog on top shows a message starting
 * "Could not load the game settings".
 */
package com.evlator.prjqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** On a first run the config service refuses the app: Unity gets AG_Init Fail and the player is told. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    @Test
    public void aRefusedFirstSyncFailsInit() throws Exception {
        AppDriver app = AppDriver.boot();
        // Set after boot and before init, so boot runs against the normal answers and the init's
        // sync gets this one.
        StubServer.route("/platform/config/zzzinit", (params, method) -> "{\"ret\":100200,\"error\":\"unknown app\"}");

        app.send(InitTest.INIT);

        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\","
                + "\"enSDKOperateResult\":\"enOperateResult_Fail\"}", InitTest.last(app, "GameManager.ReceiveMsgFromSDK"));
        assertTrue(String.valueOf(app.top()), app.top() instanceof AlertDialog);
        TextView message = ((AlertDialog) app.top()).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Could not load the game settings"));
    }
}
