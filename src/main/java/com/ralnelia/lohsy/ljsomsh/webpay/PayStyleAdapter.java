/*
 * Fills a list with one image button per payment style string and turns a tap on a button into a
 * call on a PayStyleListener. getView reads the style at each position, picks its background
 * drawable and stores the style string as the button's tag. The adapter is the click listener for
 * every button, so onClick reads that tag back to decide which callback to fire. A dialog handed
 * in at construction is dismissed before the callback runs, so the chooser closes whichever style
 * is picked.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;

public class PayStyleAdapter extends BaseAdapter implements View.OnClickListener, PTConstants {
    private Context context;
    private String[] payStyles;
    private PayStyleAdapter.PayStyleListener listener;
    private Dialog dialog;

    public PayStyleAdapter(Context context, String[] payStyles, PayStyleAdapter.PayStyleListener listener, Dialog dialog) {
        this.context = context;
        this.payStyles = payStyles;
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * A null style array is treated as an empty list, so getItem and getView are not asked for any
     * position.
     */
    public int getCount() {
        return this.payStyles == null ? 0 : this.payStyles.length;
    }

    public Object getItem(int position) {
        return this.payStyles[position];
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        // When no context was given, the parent's context is kept for later use.
        if (this.context == null) {
            this.context = parent.getContext();
        }

        View view;
        if (convertView == null) {
            // Inflates with a null root, so the cell's own layout parameters are not taken from
            // the list. A recycled convertView is reused as it is, so every value set below must
            // be reset on each call.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dalnelix_wyzf_select_pay_style_listview_cell, (ViewGroup)null);
        } else {
            view = convertView;
        }

        String payStyle = this.payStyles[pos];
        ImageButton btn = (ImageButton)view.findViewById(R.id.dalnelix_webpay_select_pay_style_listview_cell_btn);
        this.context.getResources();
        btn.setBackgroundResource(this.getPayStyleBackground(payStyle));
        // The tag carries the style string to onClick, which has no other way to know which row's
        // button was tapped.
        btn.setTag(payStyle);
        PTLog.info("dalnelix:SelectPaySytleListViewAdapter.getView : " + payStyle);
        btn.setOnClickListener(this);
        return view;
    }

    /**
     * Maps a style string to its button background. Switching on a null string throws a
     * NullPointerException.
     */
    private int getPayStyleBackground(String payStyle) {
        int ret;
        switch(payStyle) {
            case "gp":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_gp_btn_bg;
                break;
            case "ali":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_ali_btn_bg;
                break;
            case "mol":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_mol_btn_bg;
                break;
            case "paypal":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_paypal_btn_bg;
                break;
            case "mycard":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_mycard_btn_bg;
                break;
            // "gpextra" has no drawable of its own and reuses the "gp" background, as does any
            // unknown style in the default branch.
            case "gpextra":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_gp_btn_bg;
                break;
            case "paymentwall":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_paymentwall_btn_bg;
                break;
            case "others":
                ret = R.drawable.dalnelix_wyzf_select_pay_style_others_btn_bg;
                break;
            default:
                ret = R.drawable.dalnelix_wyzf_select_pay_style_gp_btn_bg;
        }

        return ret;
    }

    public void onClick(View view) {
        // The dialog is dismissed first, even when no listener is set, so a tap always closes the
        // chooser.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.listener == null) {
            PTLog.info("dalnelix:select pay style adapterListener 为空");
        } else {
            // The tag is the string set in getView, so the same style names select the callback
            // here.
            String payStyle = (String)view.getTag();
            switch(payStyle) {
                case "gp":
                    this.listener.onGpSelected();
                    break;
                case "ali":
                    this.listener.onAliSelected();
                    break;
                case "mol":
                    this.listener.onMolSelected();
                    break;
                case "paypal":
                    this.listener.onPaypalSelected();
                    break;
                case "mycard":
                    this.listener.onMyCardSelected();
                    break;
                case "gpextra":
                    this.listener.onGpExtraSelected();
                    break;
                case "paymentwall":
                    this.listener.onPaymentWallSelected();
                    break;
                case "others":
                    this.listener.onOthersSelected();
                    break;
                // Any style string not listed above, for example an empty string from an empty
                // options value, reaches onDefaultSelected.
                default:
                    this.listener.onDefaultSelected();
            }

        }
    }

    /**
     * Receives the user's choice from onClick, with one method per recognised style and
     * onDefaultSelected for everything else.
     */
    public interface PayStyleListener {
        public void onGpSelected();

        public void onPaypalSelected();

        public void onAliSelected();

        public void onMyCardSelected();

        public void onGpExtraSelected();

        public void onPaymentWallSelected();

        public void onMolSelected();

        public void onDefaultSelected();

        public void onOthersSelected();
    }
}
