/*
 * Sends four messages that cannot be handled and checks that the last four messages Unity got are
 * exception reports, in the same order. One comes from the router for a known type that has no
 * handler. Two come from enum lookups of unknown names. One comes from the JSON lookup of a
 * missing key.
 */
package com.evlator.prjqin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Messages with no handler, or naming no type, go to Unity's exception channel. */
@RunWith(RobolectricTestRunner.class)
public class MessageRoutingTest {
    @Test
    public void unhandledMessagesReachTheExceptionChannel() throws Exception {
        AppDriver app = AppDriver.boot();
        // A valid enum constant with no handler: the report is the router's own text, naming the
        // type.
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_ExitGame\"}");
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Quit\"}");
        app.send("{\"enSDKType\":\"enSDKType_Other\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        // The enSDKOperateType key is absent, so the JSON lookup throws and its message is passed
        // on unchanged.
        app.send("{\"enSDKType\":\"enSDKType_Moya\"}");

        List<String> sent = app.unityMessages();
        // Only the last four messages are compared, so whatever Unity received before these sends
        // does not matter; the whole list is the failure text.
        assertEquals(sent.toString(), List.of(
                "GameManager.ReceiveExceptionFromSDK MoreFunSDKManager.RecvMsgFromUnity,不存在sdkOperateType:enOperateType_AG_ExitGame",
                "GameManager.ReceiveExceptionFromSDK No enum constant SDKBase.enSDKOperateType.enOperateType_AG_Quit",
                "GameManager.ReceiveExceptionFromSDK No enum constant SDKBase.enSDKType.enSDKType_Other",
                "GameManager.ReceiveExceptionFromSDK No value for enSDKOperateType"), sent.subList(sent.size() - 4, sent.size()));
    }
}
