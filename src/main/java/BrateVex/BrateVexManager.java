/*
 * Bridges a Unity game and the PTController platform SDK in both directions. The constructor puts
 * one state object per supported operation into arrSdkStateBases. JSON messages from Unity arrive
 * at RecvMsgFromUnity, where DecodeMsg turns them into typed message objects that are handed to
 * the state at GetOperateIndex of their operation type. onCreate registers this same instance as
 * the controller's login, logout, share, trade and game-control listener, so platform callbacks
 * return here and are sent to Unity as SDKResultBase JSON. A successful login also requests the
 * product list, whose result arrives later in requestProductsSuccess.
 */
package BrateVex;

import SDKBase.SDKManagerBase;
import SDKBase.SDKResultBase;
import SDKBase.SDKStateBase;
import SDKBase.UnityMsgBase;
import SDKBase.enSDKOperateResult;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLoginCallBack;
import com.ralnelia.lohsy.dalnelix.PTLogoutCallBack;
import com.ralnelia.lohsy.dalnelix.PTShareCallBack;
import com.ralnelia.lohsy.dalnelix.PTTradeCallBack;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.ljsomsh.gamecontrol.PTGameControlCallBack;
import com.unity3d.player.UnityPlayer;
import com.evlator.prjqin.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrateVexManager extends SDKManagerBase implements PTLoginCallBack,PTLogoutCallBack,PTShareCallBack,PTTradeCallBack,PTGameControlCallBack{
	/**
	 * Last product list received by requestProductsSuccess; it is null until one arrives and is
	 * replaced by each later success.
	 */
	PTGoods[] mProducts;
    private boolean mIsInit = false;
	
	public BrateVexManager()
	{
		// The array is sized by the index of AG_End, so each operation between AG_Start and AG_End
		// gets one slot. Operations given no state below stay null, and RecvMsgFromUnity and
		// GetMsg2Unity report them to Unity.
		arrSdkStateBases = new SDKStateBase[GetOperateIndex(enSDKOperateType.enOperateType_AG_End)];
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_Login)] = new BrateVex_Login(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_Recharge)] = new BrateVex_Recharge(this);
		// Logout is served under the AG_ShowLogin operation, the same type that logoutSuccess and
		// logoutFailure report.
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_ShowLogin)] = new BrateVex_loginOut(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_FaceBookShare)] = new BrateVex_FaceBookShare(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_CommonProblem)] = new BrateVex_CommonProblem(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_ContactService)] = new BrateVex_ContactService(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_PriceList)] = new BrateVex_PriceList(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_CountEvent)] = new BrateVex_CountEvent(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_UserInfo)] = new BrateVex_UserInfo(this);
        arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_Init)] = new BrateVex_Init(this);
        arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_SwitchAccount)] = new BrateVex_SwitchAccount(this);
		arrSdkStateBases[GetOperateIndex(enSDKOperateType.enOperateType_AG_InitFailed)] = new BrateVex_InitFailed(this);
	}

	@Override
	public UnityMsgBase DecodeMsg(JSONObject jsonMsg)
	{
		UnityMsgBase unityMsgBase = null;
		
		try {
			// valueOf matches constant names, so the field must hold the exact enum name. Its
			// value picks which message subclass parses the rest of the JSON.
			String stOperateType = jsonMsg.getString("enSDKOperateType");
			enSDKOperateType operateType = enSDKOperateType.valueOf(stOperateType);
			switch(operateType) {
			case enOperateType_AG_Recharge:
				unityMsgBase = new BrateVex_Recharge_UnityMsg(jsonMsg);
				break;
			case enOperateType_AG_CountEvent:
				unityMsgBase = new BrateVex_CountEvent_UnityMsg(jsonMsg);
				break;
			case enOperateType_AG_FaceBookShare:
				unityMsgBase = new BrateVex_FaceBookShare_UnityMsg(jsonMsg);
				break;
			case enOperateType_AG_UserInfo:
				unityMsgBase = new BrateVex_UserInfo_UnityMsg(jsonMsg);
				break;
			// Operations that carry no extra fields use the plain base message.
			default:
				unityMsgBase = new UnityMsgBase(jsonMsg);
				break;
			}
		} catch (JSONException e) {
			// A missing or malformed field ends here: Unity receives the error text and null is
			// returned, which RecvMsgFromUnity treats as nothing to do.
			UnityPlayerActivity.SendException2Unit(e.getMessage());
			e.printStackTrace();
		}
		
		return unityMsgBase;
	}
	@Override 
	public void RecvMsgFromUnity(JSONObject jsonMsg){
		UnityMsgBase unityMsgBase = DecodeMsg(jsonMsg);
		// the decode error has already been reported to Unity
		if (unityMsgBase == null) {
			return;
		}
		enSDKOperateType sdkOperateType = unityMsgBase.msdkOperateType;
		// Uses the same offset the constructor used to fill the slots, so the two lookups must
		// stay in step.
		int noperateType = GetOperateIndex(sdkOperateType);
		if ( arrSdkStateBases[noperateType] != null) {
			arrSdkStateBases[noperateType].RecvMsgFromUnity(unityMsgBase);
		} else {
			UnityPlayerActivity.SendException2Unit("MoreFunSDKManager.RecvMsgFromUnity,不存在sdkOperateType:" + sdkOperateType.getOperateType());
		}
	}

	@Override 
	public String GetMsg2Unity(enSDKOperateType sdkOperateType) {

		// Returns whatever the matching state produces, and every state in these files returns
		// null. An empty string only signals that no state exists for the type.
		if ( arrSdkStateBases[GetOperateIndex(sdkOperateType)] != null) {
			return arrSdkStateBases[GetOperateIndex(sdkOperateType)].GetMsg2Unity();
		} else {
			UnityPlayerActivity.SendException2Unit("MoreFunSDKManager.GetMsg2Unity,不存在sdkOperateType:" + sdkOperateType.getOperateType());
			return "";
		}
	}

	@Override
	public int GetOperateIndex(enSDKOperateType sdkOperateType) {
		// Maps an operation to a zero-based slot by subtracting AG_Start's index plus one. If
		// AG_Start had index 100, an operation at 101 would map to 0 and one at 105 to 4.
		return sdkOperateType.getIndex() - enSDKOperateType.enOperateType_AG_Start.getIndex() - 1;  
	}

    //平台的方法
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Registering this object as every listener must happen before any platform call whose
        // result comes back through these callbacks, such as a login or requestProducts.
        PTController aPlatform = PTController.instance();
        aPlatform.setLoginListener(this);
        aPlatform.setLogoutListener(this);
        aPlatform.setShareListener(this);
        aPlatform.setTradeListener(this);
        aPlatform.setmGameControlListener(this);
    }
    @Override
    public void onStart(){
    }
    @Override
    public void onRestart(){
    }
    @Override
    public void onResume(){
        // The controller is marked active on each resume and inactive on each stop, always with
        // the activity Unity currently shows.
        PTController.instance().active(UnityPlayer.currentActivity);
    }
    @Override
    public void onPause(){
    }
    @Override
    public void onStop(){
    	PTController.instance().inactive(UnityPlayer.currentActivity);
    }
    @Override
    public void onDestroy() {
        // Removes the floating window that onLoginSuccess shows.
        PTController.instance().dismisFloatWindow(UnityPlayer.currentActivity);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the platform handle results from activities it started; the returned flag is not
        // acted on.
        if (PTController.instance().onActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data)) {

        }
    }
    @Override
    public void loginCancelled(){
        
    }
    @Override
    public void loginSuccess(PTUser aUser){
    };
    @Override
    public void loginFailure(PTError aError){
    	// Failure is reported as a plain result with no user data. loginCancelled and loginSuccess
    	// send nothing, so a successful login reaches Unity only through enterServerWithUserInfor.
    	SDKResultBase msg = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Login, enSDKOperateResult.enOperateResult_Fail);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    	Log.e("moya", "loginfail");
    };
    
    @Override
    public  void  enterServerWithUserInfor(PTUser tSDKUser,int tIsChange){


        // tIsChange 0 reports the account as changed and 1 reports it as unchanged; any other
        // value sends nothing to Unity.
        if (tIsChange == 0) {
        	onLoginSuccess(tSDKUser, true);
        } else if (1 == tIsChange) {
        	onLoginSuccess(tSDKUser, false);
        }

    }
    /**
     * Sends the login result to Unity first, then requests the product list, and finally shows the
     * platform's floating window. That window gets a game user built from fixed role and server
     * values and the controller's locale.
     */
    void onLoginSuccess(PTUser user,boolean tAccountChanged)
    {
    	enSDKOperateResult sdkOperateResult = enSDKOperateResult.enOperateResult_OK;
        // BrateVex_LoginResult receives the user's name as userid and the user's ID as
        // accountid, name first.
        String userId = user.getID();
        String userName = user.getName();
        String sessionId = user.getToken();
        // The language sent to Unity is the SDK setup locale for the current activity, read
        // separately from the getLocale value used for the floating window.
        String language = PTController.instance().getSDKSetUpLocale(UnityPlayer.currentActivity);
        SDKResultBase msg = new BrateVex_LoginResult(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Login, sdkOperateResult,userName, userId, sessionId, tAccountChanged, language);
        UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
        Log.e("moya", "loginsucess");
        // The product list comes back later through requestProductsSuccess or
        // requestProductsFailure.
        PTController.instance().requestProducts(UnityPlayer.currentActivity);

        PTController aPlatform = PTController.instance();
        String aLocale = aPlatform.getLocale();
        String roleId = "100";
        String serverId = "10";
        PTGameUser aGameUser = new PTGameUser(roleId, serverId, aLocale);
        aPlatform.showFloatWindow(UnityPlayer.currentActivity,aGameUser);
    }

    @Override
    public void logoutSuccess(String aUser){
        System.out.println("public void logoutSuccess(String aUser) ");
    	// Logout success and failure both report under AG_ShowLogin rather than AG_Login.
    	SDKResultBase msg = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_ShowLogin, enSDKOperateResult.enOperateResult_OK);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    }
    @Override
    public void logoutFailure(PTError aError){
    	SDKResultBase msg = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_ShowLogin, enSDKOperateResult.enOperateResult_Fail);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    };
    @Override
    public void requestProductsSuccess(PTGoods[] aProducts){
        // Keeps the array for later use and logs each identifier and price, then sends the whole
        // list to Unity as a BrateVex_PriceListResult.
        mProducts = aProducts;
        for(int i=0; i<mProducts.length; i++) {
            PTGoods moProduct = mProducts[i];
            Log.e("moya",moProduct.getIdentifier()+"|"+moProduct.getPrice());
            Log.e("moya", "productlist success");
        }
    	SDKResultBase msg = new BrateVex_PriceListResult(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_PriceList, enSDKOperateResult.enOperateResult_OK,aProducts);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    };
    @Override
    public void requestProductsFailure(PTError aError){
        // Failure is only logged, so Unity receives no price list message in this case.
        System.out.println("public void requestProductsFailure(MOError aError)" + aError);
    	Log.e("moya", "productlist fail");
    }
    @Override
    public void buyProductSuccess(Map<String, Object> aArgs){
        System.out.println("public void buyProductSuccess" + aArgs);
    	// Purchase success and failure both report under AG_Recharge. The argument map and the
    	// error are printed but not forwarded to Unity.
    	SDKResultBase msg = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Recharge, enSDKOperateResult.enOperateResult_OK);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    	Log.e("moya", "product buy success");
    };
    @Override
    public void buyProductFailure(PTError aError){
        System.out.println("public void buyProductFailure(MOError aError)" + aError);
    	SDKResultBase msg = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Recharge, enSDKOperateResult.enOperateResult_Fail);
    	UnityPlayerActivity.SendMsg2Unity(msg.GetJson());
    	Log.e("moya", "product buy fail");
    };
    @Override
    public void consumeSuccess(Map<String, Object> aArgs){
    	
    }
    @Override
    public void consumeFailure(PTError aError){}
    @Override
    public void onShareSuccess(){}
    @Override
    public void onShareError(){}
    @Override
    public void onShareCancel(){}
}
