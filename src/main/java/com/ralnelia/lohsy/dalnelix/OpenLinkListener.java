/*
 * Dialog button handler that opens a fixed link in the given activity through MOUtil.openUrl,
 * whichever button was pressed, and does nothing when the link is null or empty.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.content.DialogInterface;

class OpenLinkListener implements DialogInterface.OnClickListener {
    final SyncController controller;
    final String link;
    final Activity activity;

    OpenLinkListener(SyncController controller, String link, Activity activity) {
        this.controller = controller;
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (link == null || link.length() == 0)
            return;
        MOUtil.openUrl(activity, link);
    }
}
