/*
 * Runs an inventory query on the current thread and then ends the helper's async operation. It
 * then posts the result and the inventory to the listener through the handler, unless the helper
 * was disposed or no listener is set.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
    final IabHelper helper;
    final boolean queryDetails;
    final List moreSkus;
    final List moreItemTypes;
    final IabHelper.QueryInventoryFinishedListener listener;
    final Handler handler;

    InventoryRefreshTask(IabHelper helper, boolean queryDetails, List moreSkus, List moreItemTypes,
                         IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.helper = helper;
        this.queryDetails = queryDetails;
        this.moreSkus = moreSkus;
        this.moreItemTypes = moreItemTypes;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        // Stays null when the query throws; the listener then receives the exception's result
        // together with a null inventory.
        Inventory inv = null;
        try {
            inv = helper.queryInventory(queryDetails, moreSkus, moreItemTypes);
        } catch (IabException ex) {
            result = ex.getResult();
        }

        helper.endAsyncOperation();

        if (!helper.disposed && listener != null) {
            handler.post(new InventoryRefreshNotifier(this, result, inv));
        }
    }
}
