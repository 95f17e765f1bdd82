package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-info request from Unity; the fields are filled by decodeJson from keys of the same names.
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
	public void decodeJson(JSONObject jsonMsg) {
		try {
			userInfoType = jsonMsg.getString("userInfoType");
			playerId = jsonMsg.getString("playerId");
			serverId = jsonMsg.getString("serverId");
			name = jsonMsg.getString("name");
			extra1 = jsonMsg.getString("extra1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
