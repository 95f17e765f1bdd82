/*
 * When a bitmap load ends, stops the loading animation and hides form.ivIcon, then puts the bitmap
 * on form.adButton only when the request id is 0.
 */
package com.caltanix.facebook;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.BitmapLoader;

class AnimationIconCallback implements BitmapLoader.Callback {
    final SnsViewForm form;
    final AnimationDrawable animation;

    AnimationIconCallback(SnsViewForm pForm, AnimationDrawable pAnimation) {
        form = pForm;
        animation = pAnimation;
    }

    @Override
    public void onResult(int requestId, Bitmap imageBitmap) {
        animation.stop();
        form.ivIcon.setVisibility(View.INVISIBLE);
        // Any other request id still stops the animation and hides the icon but leaves the button
        // image as it was.
        if (requestId == 0) {
            form.adButton.setImageBitmap(imageBitmap);
        }
    }
}
