/*
 * Reports a completed share to the share endpoint and signals the request callback on success. The
 * constructor binds the path on the PTController host and port. requestShare sends the user id
 * plus the URL-encoded role, server, locale and extra. onDataReady shows the server's error code
 * on the error state. Otherwise it only forwards the state.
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

/**
 * Facebook分享Request
 */
public class ShareHttp extends ActivityRequest implements PTConstants {
    /**
     * Used only to show server error codes; set in the constructor.
     */
    private Activity activity = null;

    /**
     * 初始化Http,设定地址
     * @param activity 父Activity
     */
    public ShareHttp(PTActivity activity) {
        String strHost = PTController.instance().getmCaltanixHost();
        int nPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity,strHost, nPort,"/platform/activity/facebook/onshare");
    }

    /**
     * 请求Facebook分享
     * @param user 用户ID
     * @param nickname 用户昵称
     * @param gameuser 游戏中的用户角色
     */
    public void requestShare(String user, String nickname, PTGameUser gameuser) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid",user);

        // The role, server, locale and extra values are URL-encoded, while the user id is sent as
        // given.
        params.put("gameuserid",MOUtil.urlEncodeUtf8(gameuser.getRoleId()));
        params.put("serverid",MOUtil.urlEncodeUtf8(gameuser.getServerId()));
        params.put("locale",MOUtil.urlEncodeUtf8(gameuser.getLocale()));
        params.put("extra",MOUtil.urlEncodeUtf8(gameuser.getExtra()));

        super.request(params);
    }

    /**
     * 请求解析
     * @param stateCode 请求状态
     * @param json JSON 数据
     * @throws JSONException 解析失败
     */
    @Override
    protected void onDataReady(int stateCode, Object json) throws JSONException {

        // 500200: 请求失败
        if(PTError.MOERROR_SERVER_RET_ERROR == stateCode) {
            // On the error state the payload is read as a map; a missing "code" throws on
            // unboxing.
            Map<String, Object> map = (Map < String, Object>)json;
            int nCode = (int) map.get("code");
            String strMessage = (String) map.get("message");
            PTLog.info("dalnelix:FacebookOnshareHttp code = %d | message = %s", nCode, strMessage);

            MOUtil.showErrorCode(activity, nCode);
            return;
        }

        // No reply data is parsed; the callback gets the state code with null data.
        getCallback().onResult(stateCode, null);
    }
}
