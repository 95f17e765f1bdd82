package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase request from Unity; the fields are filled by the native decodeJson.
 */
class BrateVex_Recharge_UnityMsg extends UnityMsgBase {
	public String serverId;
	public String playerId;
	public String productID;
	public String extra1;
	public String extra2;

	public BrateVex_Recharge_UnityMsg(JSONObject jsonMsg) throws JSONException {
		super(jsonMsg);
	}

	@Override
	public native void decodeJson(JSONObject jsonMsg);

}
