/*
 * Full-screen dialog showing a title, an image loaded from a URL and a go button. The constructors
 * only store values, taken either from PTController settings chosen by a model type or from their
 * arguments. onCreate runs when the dialog is first shown; it fills the views and wires the close
 * and go buttons to listeners that receive this dialog. openWebWithUrl opens a URL in
 * MOWebLoaderActivity.
 */
package com.ralnelia.lohsy.dalnelix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltanix.facebook.Share;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class DLActivityDialog extends FullScreenDialog {
    /**
     * Keys read by the map constructor; their values must be Share, PTUser and PTGameUser objects
     * or the casts throw ClassCastException.
     */
    public static final String ARG_AUSER = "arg.sns.user";
    public static final String ARG_ASHARE = "arg.sns.share";
    public static final String ARG_AGAMEUSER = "arg.sns.gameuser";

    /**
     * Key whose String value picks which "dalnelix_model_..." controller values fill the dialog;
     * the two constants below are the values handled.
     */
    public static final String ARG_Activity_type = "arg.sns.ARG_Activity_type";
    public static final String Activity_type_model2 = "Activity_type_model2";
    public static final String Activity_type_model3 = "Activity_type_model3";

    /**
     * The display texts are read only in onCreate, so a constructor must set them before the
     * dialog is first shown.
     */
    private String title;
    private String contentImageUrl;
    private String goButtonTitle;
    String ok_link;
    String gameRole;
    String serverID;
    String activityId;

    private PTUser mUser;
    private Share mShare;
    private PTGameUser mGameUser;
    PTActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalnelix_activity_form_layout);
        activity.getAssets();
        TextView titleView = (TextView) findViewById(R.id.dalnelix_id_activity_model2_title);

        titleView.setText(title);

        // 关闭 btn
        Button closeBtn = (Button) findViewById(R.id.dalnelix_id_activity_model2_close_btn);
        closeBtn.setOnClickListener(new DismissClickListener(this));

        // 内容图片
        ImageView contentImg = (ImageView) findViewById(R.id.dalnelix_id_activity_model2_content_imageview);
        // The callback is attached before load starts, so it is in place for whatever the loader
        // delivers.
        BitmapLoader loader = new BitmapLoader(activity);
        loader.setCallback(new BitmapImageCallback(this, contentImg));
        loader.load(contentImageUrl);

        PTController ctr = PTController.instance();

        Button goBtn = (Button) findViewById(R.id.dalnelix_id_activity_model2_go_btn);
        goBtn.setText(goButtonTitle);

        goBtn.setOnClickListener(new ShareClickListener(this,ctr));
    }

    public DLActivityDialog(PTActivity context, HashMap<String, Object> arg) {
        super(context, R.style.dalnelix_style_update_tipDialog);
        activity = context;

        mShare = (Share) arg.get(ARG_ASHARE);
        mUser = (PTUser) arg.get(ARG_AUSER);
        mGameUser = (PTGameUser) arg.get(ARG_AGAMEUSER);


        PTController ctr = PTController.instance();

        // 判断想要显示的 格式类型


        final String activityType = (String) arg.get(ARG_Activity_type);
        // Example: Activity_type_model3 fills the fields from "dalnelix_model_model3_title",
        // "dalnelix_model_model3_image" and so on; any other value leaves title, image URL, button
        // text, link and activity ID null.
        switch (activityType) {
            case Activity_type_model2:
                title = ctr.getValue("dalnelix_model_model2_title");
                contentImageUrl = ctr.getValue("dalnelix_model_model2_image");
                goButtonTitle = ctr.getValue("dalnelix_model_model2_buttonword");
                ok_link = ctr.getValue("dalnelix_model_model2_link");
                activityId = ctr.getValue("dalnelix_model_model2_activityId");
                break;
            case Activity_type_model3:
                title = ctr.getValue("dalnelix_model_model3_title");
                contentImageUrl = ctr.getValue("dalnelix_model_model3_image");
                goButtonTitle = ctr.getValue("dalnelix_model_model3_buttonword");
                ok_link = ctr.getValue("dalnelix_model_model3_link");
                activityId = ctr.getValue("dalnelix_model_model3_activityId");
                break;
        }


        // Server and role IDs always come from the game user, so the map must hold ARG_AGAMEUSER
        // even though the type switch does not need it.
        serverID = mGameUser.getServerId();
        gameRole = mGameUser.getRoleId();

    }

    /**
     * Takes every value directly and reads no controller values; the Share, PTUser and PTGameUser
     * fields stay null.
     */
    public DLActivityDialog(@NonNull PTActivity context, String title, String contentImageUrl, String goButtonTitle, String ok_link, String gameRole, String serverID, String activityId) {
        super(context, R.style.dalnelix_style_update_tipDialog);
        activity = context;

        this.title = title;
        this.contentImageUrl = contentImageUrl;
        this.goButtonTitle = goButtonTitle;
        this.ok_link = ok_link;
        this.gameRole = gameRole;
        this.serverID = serverID;
        this.activityId = activityId;

    }


    /**
     * The intent is built on the application context but started from the host activity, with the
     * URL under the "urlforload" extra.
     */
    final void openWebWithUrl(String url){
        Intent i = new Intent(activity.getApplicationContext(), MOWebLoaderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlforload",url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }
}
