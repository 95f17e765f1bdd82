/*
 * Full-screen dialog that lists feedback entries. The constructor inflates the layout, wires the
 * back and add buttons to listener objects, and fills the list view from an AuthListAdapter. Item
 * taps go to AuthItemClickListener, which is given this form and the Plugin singleton. Add moves
 * the activity to FeedbackInfoForm, and back defers to the activity.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.widget.ImageButton;
import android.widget.ListView;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class FeedbacksForm extends FullScreenDialog implements PTConstants {

    public FeedbacksForm(PTActivity activity,HashMap<String,Object> param){
        super(activity);

        setContentView(R.layout.dalnelix_form_feedbacks);
        {
            //注册事件
            ImageButton back = (ImageButton)findViewById(R.id.dalnelix_id_back);
            back.setOnClickListener(new FeedbacksBackListener(this));
            //add
            ImageButton add = (ImageButton)findViewById(R.id.dalnelix_id_add);
            add.setOnClickListener(new FeedbacksAddListener(this));

            Plugin plugin = Plugin.getInstance();
            final AuthListAdapter adapter = new AuthListAdapter();

            ListView lv = (ListView)findViewById(R.id.dalnelix_lv_items);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AuthItemClickListener(this,plugin));
        }
    }

    final void onAdd(){
        // Passes true as an extra flag to state, unlike the one-argument state call that FPForm
        // uses to reach LoginForm.
        getActivity().state(FeedbackInfoForm.class,true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs each stop after the superclass's own stop handling has run.
        PTLog.info("FeedbacksForm.onStop");
    }

    @Override
    public void onBackPressed() {
        getActivity().back();
    }
}
