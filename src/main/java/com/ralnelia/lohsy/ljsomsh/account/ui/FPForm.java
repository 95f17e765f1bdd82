/*
 * Full-screen dialog for recovering a password. Its constructor inflates a layout with user and
 * phrase fields and gives each button a small listener object that calls back into the form. Back
 * moves the activity to LoginForm, and reset clears both fields. Confirm goes to
 * FindPasswordClickListener with the dialog's context, while the phrase button's onPhrase and
 * findPassword have empty bodies.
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

public class FPForm extends FullScreenDialog{

    EditText mETUser;
    EditText mETPhrase;

    public FPForm(PTActivity activity,HashMap<String,Object> param){
        super(activity);

        Context context = getContext();
        // The layout must be set before any findViewById call below; otherwise the lookups find no
        // views and setOnClickListener fails on null.
        setContentView(R.layout.dalnelix_form_fp);
        {
            //加载元素
            mETUser = (EditText)findViewById(R.id.dalnelix_et_user);
            mETPhrase = (EditText)findViewById(R.id.dalnelix_et_phrase);
            //注册事件
            {
                ImageButton back =
                        (ImageButton)findViewById(R.id.dalnelix_id_back);
                back.setOnClickListener(new FPBackListener(this));

                back = (ImageButton)findViewById(R.id.dalnelix_id_phrase);
                back.setOnClickListener(new FPPhraseListener(this));

                Button reset = (Button)findViewById(R.id.dalnelix_id_reset);
                reset.setOnClickListener(new FPResetListener(this));

                Button confirm = (Button)findViewById(R.id.dalnelix_id_confirm);
                confirm.setOnClickListener(new FindPasswordClickListener(this,context));
            }
        }
    }

    public void findPassword( String user,String phrase){

    }

    final void onPhrase(){

    }

    final void onReset(){
        mETUser.setText("");
        mETPhrase.setText("");
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the default dialog cancel does not happen; instead the hosting
        // activity switches its state to LoginForm.
        getActivity().state(LoginForm.class);
    }
}
