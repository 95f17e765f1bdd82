package com.ralnelia.lohsy.dalnelix;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Same as MapQueryThread, but passes withAppId through to post. The return code and result map go to
 * owner.handler.
 */
class FlaggedMapQueryThread extends Thread {

    final ActivityRequest owner;
    final Map params;
    final boolean withAppId;

    FlaggedMapQueryThread(ActivityRequest owner, Map params, boolean withAppId) {
        this.owner = owner;
        this.params = params;
        this.withAppId = withAppId;
    }

    @Override
    public void run() {
        HashMap resultMap = new HashMap();
        int returnCode = owner.self.post(resultMap, params, withAppId);
        Message message = Message.obtain(owner.handler);
        message.what = returnCode;
        message.obj = resultMap;
        message.sendToTarget();
    }
}
