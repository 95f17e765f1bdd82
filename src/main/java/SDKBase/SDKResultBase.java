/*
 * Turns the result of an SDK operation into JSON text for Unity. The constructor fixes the SDK
 * type, the operation type and the result. GetJson writes their strings under keys named after the
 * enums, then calls encodeJson so an override can add to the same object. A JSONException is sent
 * to Unity and printed, and the partly filled object is still returned.
 */
package SDKBase;

import com.evlator.prjqin.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKResultBase implements Change2Json
{
    protected enSDKType         mSDKType;
    protected enSDKOperateType  msdkOperateType;
    protected enSDKOperateResult msdkOperateResult;

    public SDKResultBase(enSDKType sdkType,enSDKOperateType sdkOperateType,enSDKOperateResult sdkOperateResult){
        mSDKType = sdkType;
        msdkOperateType = sdkOperateType;
        msdkOperateResult = sdkOperateResult;
    }
    public String GetJson(){
        JSONObject jsonMsg = new JSONObject();
        try {
            jsonMsg.put("enSDKType", mSDKType.getSdkType());
            jsonMsg.put("enSDKOperateType", msdkOperateType.getOperateType());
            jsonMsg.put("enSDKOperateResult", msdkOperateResult.getOperateResult());
        } catch (JSONException e) {
            UnityPlayerActivity.SendException2Unit(e.getMessage());
            e.printStackTrace();
        }
        encodeJson(jsonMsg);
        return jsonMsg.toString();
    }

    @Override
    public void encodeJson(JSONObject jsonMsg) {

    }
}
