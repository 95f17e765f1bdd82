/*
 * BitmapLoader callback that puts the loaded bitmap into the dialog's content image view. Only
 * errCode 0 counts as success; any other code leaves the view unchanged and reports nothing.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralnelia.lohsy.dalnelix.BitmapLoader;

/*internal*/ 
class ImageLoadListener implements BitmapLoader.Callback {

	final ActivityMode1 mode;
	final ImageView imageView;
	ImageLoadListener(ActivityMode1 mode, ImageView imageView)
	{
		this.mode = mode;
		this.imageView = imageView;
	}
	@Override
	public void onResult(int errCode, Bitmap bitmap) {
		if (0 == errCode) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
}
