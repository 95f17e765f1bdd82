/*
 * Shows a loaded bitmap on the button fixed at construction.
 */
package com.caltanix.facebook;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.BitmapLoader;

class ImageLoadCallback implements BitmapLoader.Callback
{
    final SnsViewForm form;
    final ImageButton button;

    ImageLoadCallback(SnsViewForm f, ImageButton b) {
        form = f;
        button = b;
    }

    @Override
    public void onResult(int code, Bitmap bitmap) {
        // Any nonzero result code leaves the button's current image untouched.
        if (0 != code)
            return;
        button.setImageBitmap(bitmap);
    }
}
