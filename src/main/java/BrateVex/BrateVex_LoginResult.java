/*
 * Carries the outcome of a login to Unity. The constructor stores the user id, account id,
 * session, audit flag and language it is given. It also adds the current Unity activity's package
 * name and a device id from getUniquePsuedoID. encodeJson then writes all seven fields into the
 * outgoing JSON under keys spelled like the field names.
 */
package BrateVex;

import SDKBase.SDKResultBase;
import SDKBase.enSDKOperateResult;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class BrateVex_LoginResult extends SDKResultBase {

	public String accountid;
	public String deviceId;
	public String packageName;
	public String sessionid;
	public boolean isAudit;
	public String language;
	public String userid;

	public BrateVex_LoginResult(enSDKType sdkType,
			enSDKOperateType sdkOperateType, enSDKOperateResult sdkOperateResult,
			String userid, String accountid, String sessionid,boolean isaudit,String language) {
		super(sdkType, sdkOperateType, sdkOperateResult);
		this.userid = userid;
		this.accountid = accountid;
		deviceId = getUniquePsuedoID();
		// If UnityPlayer.currentActivity is null, this line throws NullPointerException, so the
		// result can only be built while a Unity activity is set.
		packageName = UnityPlayer.currentActivity.getPackageName();
		this.sessionid = sessionid;
		this.isAudit = isaudit;
		this.language = language;
	}

	/**
	 * A stable id for this device that needs no permission: a UUID made from fields of
	 * android.os.Build and its serial field.
	 */
	public String getUniquePsuedoID() {
		// Each Build string contributes only its length mod 10 as one digit, so a BOARD of length
		// 12 adds the digit 2.
		String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
		String serial = Build.SERIAL != null ? Build.SERIAL : "serial";
		// The UUID's high half is the hash of the digit string and its low half the hash of the
		// serial. When Build.SERIAL is null, the literal "serial" is used instead. Devices with
		// the same length digits and serial therefore get the same id.
		return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
	}
	
	@Override
	public void encodeJson(JSONObject jsonMsg) {
		try {
			jsonMsg.put("userid", userid);
			jsonMsg.put("accountid", accountid);
			jsonMsg.put("sessionid", sessionid);
			jsonMsg.put("deviceId", deviceId);
			jsonMsg.put("packageName", packageName);
			jsonMsg.put("isAudit", isAudit);
			jsonMsg.put("language", language);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
