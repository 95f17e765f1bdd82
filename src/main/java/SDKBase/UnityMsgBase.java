/*
 * Wraps a JSON message from Unity: the constructor keeps the object, maps its "enSDKOperateType"
 * string to the enum constant of that exact name, then calls decodeJson so an override can read
 * more fields.
 */
package SDKBase;

import com.evlator.prjqin.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMsgBase implements DecodeJson
{
    public enSDKOperateType msdkOperateType;
    protected JSONObject mjsonMsg;
    public UnityMsgBase(JSONObject jsonMsg){
        try {

            mjsonMsg        = jsonMsg;
            String stOperateType	= jsonMsg.getString("enSDKOperateType");
            // A name that matches no constant makes valueOf throw IllegalArgumentException, which
            // the JSONException catch does not take.
            msdkOperateType 		= Enum.valueOf(enSDKOperateType.class,stOperateType);

            decodeJson(jsonMsg);
        }catch (JSONException e){
            // 捕获 jsonObject 解析字符串的异常
            UnityPlayerActivity.SendException2Unit(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void decodeJson(JSONObject jsonMsg) {

    }

    public String	GetOriginalJsonStr(){
        return mjsonMsg.toString();
    }
}
