/*
 * Shows the form where the user chosen in BindAccountForm types an account, the password twice and
 * an email to bind, or asks for a quick account instead. The constructor reads the user from
 * "arg.user", fills the header and finds the input fields. It gives the submit, reset and
 * quick-account buttons listeners that read those fields and call bind or getQuickAccount.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class BindForm extends FullScreenDialog implements PTConstants {
    /**
     * Package-private so the listener classes in this package can read the typed values; all four
     * stay null when the user entry is invalid.
     */
    EditText mETUser;
    EditText mETPwd1;
    EditText mETPwd2;
    EditText mETEmail;
    private Button mSubmitButton;

    public BindForm(PTActivity activity, HashMap<String, Object> data) {
        super(activity);

        final Context context = getContext();
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_bind);

        Object user = data.get("arg.user");
        if (null != user && user instanceof PTUser) {
            PTUser u = (PTUser)user;

            ImageView avatar = (ImageView) this.findViewById(R.id.dalnelix_iv_icon);
            // Same icon choice as BindAccountForm, using the _48 icons. A quick account that is
            // neither Facebook-bound nor Google keeps the layout's image.
            if (u.isGuestAccount()) {
                avatar.setImageResource(R.drawable.dalnelix_caltanix_icon_g_48);
            } else if (u.isQuickAccount()) {
                if (u.isFacebookBound()) {
                    avatar.setImageResource(R.drawable.dalnelix_facebook_icon_48);
                } else if (u.isGoogleAccount()) {
                    avatar.setImageResource(R.drawable.dalnelix_google_icon_48);
                }
            } else {
                avatar.setImageResource(R.drawable.dalnelix_caltanix_icon_48);
            }

            TextView name = (TextView) this.findViewById(R.id.dalnelix_tv_user);
            name.setTextColor(MOUtil.getColorResource(context, "dalnelix_view_list_item_name_cr2"));
            name.setText(MOUtil.getAccountDisplayName(context, u));

            mETUser = (EditText) this.findViewById(R.id.dalnelix_et_user);
            mETPwd1 = (EditText) this.findViewById(R.id.dalnelix_et_pwd1);
            mETPwd2 = (EditText) this.findViewById(R.id.dalnelix_et_pwd2);
            mETEmail = (EditText) this.findViewById(R.id.dalnelix_et_email);

            ImageButton back = (ImageButton) this.findViewById(R.id.dalnelix_id_back);
            back.setOnClickListener(new BindFormBackListener(this));

            Button bind = (Button) this.findViewById(R.id.dalnelix_get_quick_account);
            bind.setOnClickListener(new QuickAccountListener(this));

            bind = (Button) this.findViewById(R.id.dalnelix_id_reset);
            bind.setOnClickListener(new BindFormClearListener(this));

            bind = (Button) this.findViewById(R.id.dalnelix_id_join);
            // The submit listener receives the user directly. The button is kept so
            // setAllBtnSendersEnable can turn it back on.
            bind.setOnClickListener(new BindSubmitListener(this,context,u));
            mSubmitButton = bind;

        } else {
            PTLog.info("AccountForm.<init>: invalid user");
        }
    }

    /**
     * Binding starts only when the controller has a login listener; otherwise the call just logs
     * and nothing is sent.
     */
    final void bind(String uid, String account, String password, String email) {
        PTController controller = PTController.instance();
        if (null == controller.getLoginListener()) {
            PTLog.info("BindView.bind: invalid listener");
        } else {
            PTActivity activity = this.getActivity();
            Plugin plugin = Plugin.getInstance();
            plugin.startBind(activity, uid, account, password, email);
        }
    }

    final void getQuickAccount() {
        PTActivity activity = this.getActivity();
        Plugin plugin = Plugin.getInstance();
        // The result returns through QuickAccountResultCallback, which holds this form.
        plugin.startJoin(activity, new QuickAccountResultCallback(this));
    }

    @Override
    public void onBackPressed() {
        getActivity().back();
    }

    /**
     * Needs the constructor to have found a valid user; otherwise mSubmitButton is still null.
     */
    public void setAllBtnSendersEnable() {
        mSubmitButton.setEnabled(true);
    }
}
