/*
 * Shows a blocking update notice with a title, body text and one button, whose label and target
 * url come from the constructor. Tapping the button opens the url through OpenLinkClickListener
 * but does not dismiss the dialog. Back presses and outside touches are both ignored, so the
 * notice stays until code dismisses it.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

public class UpdateTipDialog extends Dialog {
    private String title;
    private String content;
    private String buttonText;
    /**
     * Package-visible so that OpenLinkClickListener can read it.
     */
    String url;

    public UpdateTipDialog(@NonNull Activity activity, String title, String content, String buttonText, String url) {
        super(activity, R.style.dalnelix_style_update_tipDialog);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalnelix_u_tip_form_layout);
        TextView title_textview = (TextView) this.findViewById(R.id.id_dalnelix_u_tip_title_textView);
        title_textview.setText(title);

        TextView content_textview = (TextView) this.findViewById(R.id.id_dalnelix_u_tip_content_textView);
        content_textview.setText(content);

        Button button = (Button) this.findViewById(R.id.id_dalnelix_u_tip_ok_button);
        button.setText(buttonText);


        button.setOnClickListener(new OpenLinkClickListener(this));

        setCanceledOnTouchOutside(false);
    }

    /**
     * Set in the constructor; OpenLinkClickListener opens the url in this activity.
     */
    Activity activity;

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        //do nothing, just disable the default behaviour;
    }
}
