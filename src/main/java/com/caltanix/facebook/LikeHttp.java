/*
 * Reports a like count to the like endpoint and returns the server's list of integers to the
 * request callback. Requests are built as in the other endpoint classes: host and port come from
 * PTController, the role fields are URL-encoded, and the map goes to ActivityRequest.request.
 * onDataReady shows the code on the server-error state. On any other state it guards each parsing
 * step, logging failures instead of throwing. As a result, the callback runs only when a non-empty
 * list of integers parses fully.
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
 * Facebook Like Request
 */
public class LikeHttp extends ActivityRequest implements PTConstants  {
    /**
     * Used only to show server error codes; set in the constructor.
     */
    private Activity activity = null;

    /**
     * 初始化Http
     * @param activity 父Activity
     */
    public LikeHttp(PTActivity activity) {
        String strHost = PTController.instance().getmCaltanixHost();
        int nPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity,strHost, nPort,"/platform/activity/facebook/onlike");
    }

    /**
     * 设置请求参数
     * @param user 用户ID
     * @param nickname 用户昵称
     * @param gameuser 游戏中的用户角色
     * @param likenum likes数量
     */
    public void requestLike(String user, String nickname, PTGameUser gameuser,int likenum) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("userid",user);
        params.put("gameuserid",MOUtil.urlEncodeUtf8(gameuser.getRoleId()));
        params.put("serverid",MOUtil.urlEncodeUtf8(gameuser.getServerId()));
        params.put("locale",MOUtil.urlEncodeUtf8(gameuser.getLocale()));
        params.put("extra",MOUtil.urlEncodeUtf8(gameuser.getExtra()));
        // The count is sent as its decimal string, for example 12 becomes "12", and it is not
        // URL-encoded.
        params.put("likenum",likenum+"");

        super.request(params);
    }

    /**
     * FacebookLike请求解析
     * @param state 请求状态
     * @param json JSON数据
     * @throws JSONException 解析失败
     */
    @Override
    protected void onDataReady(int state, Object json) throws JSONException {

        // 500200: 请求失败
        if(PTError.MOERROR_SERVER_RET_ERROR == state) {
            // On the error state the payload is read as a map of "code" and "message"; a missing
            // code throws on unboxing.
            Map<String, Object> map = (Map < String, Object>)json;
            int nCode = (int) map.get("code");
            String strMessage = (String) map.get("message");
            PTLog.info("dalnelix:FacebookActivityHttp code = %d | message = %s", nCode, strMessage);

            MOUtil.showErrorCode(activity, nCode);
            return;
        }
        JSONObject object = null;
        Object listObj = null;
        try {
            // A payload that is not a JSONObject fails this cast; the failure is logged and the
            // callback is not called.
            object = (JSONObject)json;

        } catch (Exception e) {
            PTLog.info(" FacebookOnlikeHttp  onParseJson "+e);
            return;
        }

        try {
            // The exception for a missing "list" key is swallowed, which leaves listObj null, so
            // the check below logs it and returns.
            listObj = object.get("list");

        } catch (Exception e) {
        }

        try {

            if (listObj == null) {
                PTLog.info("FacebookOnlikeHttp  onParseJson list == null");
                return;
            }

            JSONArray array = (JSONArray)listObj;
            // An empty array returns quietly, so callers get no callback when the server lists
            // nothing.
            if (array == null || array.length() == 0) {
                return;
            }

            List<Integer> list = new ArrayList<Integer>();
            for (int i=0;i<array.length();i++) {
                int itemInt = array.getInt(i);
                list.add(itemInt);
            }

            // This is the only place the success path calls the callback, and it is reached only
            // with at least one parsed integer.
            getCallback().onResult(state, list);

        } catch (Exception e) {
            // A "list" that is not an array, or a non-numeric element, ends up here; it is logged
            // and no callback runs.
            PTLog.info(" FacebookOnlikeHttp  onParseJson "+e);
        }
    }
}
