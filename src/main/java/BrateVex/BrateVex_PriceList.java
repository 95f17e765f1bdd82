/*
 * Asks the SDK for its product list when Unity requests prices. A null message is reported to
 * Unity as an exception. Otherwise requestProducts is called with the current Unity activity on
 * the calling thread, not through runOnUiThread. GetMsg2Unity returns null.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_PriceList extends SDKStateBase {
	
	public BrateVex_PriceList(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}

	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		if (unitymsg == null)
		{
			UnityPlayerActivity.SendException2Unit("BrateVex_PriceList.RecvMsgFromUnity,unity消息为NULL");
			return;
		}
		PTController.instance().requestProducts(UnityPlayer.currentActivity);
	}

	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
