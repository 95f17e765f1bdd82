/*
 * Runnable that the consume task posts to the handler; it passes the whole purchase list and the
 * matching result list to the multi-item listener.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import java.util.List;

class ConsumeFinishedNotifier implements Runnable {
    final ConsumeTask task;
    final List results;

    ConsumeFinishedNotifier(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        this.task.multiListener.onConsumeMultiFinished(this.task.purchases, this.results);
    }
}
