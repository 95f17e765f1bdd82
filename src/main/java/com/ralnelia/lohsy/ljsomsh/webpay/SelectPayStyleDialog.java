/*
 * Shows a title, a close button and a list of payment styles in a dialog that cannot be cancelled.
 * In onCreate the styles are read from a controller value as a comma-separated list and handed to
 * a PayStyleAdapter together with the plugin as its listener. The dialog itself is passed in as
 * well, so a tap on any style closes it before the plugin callback runs.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.R;

public class SelectPayStyleDialog extends Dialog {
    private Activity activity;
    private Plugin plugin;
    private String title;

    public SelectPayStyleDialog(Activity activity, Plugin plugin, String title) {
        super(activity);
        this.requestWindowFeature(1);
        // Because the dialog is not cancellable, the back key leaves it open, and only the close
        // button or a style choice dismisses it.
        this.setCancelable(false);
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.activity = activity;
        this.plugin = plugin;
        this.title = title;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dalnelix_wyzf_select_pay_style_form);
        TextView titleView = (TextView)this.findViewById(R.id.dalnelix_webpay_select_pay_style_form_title);
        titleView.setText(this.title);
        ((ImageButton)this.findViewById(R.id.dalnelix_webpay_select_pay_style_form_colse_btn)).setOnClickListener(new DismissClickListener(this));
        String optionsValue = PTController.instance().getValue("dalnelix_gppackage_thirdpay_options");
        // "a,b" becomes two cells. An empty value gives one empty string, which shows the default
        // background and calls onDefaultSelected. A null value throws here.
        String[] options = optionsValue.split("\\,");
        // The plugin is passed as the adapter's PayStyleListener, and this dialog is passed as the
        // dialog that a tap dismisses.
        PayStyleAdapter adapter = new PayStyleAdapter(this.activity.getApplicationContext(), options, this.plugin, this);
        ((ListView)this.findViewById(R.id.dalnelix_webpay_select_pay_style_form_content_listview)).setAdapter(adapter);
    }

    protected void onStop() 
    {
        super.onStop();
    }
}
