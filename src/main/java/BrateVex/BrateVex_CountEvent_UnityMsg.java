/*
 * Holds the event type and content that a Unity count-event message carries, read from the
 * eventType and eventContent keys.
 */
package BrateVex;

import SDKBase.UnityMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

class BrateVex_CountEvent_UnityMsg extends UnityMsgBase {
	
	public BrateVex_CountEvent_UnityMsg(JSONObject jsonMsg) throws JSONException {
		super(jsonMsg);		
	}
	
	public String eventType;
	public String eventContent;
	
	@Override
	public void decodeJson(JSONObject jsonMsg)
	{
		try {
			// A missing key stops reading at that point. Without eventType both fields stay null;
			// without eventContent only eventContent does.
			eventType = jsonMsg.getString ("eventType");
			eventContent = jsonMsg.getString ("eventContent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
