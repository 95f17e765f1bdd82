package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;

import com.evlator.prjqin.UnityPlayerActivity;

public class BrateVex_UserInfo extends SDKStateBase {

	public BrateVex_UserInfo(SDKManagerBase sdkManager) {
		mSdkManager = sdkManager;
	}

	@Override
	public void RecvMsgFromUnity(UnityMsgBase unitymsg) {
		// The message is cast and checked for null; the cast throws if it is not a
		// BrateVex_UserInfo_UnityMsg.
		final BrateVex_UserInfo_UnityMsg unityUserInfoMsg = (BrateVex_UserInfo_UnityMsg) unitymsg;
		if (unityUserInfoMsg == null) {
			UnityPlayerActivity.SendException2Unit("BrateVex_Recharge.RecvMsgFromUnity,unity消息为NULL");
			return;
		}
	}

	// 获取发送给Unity的消息
	@Override
	public String GetMsg2Unity() {
		return null;
	}
}
