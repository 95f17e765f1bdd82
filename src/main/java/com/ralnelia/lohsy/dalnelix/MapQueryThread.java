/*
 * Runs owner.self.post on its own thread into a new map, then hands the return code (what) and the
 * map (obj) to owner.handler, whose thread handles the result.
 */
package com.ralnelia.lohsy.dalnelix;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class MapQueryThread extends Thread {

    final ActivityRequest owner;
    final Map params;

    MapQueryThread(ActivityRequest owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        HashMap resultMap = new HashMap();
        int returnCode = owner.self.post(resultMap, params);
        Message message = Message.obtain(owner.handler);
        message.what = returnCode;
        message.obj = resultMap;
        message.sendToTarget();
    }
}
