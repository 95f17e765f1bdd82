/*
 * Sends a share request when the button is clicked. It builds the request from the share title,
 * message, image and URL held by the most recently constructed Facebook plugin and passes it, with
 * the activity, to the form's share object.
 */
package com.caltanix.facebook;

import android.os.Bundle;
import android.view.View;

import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

/**
 * 分享按钮监听
 */
class ShareClickListener implements View.OnClickListener {
    final SnsViewForm form;
    final PTActivity activity;

    ShareClickListener(SnsViewForm pForm, PTActivity pActivity) {
        form = pForm;
        activity = pActivity;
    }

    @Override
    public void onClick(View view) {
        // 单击分享文本内容

        Plugin plugin = Plugin.getInstance();
        Bundle params = new Bundle();
        // The "action" key carries "update"; the other values are the strings pluginInit checked
        // as non-empty, or null if init did not reach them.
        params.putString("action", "update");
        params.putString("title", plugin.getShareTitle());
        params.putString("desc", plugin.getShareMsg());
        params.putString("img", plugin.getShareImg());
        params.putString("url", plugin.getShareUrl());
        form.mShare.share(activity, params);
    }
}
