/*
 * Keeps a reference to its SyncController, but onClick never uses it, so pressing the button
 * changes no state here.
 */
package com.ralnelia.lohsy.dalnelix;

import android.content.DialogInterface;

/**
 * Cancel button of the "tips" dialog; its onClick performs no action of its own.
 */
class CancelTipListener implements DialogInterface.OnClickListener {

	final SyncController owner;
	
	CancelTipListener(SyncController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
