/*
 * An abstract manager that decodes incoming JSON into a UnityMsgBase, takes raw messages, and
 * builds the reply string and slot index for each operate type. The activity lifecycle hooks are
 * empty by default, so subclasses override only the ones they need.
 */
package SDKBase;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * One SDK's manager: decodes Unity messages, hands them to its state slots and gets the activity's
 * lifecycle calls.
 */
public abstract class SDKManagerBase
{
    protected SDKStateBase[] arrSdkStateBases;

    public abstract UnityMsgBase DecodeMsg(JSONObject jsonMsg);

    public abstract void RecvMsgFromUnity(JSONObject jsonMsg);

    public abstract String GetMsg2Unity(enSDKOperateType sdkOperateType);

    public abstract int GetOperateIndex(enSDKOperateType sdkOperateType);

    public void onCreate(Bundle savedInstanceState){}
    public void onStart(){}
    public void onRestart(){}
    public void onResume(){}
    public void onPause(){}
    public void onStop(){}
    public void onDestroy(){}
    public void onActivityResult(int requestCode, int resultCode, Intent data){}
}
