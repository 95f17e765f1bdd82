/*
 * Handles Unity's request to switch accounts by opening the SDK user center. A null message is
 * reported to Unity as an exception. Otherwise a UI-thread task checks the manager and calls
 * showUserCenter with the current Unity activity. GetMsg2Unity returns null, so nothing is
 * returned to Unity.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_SwitchAccount extends SDKStateBase {

	public BrateVex_SwitchAccount(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}

	@Override
	public void RecvMsgFromUnity(final UnityMsgBase unitymsg) {
		Log.e("Moya", "RecvMsgFromUnity");
		if (unitymsg == null)
		{
			UnityPlayerActivity.SendException2Unit("BrateVex_Login.RecvMsgFromUnity,unity消息为NULL");
			return;
		}
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrateVexManager sdkManager = (BrateVexManager) mSdkManager;
				if (sdkManager == null) {
					UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
					return;
				}else{
					// Unlike the logout state, this opens the user center without first checking
					// logined().
					PTController.instance().showUserCenter(UnityPlayer.currentActivity);
					Log.e("moya", "do SwitchAccount!");
				}
			}
		});
	}

	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
