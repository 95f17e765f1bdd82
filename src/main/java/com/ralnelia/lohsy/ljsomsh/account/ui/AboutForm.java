/*
 * Builds the about screen as a full-screen dialog: it shows the version string from the shared
 * controller and fills a list with a plugin adapter. The back button and the hardware back key
 * both lead back through the hosting activity.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

/**
 * 关于界面
 */
public class AboutForm extends FullScreenDialog
{
	public AboutForm(PTActivity activity, HashMap<String, Object> params)
	{
		super(activity);

		// The layout has to be set first, because the findViewById calls below look up views
		// inside it.
		setContentView(R.layout.dalnelix_form_about);

		// Back
		ImageButton ib = (ImageButton)findViewById(R.id.dalnelix_id_back);
		
		ib.setOnClickListener(new AboutBackClickListener(this));
		
		// Version
		PTController control = PTController.instance();
		
		TextView tv = (TextView)findViewById(R.id.dalnelix_tv_ver);
		
		tv.setText(control.getVersion());
		
		// Plugins
		PluginListAdapter adapter = new PluginListAdapter();
		
		ListView lv = (ListView)findViewById(R.id.dalnelix_lv_items);
		
		lv.setAdapter(adapter);		
	}

	// 返回按键事件
	@Override
	public void onBackPressed()
	{
		PTActivity activity = getActivity();
		
		activity.back();
	}
}
