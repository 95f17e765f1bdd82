/*
 * Forwards Unity's count-event messages to the platform's statistics calls on the UI thread. Three
 * fixed event type codes trigger dedicated controller calls, and every other type is sent as a
 * custom event.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_CountEvent extends SDKStateBase{
	
	public BrateVex_CountEvent(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}
	
	@Override	
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		// The cast holds because DecodeMsg builds a BrateVex_CountEvent_UnityMsg for AG_CountEvent.
		final BrateVex_CountEvent_UnityMsg unityCountEventMsg = (BrateVex_CountEvent_UnityMsg)unitymsg;
		// A null message casts to null without error, so this check still catches it.
		if (null == unityCountEventMsg) {
			UnityPlayerActivity.SendException2Unit("BrateVex_Recharge.RecvMsgFromUnity,unity消息为NULL");
		} else {					
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {	
					BrateVexManager sdkManager = (BrateVexManager)mSdkManager;
					if (sdkManager == null) {
						UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
						return;
					} else{
						PTController platform = PTController.instance();
			            // "90" calls selectGameServer, "91" calls createRole and "92" calls
			            // throughTheNoviceTutorial. Any other type is joined to its content with a
			            // hyphen, so type "7" with content "win" is sent as the custom event
			            // "7-win".
			            if(unityCountEventMsg.eventType.equals("90")){
			              platform.selectGameServer(UnityPlayer.currentActivity);
			            } else if(unityCountEventMsg.eventType.equals("91")){
			              platform.createRole(UnityPlayer.currentActivity);
			            }else if(unityCountEventMsg.eventType.equals("92")){
			                platform.throughTheNoviceTutorial(UnityPlayer.currentActivity);
			            } else {
			            	String event = unityCountEventMsg.eventType + "-" +unityCountEventMsg.eventContent;
			              platform.customEventStatistics(UnityPlayer.currentActivity, event);
			            }
			            
					}
				}
				
			});
		}
		
	}
	@Override
	public String GetMsg2Unity() {		
		// This operation returns nothing to Unity.
		return null;
	}

}
