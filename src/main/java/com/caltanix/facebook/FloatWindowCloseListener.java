/*
 * On click, has the controller enable the floating window for the form's activity, then closes the
 * form.
 */
package com.caltanix.facebook;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

/**
 * 关闭窗口按钮监听（浮动）
 */
class FloatWindowCloseListener implements View.OnClickListener {
    final SnsViewForm form;

    FloatWindowCloseListener(SnsViewForm pForm) {
        form = pForm;
    }

    @Override
    public void onClick(View view) {
        PTController.instance().enableFloatWondowToShow(form.mActivity);
        form.close();
    }
}
