package com.ralnelia.lohsy.dalnelix;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Same as MapQueryThread, but passes flag through to post. The return code and result map go to
 * owner.handler.
 */
class FlaggedMapQueryThread extends Thread {

    final ActivityRequest owner;
    final Map params;
    final boolean flag;

    FlaggedMapQueryThread(ActivityRequest r, Map map, boolean f) {
        owner = r;
        params = map;
        flag = f;
    }

    @Override
    public void run() {
        HashMap resultMap = new HashMap();
        int returnCode = owner.self.post(resultMap, params, flag);
        Message message = Message.obtain(owner.handler); ;
        message.what = returnCode;
        message.obj = resultMap;
        message.sendToTarget();
    }
}
