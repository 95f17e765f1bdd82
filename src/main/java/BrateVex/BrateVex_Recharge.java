/*
 * Starts a purchase for the product Unity names. On the UI thread it reads the product list cached
 * in BrateVexManager. It acts only when PTController reports a logged-in user and that list is
 * non-empty. It then builds the server, role and two extra parameters, picks the product whose
 * identifier equals productID, and passes it to buyProduct. Otherwise it returns without telling
 * Unity.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

import java.util.HashMap;

public class BrateVex_Recharge extends SDKStateBase {

	public BrateVex_Recharge(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}

	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		// The cast assumes a BrateVex_Recharge_UnityMsg; any other message type throws
		// ClassCastException here.
		final BrateVex_Recharge_UnityMsg unityRechargeMsg = (BrateVex_Recharge_UnityMsg) unitymsg;
		if (unityRechargeMsg == null) {
			UnityPlayerActivity.SendException2Unit("BrateVex_Recharge.RecvMsgFromUnity,unity消息为NULL");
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
				// mProducts is read when the task runs, so the purchase uses whatever list the
				// manager holds at that moment.
				PTGoods[] products = sdkManager.mProducts;
				PTController platform = PTController.instance();
				if (platform.logined()) {
					if (products == null || products.length <= 0)
						return;
					HashMap<String, String> aParams = new HashMap<String, String>();
					aParams.put("server", unityRechargeMsg.serverId);
					aParams.put("role", unityRechargeMsg.playerId);
					aParams.put("extra1", unityRechargeMsg.extra1);
					aParams.put("extra2", unityRechargeMsg.extra2);
					PTGoods chosenProduct = null;
					// The loop does not stop at a match, so with duplicate identifiers the last
					// one is chosen. If nothing matches, buyProduct receives null.
					for (int i = 0; i < products.length; i++) {
						PTGoods moProduct = products[i];
						System.out.println(moProduct.getName() + moProduct.getIdentifier() + moProduct.getLocale()
								+ moProduct.getFloatPrice());
						if (moProduct.getIdentifier().equals(unityRechargeMsg.productID)) {
							chosenProduct = moProduct;
						}
					}
					platform.buyProduct(UnityPlayer.currentActivity, chosenProduct, aParams);
				}
			}
		});
	}

	// 获取发送给Unity的消息
	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
