package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-info request from Unity; the fields are filled by the native decodeJson.
 */
class BrateVex_UserInfo_UnityMsg extends UnityMsgBase {
	// 获取用户信息请求的参数
	public String userInfoType;
	public String playerId;
	public String serverId;
	public String name;
	public String extra1;

	public BrateVex_UserInfo_UnityMsg(JSONObject jsonMsg) throws JSONException {
		super(jsonMsg);
	}

	@Override
	public native void decodeJson(JSONObject jsonMsg);

}
