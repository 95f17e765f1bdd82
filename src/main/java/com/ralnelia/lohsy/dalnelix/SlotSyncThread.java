/*
 * Builds an AasConfig for the activity on this thread instead of the caller's. It then sends the
 * config and the activity to the controller's "slot.alc.sync" message under "arg.return" and
 * "arg.activity".
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.client.AasConfig;

import java.util.HashMap;

class SlotSyncThread extends Thread {

	final SyncController owner;
	final Activity activity;
	final PTController controller;
	
	SlotSyncThread(SyncController owner, Activity activity, PTController controller) {
		
		this.owner = owner;
		this.activity = activity;
		this.controller = controller;
	}
	
	@Override
	public void run() {
		
		AasConfig authConfig = AasConfig.initialize(activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("arg.return", authConfig);
		params.put("arg.activity", activity);
		controller.slotMessage("slot.alc.sync", params);
	}
}
