/*
 * Routes messages between Unity and per-SDK managers that are kept in an array indexed by
 * enSDKType.getIndex(). The constructor sizes the array from enSDKType_Max and fills only the
 * enSDKType_Moya slot, with a BrateVexManager, so every other slot stays null. RecvMsgFromUnity
 * parses a JSON string and hands it to the slot named by its enSDKType field, and GetMsg2Unity
 * asks a slot for a string. Errors go back to Unity through
 * UnityPlayerActivity.SendException2Unit. The lifecycle methods forward each activity callback to
 * every non-null slot, in index order.
 */
package com.evlator.prjqin;

import BrateVex.BrateVexManager;

import SDKBase.SDKManagerBase;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager{
    /**
     * One slot per enSDKType index; a null slot means that SDK type has no manager.
     */
    private SDKManagerBase[] arrSDKManager;

    public SDKManager() {
        // The array length is enSDKType_Max's index, so every other constant used here must have a
        // smaller index or the store or lookup throws ArrayIndexOutOfBoundsException, which the
        // catch in RecvMsgFromUnity does not handle.
        arrSDKManager = new SDKManagerBase[enSDKType.enSDKType_Max.getIndex()];
        arrSDKManager[enSDKType.enSDKType_Moya.getIndex()] = new BrateVexManager();
    }

    public void RecvMsgFromUnity(String msg)
    {
        try {
            JSONObject jsonMsg = new JSONObject(msg);
            // Non-JSON text, a missing enSDKType key, or a type name that matches no constant
            // (here or in the manager's decoding) lands in the catch and is reported to Unity.
            String stSdkType = jsonMsg.getString("enSDKType");
            enSDKType sdkType = enSDKType.valueOf(stSdkType);
            int nsdkType = sdkType.getIndex();
            // A message such as {"enSDKType":"enSDKType_Moya", ...} reaches the manager as the
            // whole parsed object, enSDKType key included.
            if(arrSDKManager[nsdkType] != null) {
                arrSDKManager[nsdkType].RecvMsgFromUnity(jsonMsg);
            }else {
                UnityPlayerActivity.SendException2Unit("SDKManager。RecvMsgFromUnity,不存在sdk:" + sdkType.getSdkType());
            }
        } catch (JSONException | IllegalArgumentException e) {
            UnityPlayerActivity.SendException2Unit(e.getMessage());
            e.printStackTrace();
        }
    }

    public String GetMsg2Unity(enSDKType sdkType, enSDKOperateType sdkOperateType)
    {
        // When the slot is null, Unity is told through the exception channel and the empty string
        // is returned, which callers cannot tell apart from an empty reply.
        String result = "";
        if(arrSDKManager[sdkType.getIndex()] != null){
            result = arrSDKManager[sdkType.getIndex()].GetMsg2Unity(sdkOperateType);
        }else{
            UnityPlayerActivity.SendException2Unit("SDKManager.GetMsg2Unity,不存在sdk:" + sdkType.getSdkType());
        }
        return result;
    }

    /**
     * Static, so the throttle is shared by every SDKManager instance and outlives the manager that
     * each onCreate replaces; it starts at 0, so the first call after launch returns true.
     */
    private static long lastClickTime;

    public static boolean isValidHits() {
        boolean isClick;
        // Example: a call at 10000 ms returns true and stores 10000, a call at 12500 (gap 2500)
        // returns false and leaves the stored time alone, and a call at 13001 (gap 3001) returns
        // true; a gap of exactly 3000 returns false.
        if (System.currentTimeMillis() - lastClickTime > 3000) {
            lastClickTime = System.currentTimeMillis();
            isClick = true;
        } else {
            isClick = false;
        }
        return isClick;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Slots are visited in index order and null ones are skipped, the same pattern every
        // forwarding method below follows.
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onCreate(savedInstanceState);
            }
        }
    }

    public void onStart()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onStart();
            }
        }
    }

    public void onRestart()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onRestart();
            }
        }
    }

    public void onResume()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onResume();
            }
        }
    }

    public void onPause()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onPause();
            }
        }
    }

    public void onStop()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onStop();
            }
        }
    }

    public void onDestroy()
    {
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onDestroy();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every non-null manager receives each result, because no requestCode filtering happens
        // here.
        for (int i = 0; i < arrSDKManager.length; i++) {
            if(arrSDKManager[i] != null){
                arrSDKManager[i].onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
