/*
 * Toggles the login form's list of logged users between shown and gone on click, and swaps the
 * given image's background so it offers the opposite action.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnelia.lohsy.dalnelix.R;

class ToggleUsersListClickListener implements View.OnClickListener {
	
	final LoginForm form;
	final ImageView view;
	
	ToggleUsersListClickListener(LoginForm form, ImageView view){
		this.form = form;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		
		ListView list = form.usersListView;
		
		if(list.getVisibility() == View.VISIBLE){
			
			list.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.dalnelix_login_form_show_logged_users);
			
		}else{
			list.setVisibility(View.VISIBLE);
			// Brings the list to the front when it is shown, so it draws above its siblings.
			list.bringToFront();
			view.setBackgroundResource(R.drawable.dalnelix_login_form_hide_logged_users);
		}
	}
}
