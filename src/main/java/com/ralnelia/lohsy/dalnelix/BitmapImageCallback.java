/*
 * Bitmap loader callback that sets the loaded bitmap into the given ImageView on success; with any
 * other code the view keeps whatever image it had.
 */
package com.ralnelia.lohsy.dalnelix;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapImageCallback implements BitmapLoader.Callback {

    final DLActivityDialog dialog;
    final ImageView imageView;

    BitmapImageCallback(DLActivityDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }


    @Override
    public void onResult(int code, Bitmap bitmap) {
        // 0 means the bitmap was loaded
        if (code == 0) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
