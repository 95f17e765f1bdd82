/*
 * Activity that shows the platform's screens as FullScreenDialog forms over itself, keeps a stack
 * of forms that have been set aside, and offers a loading dialog shared across the process. start
 * launches it with a case name; onCreate records the case and, only if a case is given, notifies
 * the registered ActivityListeners, which also receive its later lifecycle events. state builds a
 * form reflectively from an args map. It either dismisses the current form or hides it and pushes
 * it, so that back can restore forms in last-in order. The current activity, the loading dialog
 * and the listener list are held in static fields shared by all instances.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.account.ui.BindForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.JoinForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.LoginForm;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Vector;

public class PTActivity extends FragmentActivity implements PTConstants {
	public interface ActivityListener {
		public boolean onActivityCreate(PTActivity context, Bundle bundle);
		public void    onActivityConfigChanged(PTActivity context,
				                               Configuration config);
		public void    onActivityDestroy(PTActivity context);
		public boolean onActivityNewIntent(PTActivity context, Intent intent);
		public void    onActivityPause(PTActivity context);
		public boolean onActivityResult(PTActivity context, int request,
				                         int result, Intent data);
		public void    onActivityResume(PTActivity context);
	}
	
	public static final String CASE_NAME   = "case";
	public static final String CASE_PARAMS = "case.params";
	
	public static final String TYPE_MC_BILLING  = "mycard.billing";
	public static final String TYPE_MC_INGAME   = "mycard.ingame";
	public static final String TYPE_MC_MEMBER	= "mycard.member";
	
	public static final String VIEW_MC_CARD		= "view.mycard.card";
	public static final String VIEW_MC_CARDS	= "view.mycard.cards";
	public static final String VIEW_MC_INGAME	= "view.mycard.ingame";
	
	/**
	 * Case name from the launching intent; it stays null when none was given and dismiss sets it
	 * to empty.
	 */
	private String        		 mCase;
	/**
	 * Forms set aside by state(..., true), with the oldest at index 0; back pops from the end.
	 */
	private Vector<FullScreenDialog>  mStack;
	/**
	 * The form currently shown, or null after hideForm or clear, or after a state call that failed
	 * before construction finished.
	 */
	private FullScreenDialog          mForm;
	
	/**
	 * Set in onCreate and cleared in onDestroy; it is static so that callers without a reference
	 * can reach the live instance.
	 */
	private static PTActivity gActivity = null;
	/**
	 * The single tracked loading dialog; showLoading replaces it and hideLoading clears it.
	 */
	private static Dialog   gDialog    = null;
	
	/**
	 * Listeners are notified in insertion order for each lifecycle callback; duplicates are
	 * allowed, so a listener added twice is called twice.
	 */
	private static Vector<ActivityListener> gListeners = new Vector<ActivityListener>();
	
	public static void addListener(ActivityListener listener) {
		if (null != listener)
			gListeners.addElement(listener);
	}
	
	public static PTActivity getActivity() {
		return gActivity;
	}
	
	/**
	 * Returns at once when there is no dialog; otherwise it dismisses the dialog if it is showing
	 * and drops the reference either way.
	 */
	public static void hideLoading() {
		Dialog aDialog = gDialog;

		PTLog.info("dalnelix:MOActivity hideLoading()");

		if (null == aDialog) {
			PTLog.info("dalnelix:MOActivity hideLoading() null == aDialog || null == gActivity");
			return;
		}
		if (aDialog.isShowing()) {
			aDialog.dismiss();
		}

		PTLog.info("dalnelix:MOActivity hideLoading()");
		gDialog = null;
	}
	
	public static boolean isActivitySet() {
		return null != gActivity;
	}
	
	public static boolean isLoading() {
		return (null == gDialog) ? false : true;
	}
	
	
	public static void removeListener(ActivityListener listener) {
		if (null != listener)
			gListeners.removeElement(listener);
	}
	
	public static void setActivity(PTActivity activity) {
		gActivity = activity;
	}
	
	
	/**
	 * Replaces any existing loading dialog, so at most one is tracked; a null context does
	 * nothing.
	 */
	public static void showLoading(Context context, String text) {

		Dialog aDialog;
		Window aWindow;
		WindowManager.LayoutParams aWindowsLayoutParams;

		String message = (null == text) ? "" : text;

		View aBaseView;
		ImageView aImageView;
		TextView aMessageView;

		if (context == null)
			return;

		hideLoading();

		// 넘겨받은 context로 생성한다.
		aDialog = new Dialog(context, MOUtil.getStyleId(context, "dalnelix_loading_dialog"));
		aWindow = aDialog.getWindow();
		// Fresh layout params with zero offsets and centre gravity place the dialog in the middle
		// of the window.
		aWindowsLayoutParams = new WindowManager.LayoutParams();
		aWindowsLayoutParams.x = 0;
		aWindowsLayoutParams.y = 0;
		aWindowsLayoutParams.gravity = Gravity.CENTER;
		aWindow.setAttributes(aWindowsLayoutParams);

		// ===== baseView (dialog에 엘리먼트 추가)

		// 기준이 되는 view(최상위 레이아웃)을 가져온다.
		aBaseView = LayoutInflater.from(context).inflate(MOUtil.getLayoutId(context, "dalnelix_platform_loading"), null);

		// Touches outside the dialog do not cancel it.
		aDialog.setCanceledOnTouchOutside(false);

		aDialog.setContentView(aBaseView); // 가져온 view를 dialog의 컨텐츠 뷰로 세팅한다.

		// ===== Image

		aImageView = (ImageView) aBaseView
				.findViewById(R.id.dalnelix_id_loading_img);
		aMessageView = (TextView) aBaseView
				.findViewById(R.id.dalnelix_id_loading_text);

		// ===== set contents

		if (null != message && false == message.isEmpty()) {
			// The text is passed to MOUtil.getStringResource rather than shown as given; an empty
			// text leaves the layout's default message.
			aMessageView.setText(MOUtil.getStringResource(context, message));
		}

		// ===== play img
		AnimationDrawable aAnimationDrawable = (AnimationDrawable) aImageView
				.getBackground();
		aAnimationDrawable.start();

		// Stored before show, so isLoading reports true at once.
		gDialog = aDialog;
		if (null == gDialog)
			PTLog.info("dalnelix: showLoading null == gDialog");
		aDialog.show();
	}
	
	/**
	 * Starts a new instance with the case under CASE_NAME; onCreate skips the listeners when the
	 * case is null or empty.
	 */
	public static void start(Context context, String aCase) {
		Intent intent;
		
		intent = new Intent(context, PTActivity.class);
		intent.putExtra(CASE_NAME, aCase);
		context.startActivity(intent);
	}
	
	
	/**
	 * Same as above, with params also stored under CASE_PARAMS.
	 */
	public static void start(Context context, String aCase, Bundle params) {
		Intent intent;
		
		intent = new Intent(context, PTActivity.class);
		intent.putExtra(CASE_NAME,   aCase);
		intent.putExtra(CASE_PARAMS, params);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void attachBaseContext(Context base) {
		// Lets the controller supply the base context that the activity then attaches.
		base = PTController.instance().attachBaseContext(base);
		super.attachBaseContext(base);
	}
	
	
	//form control
	public void back() {
		// Restores the most recently kept form; for example, with kept forms [A, B] and current
		// form C, C is dismissed, B is shown and becomes current, and the stack is left as [A]. An
		// empty stack only logs.
		Vector<FullScreenDialog> vector = mStack;
		int              cnt = vector.size();
		FullScreenDialog form;
		
		if (0 >= cnt)
			PTLog.info("MOActivity.state: empty stack");
		else
		{
			// No current form after hideForm() or a failed state(): only the kept one is shown.
			if (null != mForm)
				mForm.dismiss();
			--cnt;
			form = vector.elementAt(cnt);
			vector.removeElementAt(cnt);
			PTLog.info("MOActivity.back: " + cnt + " " +
					        form.getClass().getName());
			mForm = form;
			form.show();
		}
	}
	
	/**
	 * True while at least one kept form is available for back.
	 */
	public boolean canBack() {
		return (false == mStack.isEmpty()) ? true : false;
	}

	
	/**
	 * Dismisses the current form and every kept form and empties the stack, leaving the activity
	 * open with nothing shown.
	 */
	public void clear() {
		Dialog		             form  = mForm;
		Vector<FullScreenDialog> vector = mStack;
		int              i;
		
		if (null != form)
		{
			form.dismiss();
			mForm = null;
		}
		for (i = 0; i < vector.size(); ++i)
		{
			form = vector.elementAt(i);
			form.dismiss();		
		}
		vector.clear();
	}
	
	/**
	 * Hides all forms, marks the case as empty and finishes the activity; unlike clear, the kept
	 * forms stay in mStack.
	 */
	public void dismiss() {
		hideForm();
		mCase = "";
		finish();
	}
	
	/**
	 * The current form if it is one, else the first match among the kept forms from the bottom.
	 */
	public BindForm getBindForm() {
		if (mForm instanceof BindForm) return (BindForm) mForm;
		if (mStack != null && !mStack.isEmpty()) {
			for (int i = 0; i < mStack.size(); i++)
				if (mStack.get(i) instanceof BindForm)
					return (BindForm) mStack.get(i);
		}

		return null;
	}
	
	public String getCase() {
		return mCase;
	}
	
	public FullScreenDialog getForm() {
		return mForm;
	}
	
	/**
	 * Same search as getBindForm: the current form first, then the kept forms from oldest to
	 * newest.
	 */
	public JoinForm getJoinForm() {
		if (mForm instanceof JoinForm) return (JoinForm) mForm;
		if (mStack != null && !mStack.isEmpty()) {
			for (int i = 0; i < mStack.size(); i++) {
				if (mStack.get(i) instanceof JoinForm) {
					return (JoinForm) mStack.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * Same search order for LoginForm; returns null when neither the current form nor any kept
	 * form matches.
	 */
	public LoginForm getLogingForm() {
		if (mForm instanceof LoginForm) return (LoginForm) mForm;
		if (mStack != null && !mStack.isEmpty()) {
			for (int i = 0; i < mStack.size(); i++) {
				if (mStack.get(i) instanceof LoginForm) {
					return (LoginForm) mStack.get(i);
				}
			}
		}

		return null;
	}
	
	/**
	 * Drops the current form and dismisses it, and any kept form, if still showing, but leaves the
	 * entries in mStack in place; null entries are skipped.
	 */
	public void hideForm() {
		Dialog		form = mForm;
		Vector<FullScreenDialog> vector = mStack;
		Dialog      item;
		int         i, m;

		mForm = null;
		if (null != form)
		{
			if (true == form.isShowing())
				form.dismiss();
		}
		m     = vector.size();
		if (0 != m)
		{
			for (i = 0; i < m; i++)
			{
				item = vector.elementAt(i);
				if (null != item)
				{
					if (true == item.isShowing())
						item.dismiss();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// The first listener that returns true consumes the result and the superclass is not
		// called; otherwise every listener is asked, then the superclass.
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		for (i = 0; i < vector.size(); ++i)
			if (true == vector.elementAt(i).onActivityResult(this, request, result, data))
				return;
		super.onActivityResult(request, result, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		// Every listener is notified after the superclass has handled the change.
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		super.onConfigurationChanged(config);
		for (i = 0; i < vector.size(); ++i)
			vector.elementAt(i).onActivityConfigChanged(this, config);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Vector<ActivityListener> vector = gListeners;
		Intent       intent;
		String       aCase;
		int          i;
		
		super.onCreate(savedInstanceState);
	    // The no-title feature must be requested before setContentView, which the platform
	    // otherwise rejects.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    PTController.instance();
	    setContentView(MOUtil.getLayoutId(this, "dalnelix_platform_activity"));
	    // The stack is created here, so the form-control methods depend on onCreate having run
	    // first.
	    mStack = new Vector<FullScreenDialog>();
		setActivity(this);
		intent = getIntent();
		aCase  = intent.getStringExtra(CASE_NAME);
		// Without a case, the listeners' onActivityCreate is not called for this instance and
		// mCase stays null.
		if (null == aCase || true == aCase.isEmpty())
			PTLog.info("MOActivity.onCreate: invalid case");
		else
		{
			mCase = aCase;
			for ( i = 0; i < vector.size(); ++i )
				vector.elementAt( i ).onActivityCreate( this, savedInstanceState );
		}
	}

	@Override
	public void onDestroy() {
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		// Forms are hidden before the listeners hear of the destroy, and gActivity is cleared
		// last, just before the superclass runs.
		hideForm();
		// A loading dialog shown on this activity goes with it.
		if (null != gDialog && gDialog.getContext() instanceof ContextWrapper
				&& ((ContextWrapper) gDialog.getContext()).getBaseContext() == this)
			hideLoading();
		for (i = 0; i < vector.size(); ++i)
			vector.elementAt(i).onActivityDestroy(this);
		setActivity(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back key-down of a press (repeat count 0) is consumed without reaching
		// Activity's default handling; repeats and all other keys go to the superclass.
		return (KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount()) ? true :	
			   super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		// As with results, the first listener that returns true consumes the intent and the
		// superclass is skipped.
		for (i = 0; i < vector.size(); ++i)
			if (true == vector.elementAt(i).onActivityNewIntent(this, intent))
				return;
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPause() {
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		super.onPause();
		// Listeners hear of pause and resume only after the superclass has handled them.
		for (i = 0; i < vector.size(); ++i)
			vector.elementAt(i).onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		Vector<ActivityListener> vector = gListeners;
		int         i;
		
		super.onResume();
		for (i = 0; i < vector.size(); ++i)
			vector.elementAt(i).onActivityResume(this);
	}
	
	/**
	 * Uses this activity as the dialog's context, which is what onDestroy relies on to close the
	 * dialog together with the activity.
	 */
	public void showLoading(String text) {
		PTActivity.showLoading(this, text);
	}


	/**
	 * Builds a new args map that holds only the class, and never keeps the current form.
	 */
	public void state(Class<?> form) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		
		args.put("arg.class", form );
		state(args, false);
	}
	
	public void state(Class<?> form, boolean keep) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		
		args.put("arg.class", form );
		state(args, keep);
	}


	/**
	 * Writes "arg.class" into the caller's own map before forwarding; a null map is only logged.
	 */
	public void state(Class<?> form, HashMap<String, Object> args) {
		if (null == args)
			PTLog.info("MOActivity.state: invalid arguments");
		else
		{
			args.put("arg.class", form );
			state(args, false);
		}
	}
	
	public void state(Class<?> form, HashMap<String, Object> args, boolean keep) {
		if (null == args)
			PTLog.info("MOActivity.state: invalid arguments");
		else
		{
			args.put("arg.class", form);
			state(args, keep);
		}
	}
	
	@SuppressWarnings("unchecked")
	public boolean state(HashMap<String, Object> args, boolean keep) {
		Object               object;
		Class<FullScreenDialog>    dialogClass;
		Class<?>                   cls;
		Constructor<?>             constructor;
		Class<?>[]                 types;
		FullScreenDialog           form, instance;
		Vector<FullScreenDialog>   vector;
		boolean                    ret;
		
		if (null == args)
		{
			PTLog.info("MOActivity.state: invalid arguments");
			return false;
		}
		object = args.get("arg.class");
		// The class must be a FullScreenDialog subtype; otherwise nothing changes and false is
		// returned.
		if (null == object || false == object instanceof Class<?>)
		{
			PTLog.info("MOActivity.state: invalid class");
			return false;
		}
		dialogClass = FullScreenDialog.class;
		cls    = (Class<?>)object;
		if (false == dialogClass.isAssignableFrom(cls))
		{
			PTLog.info("MOActivity.state: invalid form class - " + cls.getName());
			return false;
		}
		form   =	mForm;
		vector = mStack;
		// A current form that is showing is either hidden and pushed for back (keep) or dismissed;
		// one that is not showing is simply dropped as current.
		if (null != form && true == form.isShowing())
		{
			if (true == keep)
			{
				form.hide();
				vector.addElement(form);
			}
			else
				form.dismiss();
		}
		// Cleared before construction so that a failed attempt leaves no current form, a case that
		// back and hideForm handle.
		mForm  = null;
		try
		{
			// getConstructor matches parameter types exactly, so the form needs a public
			// constructor taking the activity's runtime class and the map's runtime class, for
			// example (PTActivity, HashMap) when a plain HashMap is passed from a PTActivity.
			types    = new Class<?>[] { getClass(), args.getClass() };
			constructor = cls.getConstructor(types);
			instance = (FullScreenDialog)constructor.newInstance(this, args);
			mForm    = instance;
			instance.show();
			ret      = true;
		}
		catch(Exception ex)
		{
			// Any failure in lookup, construction or show is logged and returns false; if show
			// itself throws, mForm already points at the new instance.
			PTLog.info("MOActivity.state: newInstance - " + ex);
			ret = false;
		}
		return ret;
	}
}
