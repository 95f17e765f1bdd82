package BrateVex;

import SDKBase.SDKResultBase;
import SDKBase.enSDKOperateResult;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Login result sent back to Unity; device id and package name are filled in here, not passed by
 * the caller.
 */
class BrateVex_LoginResult extends SDKResultBase {

	public String accountid;
	public String deviceId;
	public String packageName;
	public String sessionid;
	public boolean isAudit;
	public String language;
	public String userid;

	public BrateVex_LoginResult(enSDKType sDKType,
			enSDKOperateType sdkOperateType, enSDKOperateResult sdkOperateResult,
			String userid, String accountid, String sessionid,boolean isaudit,String language) {
		super(sDKType, sdkOperateType, sdkOperateResult);
		this.userid = userid;
		this.accountid = accountid;
		deviceId = getUniquePsuedoID();
		// Reads the current Unity activity, so it must exist when the result is built.
		packageName = UnityPlayer.currentActivity.getPackageName();
		this.sessionid = sessionid;
		this.isAudit = isaudit;
		this.language = language;
	}

	public native String getUniquePsuedoID();
	
	@Override
	public native void encodeJson(JSONObject jsonMsg);

}
