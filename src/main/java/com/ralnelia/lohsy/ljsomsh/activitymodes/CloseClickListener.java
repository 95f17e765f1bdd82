/*
 * Closes the given ActivityMode1 through its close method, the same path the back key takes.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActivityMode1 mode;

    CloseClickListener(ActivityMode1 mode) {
        this.mode = mode;
    }

    public void onClick(View view) {
        mode.close();
    }
}
