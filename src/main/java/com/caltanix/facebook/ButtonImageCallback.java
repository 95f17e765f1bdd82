/*
 * Puts a loaded bitmap on the button given at construction only when the load reports request id
 * 0; any other id leaves the button as it is.
 */
package com.caltanix.facebook;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.BitmapLoader;

class ButtonImageCallback implements BitmapLoader.Callback {
    final SnsViewForm form;
    final ImageButton button;

    ButtonImageCallback(SnsViewForm pForm, ImageButton pButton) {
        form = pForm;
        button = pButton;
    }

    @Override
    public void onResult(int requestId, Bitmap imageBitmap) {
        if (requestId == 0) {
            button.setImageBitmap(imageBitmap);
        }
    }
}
