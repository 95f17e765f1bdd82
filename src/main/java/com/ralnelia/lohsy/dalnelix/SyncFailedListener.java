/*
 * The owner reference is kept but never read; onClick only dismisses the dialog it was called for
 * and touches no other state.
 */
package com.ralnelia.lohsy.dalnelix;

import android.content.DialogInterface;

/**
 * OK button of the first-install sync-failure dialog: closes the dialog; the failure itself has
 * already gone to the init listener.
 */
class SyncFailedListener implements DialogInterface.OnClickListener {

	final SyncController owner;

	SyncFailedListener(SyncController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
