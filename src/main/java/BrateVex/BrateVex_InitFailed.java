/*
 * Handles a Unity message that arrives after SDK initialization has failed. A null message is
 * reported to Unity as an exception. Otherwise a task checks that the manager is not null and
 * hides the PTActivity loading indicator. GetMsg2Unity returns null, so nothing is sent back.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import android.util.Log;

import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_InitFailed extends SDKStateBase {

	public BrateVex_InitFailed(SDKManagerBase sdkManager) {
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
		// The work is handed to runOnUiThread of UnityPlayer.currentActivity, so this method may
		// return before the loading indicator is hidden.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrateVexManager sdkManager = (BrateVexManager) mSdkManager;
				if (sdkManager == null) {
					UnityPlayerActivity.SendException2Unit("BrateVexManager.RecvMsgFromUnity,SDK管理器为NULL");
					return;
				}else{
					PTActivity.hideLoading();
					Log.e("moya", "do hide sdk loading");
				}
			}
		});
	}

	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
