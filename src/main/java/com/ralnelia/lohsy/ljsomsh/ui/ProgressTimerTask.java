/*
 * Timer task that, on each run, sends the progress-timer slot message through the controller, and
 * MOProgressForm handles that message as an onTimer tick.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final MOProgressForm	form;
	final PTController		controller;


	ProgressTimerTask(MOProgressForm form, PTController controller)
	{
		super();
		this.form       = form;
		this.controller = controller;
	}


	public void run()
	{
		// Runs on the Timer's background thread and passes no parameters; the form's slotHandled
		// receives the tick by slot name.
		controller.slotMessage("slot.progress.timer", null);
	}
}
