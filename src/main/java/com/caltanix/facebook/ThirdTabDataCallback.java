/*
 * Stores the list from a finished request in the form.actData entry under "3"; errors are ignored.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

import java.util.List;

/**
 * 第三个选项卡的列表数据回调
 */
class ThirdTabDataCallback implements RequestCallback {
    final SnsViewForm form;

    ThirdTabDataCallback(SnsViewForm pForm) {
        form = pForm;
    }

    @Override
    public void onError(PTError err) {

    }

    @Override
    public void onResult(int ret, Object obj) {
        // obj has toString called on it before the cast, so it must be non-null, and it must be a
        // List.
        PTLog.info("onRequestFinish  - args.==================" + obj.toString());

        List list = (List) obj;
        form.actData.get("3").setData(list);

    }
}
