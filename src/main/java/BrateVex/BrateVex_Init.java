/*
 * Starts the platform SDK when Unity sends the init operation. The controller is set up with the
 * application object, then a sync request is started for Unity's current activity, both in one
 * UI-thread pass.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.MOApplication;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_Init extends SDKStateBase{
	
	public BrateVex_Init(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}
	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		Log.e("Moya","RecvMsgFromUnity");
		if (null == unitymsg) {
			UnityPlayerActivity.SendException2Unit("BrateVex_Login.RecvMsgFromUnity,unity消息为NULL");
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {	
				
					BrateVexManager sdkManager = (BrateVexManager)mSdkManager;
					if (sdkManager == null) {
						UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
						return;
					}
					// init runs before startSyncRequest, so the controller is set up before the
					// request starts.
					PTController.instance().init(MOApplication.GetInstance());
					PTController.instance().startSyncRequest(UnityPlayer.currentActivity);
					Log.e("moya", "do sdk init !!");
				}
				
			});
		}
		
	}
	@Override
	public String GetMsg2Unity() {
		
		// Nothing is returned to Unity for this operation.
		return null;
	}

}
