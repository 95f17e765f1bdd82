/*
 * Terms screen shown before login, with its back and close buttons hidden. The two "more" buttons,
 * disagree and agree are each wired to their own listener. Agreeing records the choice in
 * AccountPrefs and moves to the login form through Plugin, and disagreeing cancels the login. As
 * the WebFormListener of the MOWebForm it opens, it shows only a back button there and steps back
 * when it is pressed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.ralnelia.lohsy.ljsomsh.base.AccountPrefs;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.MOWebForm;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;

import java.util.HashMap;

public class TermsForm extends FullScreenDialog implements MOWebForm.WebFormListener, PTConstants {
    /**
     * The agree button is kept so agreed can restyle and enable it after construction.
     */
    private Button mAgree;
    private boolean mChecked1;
    private boolean mChecked2;

    public TermsForm(PTActivity activity, HashMap<String, Object> args) {
        super(activity);
        setContentView(R.layout.dalnelix_form_terms);

        ImageButton btn;

        btn = (ImageButton) findViewById(R.id.dalnelix_id_back);
        // Back and close stay wired to listeners but are hidden, so a user cannot tap them here.
        btn.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new TermsBackListener(this));

        btn = (ImageButton) findViewById(R.id.dalnelix_id_close);
        btn.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new CloseClickListener(this));

        Button bt;
        bt = (Button) findViewById(R.id.dalnelix_id_more1);
        bt.setOnClickListener(new TermsOfServiceListener(this));

        bt = (Button) findViewById(R.id.dalnelix_id_more2);
        bt.setOnClickListener(new PrivacyPolicyListener(this));

        bt = (Button) findViewById(R.id.dalnelix_id_disagree);
        bt.setOnClickListener(new TermsDisagreeListener(this));

        bt = (Button) findViewById(R.id.dalnelix_id_agree);
        bt.setOnClickListener(new TermsAgreeListener(this));
        mAgree = bt;
    }

    private void agreed(boolean agree) {
        Button bt = mAgree;
        // One boolean picks both the drawable, "dalnelix_mo_agree" or "dalnelix_mo_disagree", and
        // whether the button is enabled.
        bt.setBackgroundResource(MOUtil.getDrawableId(getContext(), (agree ? "dalnelix_mo_agree" : "dalnelix_mo_disagree")));
        bt.setEnabled(agree);
    }

    final void onAgree() {
        Context context = getContext();
        // The agreement is saved before the login form is shown.
        AccountPrefs.setTermsAgreed(context, true);

        Plugin plugin = Plugin.getInstance();
        plugin.showLoginForm(getActivity());
    }

    private void onChecked1(CompoundButton compoundButton, boolean checked) {
        mChecked1 = checked;
        agreed(mChecked1 & mChecked2);
    }

    private void onChecked2(CompoundButton compoundButton, boolean checked) {
        mChecked2 = checked;
        agreed(mChecked1 & mChecked2);
    }

    final void onClose() {

    }

    final void onDisagree() {
        Plugin plugin = Plugin.getInstance();
        // Disagreeing cancels the whole login through Plugin; this form does not dismiss itself.
        plugin.cancelLogin();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Opens the "dalnelix_terms_url1" string resource in MOWebForm, with this form as listener.
     * Nothing happens when the string is null or empty.
     */
    final void onLink1() {
        Context context = getContext();
        String url = MOUtil.getStringResource(context, "dalnelix_terms_url1");
        if (url != null && !url.isEmpty()) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("arg.listener", this);
            args.put("arg.url", url);
            getActivity().state(MOWebForm.class, args, true);
        }
    }

    /**
     * Same as onLink1, using "dalnelix_terms_url2".
     */
    final void onLink2() {
        Context context = getContext();
        String url = MOUtil.getStringResource(context, "dalnelix_terms_url2");
        if (url != null && !url.isEmpty()) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("arg.listener", this);
            args.put("arg.url", url);
            getActivity().state(MOWebForm.class, args, true);
        }
    }

    @Override
    public void onBack(MOWebForm form) {
        // Back inside the opened web form steps its host activity back one state, returning to
        // this terms screen.
        form.getActivity().back();
    }

    @Override
    public void onCreate(MOWebForm form) {
        // When the web form is created, it is set up with back shown and close hidden, so leaving
        // it goes through onBack.
        form.showBackButton(true);
        form.showCloseButton(false);
    }

    public void onDestroy(MOWebForm form) {

    }

    @Override
    public void onClose(MOWebForm form) {

    }

    @Override
    public void onMessage(MOWebForm form, String url) {

    }

    @Override
    public void onStop() {
        super.onStop();
        PTLog.info("LoginForm.onStop");
    }
}
