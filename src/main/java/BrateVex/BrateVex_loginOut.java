/*
 * Handles Unity's logout request by opening the SDK user center; no separate logout call is made
 * here. A null message is rejected first. Then, on the UI thread, a null manager is rejected.
 * showUserCenter is called only when PTController reports a logged-in user. GetMsg2Unity returns
 * null.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_loginOut extends SDKStateBase {
	
	public BrateVex_loginOut(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}

	@Override
	public void RecvMsgFromUnity(final UnityMsgBase unitymsg) {
		if (unitymsg == null)
		{
			UnityPlayerActivity.SendException2Unit("BrateVex_loginOut.RecvMsgFromUnity,unity消息为NULL");
			return;
		}
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrateVexManager sdkManager = (BrateVexManager) mSdkManager;
				if (sdkManager == null) {
					UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
					return;
				}
				PTController platform = PTController.instance();
				// When no user is logged in, the request is dropped and Unity gets no reply.
				if (platform.logined()) {
					platform.showUserCenter(UnityPlayer.currentActivity);
					Log.e("moya", "do sdk logout");
				}
			}
		});
	}

	@Override
	public String GetMsg2Unity() {
		return null;
	}

}
