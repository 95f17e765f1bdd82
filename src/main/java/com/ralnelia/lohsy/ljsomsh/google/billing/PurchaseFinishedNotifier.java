/*
 * Runnable that the consume task posts; on the handler's thread it reports only the first purchase
 * and the first result to the single-item listener.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import java.util.List;

class PurchaseFinishedNotifier implements Runnable {
    final ConsumeTask task;
    final List results;

    PurchaseFinishedNotifier(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        this.task.singleListener.onConsumeFinished(
                (Purchase) this.task.purchases.get(0),
                (IabResult) this.results.get(0));
    }
}
