/*
 * Full-screen dialog for writing feedback. Its constructor inflates a layout with title and
 * content fields and an image button, and gives each button a listener object that calls back into
 * the form. Reset empties both text fields, and tapping the image puts a fixed icon on it. Back
 * asks the activity to go back, and confirm is wired to FindPasswordListener with the dialog's
 * context.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class FeedbackForm extends FullScreenDialog{

    /**
     * Kept as a field because onImage changes its picture after construction.
     */
    private ImageButton mIBImage;
    EditText mETTitle;
    EditText mETContent;

    public FeedbackForm(PTActivity activity, HashMap<String,Object> param){
        super(activity);

        Context context = getContext();
        setContentView(R.layout.dalnelix_form_feedback);
        {
            mETTitle = (EditText)findViewById(R.id.dalnelix_et_title);
            mETContent = (EditText)findViewById(R.id.dalnelix_et_content);

            ImageButton back = (ImageButton)findViewById(R.id.dalnelix_id_back);
            back.setOnClickListener(new FeedbackBackListener(this));

            mIBImage = (ImageButton)findViewById(R.id.dalnelix_id_image);
            mIBImage.setOnClickListener(new FeedbackImageListener(this));

            Button reset = (Button)findViewById(R.id.dalnelix_id_reset);
            reset.setOnClickListener(new FeedbackResetListener(this));
            //confirm
            Button confirm = (Button)findViewById(R.id.dalnelix_id_confirm);
            confirm.setOnClickListener(new FindPasswordListener(this,context));
        }
    }

    public void findPassword(String user, String phrase){

    }

    final void onReset(){
        mETTitle.setText("");
        mETContent.setText("");
    }

    final void onImage(){
        mIBImage.setImageResource(R.drawable.dalnelix_caltanix_icon_120);
    }


    @Override
    public void onBackPressed() {
        // Delegates to the activity's back() in place of the default dialog cancel, since super is
        // not called.
        getActivity().back();
    }
}
