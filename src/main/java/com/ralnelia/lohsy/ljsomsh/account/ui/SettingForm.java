/*
 * Settings screen that shows a list built by SettingListAdapter and sends row clicks to
 * SettingItemClickListener. Back returns to the previous form, while onFeedbacks and onAbout push
 * FeedbacksForm and AboutForm onto the host activity's form stack.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.widget.ImageButton;
import android.widget.ListView;

import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.R;

import java.util.HashMap;

public class SettingForm extends FullScreenDialog implements PTConstants {
    public SettingForm(PTActivity activity, HashMap<String, Object> args) {
        super(activity);
        setContentView(R.layout.dalnelix_form_setting);

        ImageButton btn;

        btn = (ImageButton) findViewById(R.id.dalnelix_id_back);
        btn.setOnClickListener(new SettingBackListener(this));

        ListView lv = (ListView) findViewById(R.id.dalnelix_lv_items);
        lv.setAdapter(new SettingListAdapter());
        lv.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Steps the host activity back one form instead of dismissing it.
        getActivity().back();
    }

    final void onFeedbacks() {
        // The true flag passed to state is used by every forward navigation in these forms.
        getActivity().state(FeedbacksForm.class, true);
    }

    final void onAbout() {
        getActivity().state(AboutForm.class, true);
    }

    final void onHelp() {

    }
}
