package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase request from Unity; the fields are filled by decodeJson from keys of the same names.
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
	public void decodeJson(JSONObject jsonMsg) {
		try {
			serverId = jsonMsg.getString("serverId");
			playerId = jsonMsg.getString("playerId");
			productID = jsonMsg.getString("productID");
			extra1 = jsonMsg.getString("extra1");
			extra2 = jsonMsg.getString("extra2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
