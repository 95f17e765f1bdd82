/*
 * Opens the platform's Facebook share view for the logged-in user when Unity asks. The work runs
 * on the UI thread of Unity's current activity.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTShare;
import com.ralnelia.lohsy.dalnelix.PTShareType;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_FaceBookShare extends SDKStateBase{
	
	public BrateVex_FaceBookShare(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}
	
	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		final BrateVex_FaceBookShare_UnityMsg unityFBMsg = (BrateVex_FaceBookShare_UnityMsg)unitymsg;
		if (null == unityFBMsg) {
			UnityPlayerActivity.SendException2Unit("BrateVex_FaceBookShare.RecvMsgFromUnity,unity消息为NULL");
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {	
					BrateVexManager sdkManager = (BrateVexManager)mSdkManager;
					if (sdkManager == null) {
						UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
						return;
					}					
					
					PTController platform = PTController.instance();
					
					// Without a logged-in user nothing happens, and Unity is not told.
					if (platform.logined()) {
						
						 PTUser aUser = platform.getUser();
						 PTShare aShare = platform.getShare(PTShareType.Facebook);
						 String aLocale = platform.getLocale();
						 // The game user combines the player and server IDs from Unity's message
						 // with the controller's locale.
						 PTGameUser aGameUser = new PTGameUser(unityFBMsg.playerId, unityFBMsg.serverId, aLocale);
						   
						 aShare.showSnsView(UnityPlayer.currentActivity,aUser,aGameUser,null);
					 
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
