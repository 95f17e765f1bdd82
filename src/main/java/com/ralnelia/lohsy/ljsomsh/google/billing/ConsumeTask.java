/*
 * Consumes each purchase in the list, one after another, on the thread that runs it, and keeps one
 * result per purchase in the same order. It then ends the helper's async operation and posts the
 * results to each listener that is set. Nothing is posted if the helper was disposed in the
 * meantime.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask implements Runnable {
    final IabHelper helper;
    final List purchases;
    final IabHelper.OnConsumeFinishedListener singleListener;
    final Handler handler;
    final IabHelper.OnConsumeMultiFinishedListener multiListener;

    ConsumeTask(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener singleListener,
                Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.singleListener = singleListener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public void run() {
        List values = new ArrayList();
        Iterator iter = this.purchases.iterator();

        while (iter.hasNext()) {
            Purchase purchase = (Purchase) iter.next();

            // A failed consume is stored as its exception's result and the loop goes on, so the
            // results stay index-aligned with the purchases.
            try {
                this.helper.consume(purchase);
                values.add(
                        new IabResult(
                                0,
                                "Successful consume of sku " + purchase.getSku()));
            } catch (IabException ex) {
                values.add(ex.getResult());
            }
        }

        // Runs before any posting, so the async operation is closed even when no listener is
        // notified.
        this.helper.endAsyncOperation();
        if (!this.helper.disposed && this.singleListener != null) {
            this.handler.post(new PurchaseFinishedNotifier(this, values));
        }

        if (!this.helper.disposed && this.multiListener != null) {
            this.handler.post(new ConsumeFinishedNotifier(this, values));
        }

    }
}
