package SDKBase;

import org.json.JSONObject;

/**
 * Carries the SDK type, operation and outcome of one SDK call. encodeJson adds nothing here;
 * subclasses supply their own fields.
 */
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
    // jni
    public native String GetJson();

    @Override
    public void encodeJson(JSONObject jsonMsg) {

    }
}
