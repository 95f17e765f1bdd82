/*
 * Carries one inventory query's result and inventory to the listener held by an
 * InventoryRefreshTask; run hands both over unchanged, so posting this object to a thread delivers
 * the callback on that thread.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

class InventoryRefreshNotifier implements Runnable {
    final InventoryRefreshTask task;
    final IabResult result;
    final Inventory inventory;

    InventoryRefreshNotifier(InventoryRefreshTask task, IabResult result, Inventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        this.task.listener.onQueryInventoryFinished(this.result, this.inventory);
    }
}
