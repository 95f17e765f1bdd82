/*
 * Checks the JSON login result that Unity receives after the game control listener is handed a
 * signed-in user. Two users are entered in turn, and each is followed by settle so its message is
 * delivered before the latest message with the ReceiveMsgFromSDK prefix is read and parsed. The
 * first result is checked field by field. The second result is checked only for what must change
 * between calls (isAudit, userid) and what must not (deviceId).
 */
package com.evlator.prjqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login result Unity receives when the game control hands a signed-in user to the bridge. */
@RunWith(RobolectricTestRunner.class)
public class LoginResultTest {
    @Test
    public void unityGetsTheUserAndDevice() throws Exception {
        AppDriver app = AppDriver.boot();
        // The prefix includes its trailing space, so cutting prefix.length() characters leaves
        // text that parses as one JSON object.
        String prefix = "GameManager.ReceiveMsgFromSDK ";

        // The second argument is the type that the result reports as isAudit; here 0 gives true
        // and 1 (below) gives false.
        PTController.instance().getmGameControlListener().enterServerWithUserInfor(new PTUser("10086", "alice", "tok123"), 0);
        app.settle();
        JSONObject first = new JSONObject(InitTest.last(app, prefix).substring(prefix.length()));
        PTController.instance().getmGameControlListener().enterServerWithUserInfor(new PTUser("10087", "bob", "tok456"), 1);
        app.settle();
        JSONObject second = new JSONObject(InitTest.last(app, prefix).substring(prefix.length()));

        assertEquals("enOperateType_AG_Login", first.getString("enSDKOperateType"));
        assertEquals("enOperateResult_OK", first.getString("enSDKOperateResult"));
        // the code hands the name as userid and the id as accountid; type 0 is reported as isAudit
        assertEquals("alice", first.getString("userid"));
        assertEquals("10086", first.getString("accountid"));
        assertEquals("tok123", first.getString("sessionid"));
        assertEquals("com.evlator.prjqin", first.getString("packageName"));
        assertEquals(true, first.getBoolean("isAudit"));
        assertEquals(false, second.getBoolean("isAudit"));
        assertEquals("bob", second.getString("userid"));
        // The value must be 36 characters of lowercase hex digits and hyphens, the length of a
        // textual UUID; on failure the message is the id itself.
        assertTrue(first.getString("deviceId"), first.getString("deviceId").matches("[0-9a-f-]{36}"));
        // Both logins carry the same device id, so it is fixed per device, not made per login.
        assertEquals(first.getString("deviceId"), second.getString("deviceId"));
        // The language field must equal what the controller reports as its set-up locale for the
        // Unity activity.
        assertEquals(PTController.instance().getSDKSetUpLocale(app.unityActivity()), first.getString("language"));
    }
}
