/*
 * Holds the server and player IDs that a Unity Facebook-share message carries, read from the
 * serverId and playerId keys.
 */
package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

class BrateVex_FaceBookShare_UnityMsg extends UnityMsgBase {
	
	public BrateVex_FaceBookShare_UnityMsg(JSONObject jsonMsg) throws JSONException {
		super(jsonMsg);		
	}
	
	public String serverId;
	public String playerId;
	
	@Override
	public void decodeJson(JSONObject jsonMsg)
	{
		try {
			// serverId is read first, so if it is missing both fields stay null; if only playerId
			// is missing, serverId is kept.
			serverId = jsonMsg.getString ("serverId");
			playerId = jsonMsg.getString ("playerId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
