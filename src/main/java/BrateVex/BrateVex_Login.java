/*
 * Starts the SDK's automatic login when Unity asks for it. A null message is reported back to
 * Unity as an exception. Otherwise a UI-thread task checks the shared manager and calls
 * launchAutomaticLoginFlow with the current Unity activity. GetMsg2Unity returns null, so no reply
 * goes to Unity from here.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_Login extends SDKStateBase {

	public BrateVex_Login(SDKManagerBase sdkManager) {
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
				// The cast throws ClassCastException if the manager is another SDKManagerBase
				// subclass; only a null manager is reported to Unity.
				BrateVexManager sdkManager = (BrateVexManager) mSdkManager;
				if (sdkManager == null) {
					UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
					return;
				}else{
					PTController.instance().launchAutomaticLoginFlow(UnityPlayer.currentActivity);
					Log.e("moya", "do sdk login");
				}
			}
		});
	}

	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
