/*
 * Turns a tap on a row of an adapter view into an auth login, passing the feedbacks form's
 * activity and the chosen id to the plugin.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class AuthItemClickListener implements AdapterView.OnItemClickListener {
	
	final FeedbacksForm form;
	final Plugin plugin;
	
	AuthItemClickListener(FeedbacksForm form, Plugin plugin){
		this.form = form;
		this.plugin = plugin;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String[] ids = PTController.instance().getAuthIds();
		// The row position indexes getAuthIds directly, so the rows must match that array in order
		// and count.
		String authId = ids[pos];
		plugin.authLoginById(form.getActivity(), authId);	
	}
}
