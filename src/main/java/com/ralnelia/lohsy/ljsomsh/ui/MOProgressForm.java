/*
 * Shows a sized ad dialog while a SyncState finishes, and tells a ProgressListener the form is
 * complete when both the sync has finished and any minimum display time has run out. The
 * constructor reads the listener, SyncState and AdInfo from the args map and binds the views. It
 * then subscribes to the state's changes and registers a controller slot that ProgressTimerTask
 * fires every 100 ms, with each tick reaching onTimer through slotHandled. The ad image comes from
 * local storage or, when it is absent, from a download that reports back through downloaded.
 * onStop cancels the timer and undoes the state listener and slot registration.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PlatformTransfer;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.dalnelix.SlotListener;
import com.ralnelia.lohsy.dalnelix.SyncState;
import com.ralnelia.lohsy.dalnelix.client.AdInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MOProgressForm extends FullScreenDialog implements PTConstants,
		SlotListener, PlatformTransfer.DownloadListener, SyncState.StateListener {
	public interface ProgressListener {
		public void onAdClicked(MOProgressForm form, AdInfo info);
		public void onComplete(MOProgressForm form, AdInfo info);
	}
	
	private ProgressListener	listener;
	private ImageButton			adButton;
	private TextView			adTitle;
	private ImageView			ivIcon;
	private ProgressBar			progressBar;
	private RelativeLayout		titleBar;
	private SyncState			progress;
	private AdInfo				info;
	/**
	 * Set from the SyncState at construction and by complete(SyncState); onTimer reads it to
	 * decide whether the end of the countdown also completes the form.
	 */
	private boolean				isComplete;
	/**
	 * Slot name registered with the controller; ProgressTimerTask posts the same literal string,
	 * so the two must stay equal.
	 */
	private static final String SLOT_TIMER = "slot.progress.timer";
	private TimerTask			timerTask;
	private Timer				timer;
	/**
	 * Remaining display time, lowered by 100 on each tick of a 100 ms timer; zero or below means
	 * the countdown has ended or never started, which is what lets complete(SyncState) finish the
	 * form.
	 */
	private int					seconds;
	private Thread				thread;
	
	public MOProgressForm(PTActivity context, HashMap<String, Object> args) {
		super(context);
		Object 						arg;
		Context 					wrapped = getContext();
		PlatformTransfer          	xfer;
		PTController				controller;
		AnimationDrawable			drawable;
		File						file;
		ImageButton					button;
		
		setContentView(R.layout.dalnelix_platform_progress);
		// Each argument is read only if the one before it was valid; when one is missing the error
		// is logged, and the views, state listener, slot and timer are all left unset.
		arg = args.get("arg.listener");
		if (null == arg)
			PTLog.error("invalid argument - listener");
		else
		{
			listener = (ProgressListener)arg;
			arg = args.get("arg.progress");
			if (null == arg)
				PTLog.error("invalid argument - progress");
			else
			{
				progress   = (SyncState)arg;
				isComplete = progress.isComplete();
				arg        = args.get("arg.info");
				if (null == arg)
					PTLog.error("invalid argument - ad info");
				else
				{
					info  = (AdInfo)arg;
					ivIcon = (ImageView)findViewById(R.id.dalnelix_id_img);
					drawable = (AnimationDrawable)ivIcon.getBackground();
					drawable.start();
					button = (ImageButton)findViewById(R.id.dalnelix_id_ad);
					button.setBackgroundColor(info.getBackgroundColor());
					button.setContentDescription(info.getDescription());
					button.setOnClickListener(new AdClickListener(this));
					adButton    = button;
					adTitle     = (TextView)findViewById(R.id.dalnelix_tv_title);
					progressBar = (ProgressBar)findViewById(R.id.dalnelix_progress_bar);
					titleBar    = (RelativeLayout)findViewById(R.id.dalnelix_title_bar);
					// Subscribing and then calling changed once copies the state's current values
					// into the bar and title, so the form does not wait for the first update.
					progress.setListener(this);
					changed(progress);
					controller = PTController.instance();
					controller.slotRegister(SLOT_TIMER, this);
					timerTask   = new ProgressTimerTask(this, controller);
					seconds = info.getDuration();
					if (0 < seconds)
					{
						// A positive duration below 100 is raised to 100 so the countdown lasts at
						// least one tick; for example 30 becomes 100 and the first tick brings it
						// to 0, while 250 needs three ticks, ending at -50 after about 300 ms.
						if (100 > seconds)
							seconds = 100;
						// A daemon timer that first fires after 100 ms and then every 100 ms.
						timer   = new Timer(true);
						timer.schedule(timerTask, 100, 100);
					}
					else
					if (isComplete)
					{
						// skip the progress
						PTLog.info("PF.skip");
						complete();
					}
					file = PlatformTransfer.getStorageFile(wrapped, 63, "", info.getFileName());
					// Falls back to a download when the stored file is missing or is a directory;
					// the result arrives in downloaded.
					if (null == file || false == file.exists() || true == file.isDirectory())
					{
						xfer = controller.getTransfer();
						xfer.download(wrapped, info.getImageUrl(), 127, this);
					}
					else
						setImage(file);
					Window win = getWindow();
					WindowManager.LayoutParams params = win.getAttributes();
					// give the ad size
					params.width  = info.getWidth();
					params.height = info.getHeight();
					win.setAttributes(params);
					titleBar.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	@Override
	public void changed(SyncState state) {
		ProgressBar bar = progressBar;
		// The bar's maximum comes from getProgress and its filled amount from getReadyProgress.
		bar.setMax(state.getProgress());
		bar.setProgress(state.getReadyProgress());
		adTitle.setText(state.getMessage());
	}
	
	public void clearTimer() {
		if (null != timer)
		{
			timer.cancel();
			timer = null;
		}
		seconds = 0;
	}
	
	/**
	 * Marks the sync as finished and hides its progress views; listener.onComplete is called from
	 * here only when no display time remains, otherwise onTimer calls it when the countdown ends.
	 */
	public void complete(SyncState state) {
		isComplete = true;
		titleBar.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (0 >= seconds && null != info)
		{
			PTLog.info("PF.complete");
			complete();
		}
	}
	
	@Override
	public void downloaded(Context context, String url, File file, String name) {
		if (null != file)
		{
			String old = info.getFileName();
			PTLog.info("PF.downloaded: " + old);
			// A null name, or one equal to the ad's file name, is displayed; any other downloaded
			// file is deleted instead.
			if (null == name || name.equals(old))
				setImage(file);
			else
			{
				PTLog.info("PF.rm: " + name);
				file.delete();
			}
		}
	}
	
	public void onAdPressed() {
		if (null == info)
			PTLog.info("Invalid the Ad Info!");
		else if (null == listener)
			PTLog.info("Invalid the listener!");
		else
			listener.onAdClicked(this, info);
	}
	
	@Override
	public void onStart() {
		PTLog.info("PF.onStart");
		super.onStart();
	}
	
	@Override
	public void onStop() {
		if (null != thread && true == thread.isAlive())
			thread.interrupt();
		// Cancels the countdown, detaches from the SyncState and unregisters the timer slot,
		// undoing what the constructor set up.
		clearTimer();
		progress.setListener(null);
		PTController.instance().slotUnregister(SLOT_TIMER);
		super.onStop();
		PTLog.info("PF.onStop");
	}
	
	/**
	 * Called once per timer tick through slotHandled; when the count reaches zero or below, the
	 * timer is cleared and the form completes only if the sync has already finished, otherwise
	 * complete(SyncState) completes it later.
	 */
	public void onTimer() {
		seconds -= 100;
		if (0 >= seconds)
		{
			clearTimer();
			if (isComplete)
			{
				PTLog.info("PF.onTimer");
				complete();
			}
		}
	}
	
	public void setImage(File file) {
		if (null != file)
		{
			// If decoding yields no bitmap nothing changes, and the animated placeholder icon
			// stays visible.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (null != bitmap)
			{
				adButton.setImageBitmap(bitmap);
				ivIcon.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void slotHandled(String name, Map<String, Object> params) {
		int id = -1;
		// The case label pairs a hash value with an equals check against SLOT_TIMER; only a name
		// that passes both maps to id 0 and runs onTimer, and any other slot name is ignored.
		switch (name.hashCode())
		{
			case -167194060: if (name.equals(SLOT_TIMER)) id = 0; break;
		}
		switch (id)
		{
			case 0: onTimer(); break;
		}
	}
	
	
	/**
	 * Shared by the constructor, onTimer and complete(SyncState); it only logs when the ad info or
	 * the listener is missing.
	 */
	private void complete() {
		if (null == info)
			PTLog.info("Invalid the Ad Info!");
		else if (null == listener)
			PTLog.info("Invalid the listener!");
		else
			listener.onComplete(this, info);
	}
}
