package com.ralnelia.lohsy.dalnelix;

import android.content.DialogInterface;

/**
 * Dialog click listener whose onClick performs no action of its own.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {

	final SyncController owner;
	
	DismissClickListener2(SyncController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
