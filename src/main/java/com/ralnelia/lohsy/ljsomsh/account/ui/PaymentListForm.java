/*
 * Full-screen dialog that lists one image button per billing channel known to PTController,
 * stacked down a relative layout. It reads the calling activity, the goods and the request
 * parameters from the args map. Each button gets a PaymentPurchaseListener carrying its billing
 * type. Closing, whether from the close button or a back press, dismisses the hosting activity.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.ralnelia.lohsy.dalnelix.MOBillingType;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PayChannel;
import com.ralnelia.lohsy.dalnelix.R;

import java.util.HashMap;
import java.util.Map;

public class PaymentListForm extends FullScreenDialog implements PTConstants {
    /**
     * Alias of this, used by onBackPressed to reach onClose.
     */
    PaymentListForm self = this;
    Activity mContext;
    HashMap<String, String> mParams;
    PTGoods[] mProducts;

    public PaymentListForm(PTActivity activity, HashMap<String, Object> args) {
        super(activity);
        Context context = getContext();
        setContentView(R.layout.dalnelix_form_paymentlist);

        // The args map must hold "arg.product" and "arg.params", because toString is called on
        // both in the log line below.
        mContext = (Activity) args.get("arg.context");
        mProducts = (PTGoods[]) args.get("arg.product");
        mParams = (HashMap<String, String>) args.get("arg.params");
        PTLog.info("mProducts==================================", mProducts.toString(), mParams.toString());

        PTController mgr = PTController.instance();
        HashMap<MOBillingType, PayChannel> billings = mgr.getBillings();
        ImageButton btn;

        btn = (ImageButton) findViewById(R.id.dalnelix_id_close);
        btn.setOnClickListener(new PaymentListCloseListener(this));
        PTLog.info("PaymentListForm.<init>: package - " + context.getPackageName());

        RelativeLayout layout;
        layout = (RelativeLayout)findViewById(R.id.dalnelix_id_payment_channel);

        int i = 0;
        // Buttons follow the HashMap's iteration order, which is not fixed, and i gives each
        // button its vertical slot.
        for (Map.Entry<MOBillingType, PayChannel> entry : billings.entrySet()) {
            MOBillingType key = entry.getKey();
            PTLog.info("key==================================" + key + ":" + key.getMOBillingType());
            layout.addView(createPayment(activity, key, i));
            i++;
        }
    }

    private ImageButton createPayment(PTActivity activity, MOBillingType type, int idx) {
        // The top margin is 70 dp per slot plus 10 dp, so index 0 sits at 10 dp, index 1 at 80 dp
        // and index 2 at 150 dp, converted to pixels for the current display.
        float rate = (70 * idx) + 10;
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rate, activity.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int)size;
        // Buttons are only centred horizontally and placed by top margin, so they stack without
        // depending on one another.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        ImageButton btn = new ImageButton(activity);
        btn.setBackgroundColor(MOUtil.getColorResource(activity, "dalnelix_platform_color_0"));
        // The drawable name is "dalnelix_payment_" plus getMOBillingType(). It replaces the
        // background colour set on the line above.
        btn.setBackgroundResource(MOUtil.getDrawableId(activity, "dalnelix_payment_" + type.getMOBillingType()));
        btn.setLayoutParams(lp);
        // The listener receives the billing type of this button, so a click identifies which
        // channel was chosen.
        btn.setOnClickListener(new PaymentPurchaseListener(this, type, activity));
        return btn;
    }

    /**
     * Dismisses the whole hosting activity rather than stepping back to a previous form.
     */
    final void onClose() {
        getActivity().dismiss();
    }

    @Override
    public void onBackPressed() {
        self.onClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        PTLog.info("LoginForm.onStop");
    }
}
