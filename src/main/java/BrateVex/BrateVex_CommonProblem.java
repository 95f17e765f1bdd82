/*
 * Opens the platform's FAQ screen when Unity sends the common-problem operation. The call is
 * posted to the UI thread of the activity Unity currently shows, and a null message or manager is
 * reported to Unity instead.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_CommonProblem extends SDKStateBase{
	
	public BrateVex_CommonProblem(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}
	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		if (null == unitymsg) {
			UnityPlayerActivity.SendException2Unit("BrateVex_CommonProblem.RecvMsgFromUnity,unity消息为NULL");
		} else {
			// Screens are opened from the activity's UI thread, so the call is posted rather than
			// run on the calling thread.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {	
					BrateVexManager sdkManager = (BrateVexManager)mSdkManager;
					if (sdkManager == null) {
						UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
						return;
					}
					PTController.instance().showFAQs(UnityPlayer.currentActivity);
					Log.e("moya", "do sdk commonproblem");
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
