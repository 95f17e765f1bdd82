/*
 * Reports sent invitations to the invite endpoint and returns the server's list of integers to the
 * request callback. The constructor binds the endpoint on the PTController host and port.
 * requestInvite fills the user, role, server, locale and extra fields, joins the invited ids into
 * one value and passes the map to ActivityRequest.request. onDataReady handles the server-error
 * state by logging and showing the code. Any other state parses the "list" array.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook邀请Request
 */
public class InviteHttp extends ActivityRequest implements PTConstants {
    private Activity activity = null;

    /**
     * 初始化Http,设定地址
     * @param activity 父Activity
     */
    public InviteHttp(PTActivity activity) {
        String strHost = PTController.instance().getmCaltanixHost();
        int nPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity,strHost, nPort,"/platform/activity/facebook/oninvite");
    }

    /**
     * 请求Facebook邀请
     * @param userid 用户ID
     * @param nickname 用户昵称
     * @param gameuser 游戏中的用户角色
     * @param inviteTo 被邀请的用户
     */
    public void requestInvite(String userid, String nickname, PTGameUser gameuser,
                              List<String> inviteTo) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("userid",userid);
        // This endpoint's key is spelled gameUserid, while LikeHttp and ShareHttp send gameuserid;
        // the spelling is kept as each request has it.
        params.put("gameUserid",MOUtil.urlEncodeUtf8(gameuser.getRoleId()));
        params.put("serverid",MOUtil.urlEncodeUtf8(gameuser.getServerId()));
        params.put("locale",MOUtil.urlEncodeUtf8(gameuser.getLocale()));
        params.put("extra",MOUtil.urlEncodeUtf8(gameuser.getExtra()));

        // The ids are URL-encoded one by one and joined with commas, so the separators themselves
        // are not encoded; for example, ["a","b"] gives "a,b", and an empty list sends "".
        String to = "";
        for(int i = 0; i < inviteTo.size(); ++i) {
            if(to != "") to += ",";
            to += MOUtil.urlEncodeUtf8(inviteTo.get(i));

        }

        params.put("inviteto", to);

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

            // On the error state the payload is read as a map; a missing "code" makes the unboxing
            // cast throw.
            Map<String, Object> map = (Map < String, Object>)json;
            int nCode = (int) map.get("code");
            String strMessage = (String) map.get("message");
            PTLog.info("dalnelix:FacebookOninviteHttp code = %d | message = %s", nCode, strMessage);
            MOUtil.showErrorCode(activity, nCode);
            return;
        }
        JSONObject object = (JSONObject)json;
        // "list" is required: get throws JSONException if it is absent, and getInt throws if an
        // element is not a number.
        JSONArray array=(JSONArray)object.get("list");

        List<Integer> list = new ArrayList<Integer>();
        for (int i=0;i<array.length();i++) {
            int itemInt = array.getInt(i);

            list.add(itemInt);
        }
        // The integers reach the callback in array order; an empty array still calls the callback,
        // with an empty list.
        getCallback().onResult(state, list);
    }
}
