/*
 * Full-screen list of third-party sign-in providers. Its constructor wires the back button,
 * registers this form as AuthListener for every provider through Plugin, and then fills the list
 * with TAListAdapter, with clicks handled by TAListItemClickListener given the same Plugin. A
 * successful provider login is passed on to Plugin to continue sign-in on the host activity.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.widget.ImageButton;
import android.widget.ListView;

import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;

import java.util.HashMap;

public class TAListForm extends FullScreenDialog implements AuthListener, PTConstants {
    public TAListForm(PTActivity activity, HashMap<String, Object> args) {
        super(activity);
        setContentView(R.layout.dalnelix_form_talist);

        ImageButton btn;
        btn = (ImageButton) findViewById(R.id.dalnelix_id_back);
        btn.setOnClickListener(new TAListBackListener(this));

        Plugin plugin = Plugin.getInstance();
        // The form registers itself as the AuthListener before the list exists, so provider
        // callbacks can reach it as soon as any row is tapped.
        plugin.authAllProviders(activity, this);

        ListView lv = (ListView) findViewById(R.id.dalnelix_lv_items);
        lv.setAdapter(new TAListAdapter());
        lv.setOnItemClickListener(new TAListItemClickListener(this, plugin));
    }

    @Override
    public void onBackPressed() {
        getActivity().back();
    }

    @Override
    public void authLoginSuccess(MOAuth auth) {
        PTLog.info("authLoginSuccess: " + auth.getAppId());
        Plugin plugin = Plugin.getInstance();
        // The MOAuth from the provider is handed to Plugin together with the host activity, which
        // carries the flow on from this screen.
        plugin.startAuthLogin(getActivity(), auth);
    }

    @Override
    public void authLoginCancelled(MOAuth auth){

    }

    @Override
    public void authLoginFailure(MOAuth auth, PTError error) {

    }

    @Override
    public void authLogoutSuccess(MOAuth auth) {

    }

    @Override
    public void authLogoutFailure(MOAuth auth, PTError error){

    }

    @Override
    public void onStop() {
        super.onStop();
        PTLog.info("TAListForm.onStop");
    }
}
