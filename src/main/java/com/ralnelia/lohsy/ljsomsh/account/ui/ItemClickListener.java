/*
 * Keeps one row's position and user from creation. On click it passes both to the adapter's
 * current selection listener, and does nothing when that listener is null.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTUser;

class ItemClickListener implements View.OnClickListener
{
	final LoggedUsersAdapter adapter;
	
	final int position;
	
	final PTUser user;
	
	ItemClickListener(LoggedUsersAdapter adapter, int position, PTUser user )
	{
		this.adapter = adapter;
		
		this.position = position;
		
		this.user = user;
	}
	
	@Override
	public void onClick(View v)
	{
		if(adapter.listener != null)
			adapter.listener.selectItem(position, user);
	}
}
