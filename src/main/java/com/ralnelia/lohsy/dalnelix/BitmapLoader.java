/*
 * Downloads an image from a URL on an AsyncTask background thread, decodes it into a Bitmap and
 * reports it on the UI thread through Callback. The callback gets code 0 with the bitmap, or -1
 * with null when nothing was produced. setCallback must run before load, because onPostExecute
 * calls the callback without a null check.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapLoader extends AsyncTask<String, Void, Bitmap> {
	
	private Activity activity;
	private Callback callback;
	private BitmapLoader self;
	
	public BitmapLoader(Activity activity) {
		this.activity = activity;
		self = this;
	}
	
	public interface Callback {
		void onResult(int code, Bitmap result);
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	private Callback getCallback() {
		return this.callback;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		
		if (result == null) {
			getCallback().onResult(-1, null);
			return;
		}
		
		getCallback().onResult(0, result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onCancelled(Bitmap result) {
		super.onCancelled(result);
	}

	/**
	 * An AsyncTask can be executed only once, so each image needs a new loader.
	 */
	public void load(String url) {
		
		this.self.execute(url);
	}
	
	@Override
	protected Bitmap doInBackground(String... param) {
		
		String url = param[0];
		Bitmap bitmap = null;
		try {
			// An IOException is printed and leaves bitmap null. decodeStream also returns null for
			// data it cannot decode, and both cases end as code -1.
			InputStream in = new URL(url).openConnection().getInputStream();
			BufferedInputStream buf = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buf);
			in.close();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        return bitmap;	
	}
	
}
