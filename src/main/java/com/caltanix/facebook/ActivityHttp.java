/*
 * Fetches the reward tiers for a game user from the activity endpoint and hands them to the
 * request callback as RewardInfo objects. The constructor takes the host and port from
 * PTController and binds the path through ActivityRequest.init. requestActivity builds the
 * parameter map and passes it to ActivityRequest.request. The reply comes back through onDataReady
 * with a state code. On the server-error state it logs the code and message and shows the code to
 * the user without calling the callback. Otherwise it parses three tiers keyed "1" to "3" plus a
 * like count.
 */
package com.caltanix.facebook;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.ActivityRequest;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook活动Request
 */
public class ActivityHttp extends ActivityRequest implements PTConstants  {
    /**
     * Kept only so onDataReady can show server error codes against it; it is set once, in the
     * constructor.
     */
    private Activity activity = null;

    /**
     * 初始化Http
     * @param activity 父Activity
     */
    public ActivityHttp(PTActivity activity) {
        String strHost = PTController.instance().getmCaltanixHost();
        int nPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity,strHost, nPort, "/platform/activity/facebook/activity");
    }

    /**
     * 请求Facebook奖励
     * @param user 用户ID
     * @param nickname 用户昵称
     * @param gameuser 游戏中的用户角色
     */
    public void requestActivity(String user, String nickname, PTGameUser gameuser) {
        Map<String, String> params = new HashMap<String, String>();
        // The user id is sent as given, while the server id is URL-encoded first.
        params.put("userid",user);
        params.put("serverid",MOUtil.urlEncodeUtf8(gameuser.getServerId()));

        super.request(params);
    }

    /**
     * JSON解析
     * @param state 请求状态
     * @param json JSON对象
     * @throws JSONException 解析失败
     */
    @Override
    protected void onDataReady(int state, Object json) throws JSONException {
        // 500200: 请求失败
        if(PTError.MOERROR_SERVER_RET_ERROR == state) {
            // On the error state the payload is read as a map holding "code" and "message"; the
            // (int) cast unboxes an Integer, so a missing code throws here.
            Map<String, Object> map = (Map < String, Object>)json;
            int nCode = (int) map.get("code");
            String strMessage = (String) map.get("message");
            PTLog.info("dalnelix:FacebookActivityHttp code = %d | message = %s", nCode, strMessage);

            MOUtil.showErrorCode(activity, nCode);
            return;
        }
        // On success the payload must be a JSONObject; org.json get throws JSONException for any
        // missing key, so tiers "1", "2" and "3" and "fblike" are all required.
        JSONObject object = (JSONObject)json;
        JSONObject item1 = (JSONObject)object.get("1");
        JSONObject item2 = (JSONObject)object.get("2");
        JSONObject item3 = (JSONObject)object.get("3");
        int likes = (int) object.get("fblike");

        Map<String, Object> data = new HashMap<String, Object>();
        RewardInfo reward1 = new RewardInfo();
        reward1.parse(item1);
        // Only tier "1" carries the like count; tiers "2" and "3" keep the default of 0.
        reward1.setFbLikeCount(likes);

        RewardInfo reward2 = new RewardInfo();
        reward2.parse(item2);
        RewardInfo reward3 = new RewardInfo();
        reward3.parse(item3);
        data.put("1", reward1);
        data.put("2", reward2);
        data.put("3", reward3);

        // The callback gets a map from "1", "2" and "3" to the parsed RewardInfo, with the
        // original state code.
        getCallback().onResult(state, data);

    }
}
