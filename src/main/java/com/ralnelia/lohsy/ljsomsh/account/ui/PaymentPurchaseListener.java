/*
 * Handles a tap on one payment method in the payment list. It looks up the controller's billing
 * channel for its billing type, makes that channel current, and buys the first listed product
 * whose type matches. The list closes only when a product was bought; if no product matches, an
 * argument-error toast appears instead.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.MOBillingType;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PayChannel;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

class PaymentPurchaseListener implements View.OnClickListener {

    private final PaymentListForm form;
    private final MOBillingType type;
    private final PTActivity activity;

    PaymentPurchaseListener(PaymentListForm form, MOBillingType type, PTActivity activity) {
        this.form = form;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PTController controller = PTController.instance();
        PayChannel billing = controller.getBilling(this.type);
        // With no channel for this type, nothing is bought, no toast appears and the list stays
        // open; only the log line below runs.
        if(billing != null){
            controller.setBilling(billing);
            boolean valid = false;
            // The loop stops at the first match, so when several products share the type, only the
            // earliest one in mProducts is bought.
            for(PTGoods item : this.form.mProducts){
                if(this.type.getMOBillingType().equals(item.getType())){
                    controller.buyProduct(this.form.mContext, item, this.form.mParams);
                    valid = true;
                    break;
                }
            }
            if(!valid){
                MOUtil.showErrorToast(this.activity, "dalnelix_str_i_args_error");
            }
            else {
                this.form.self.onClose();
            }
        }

        PTLog.info("key==================================" + this.type + ":" + this.type.getMOBillingType());
    }
}
