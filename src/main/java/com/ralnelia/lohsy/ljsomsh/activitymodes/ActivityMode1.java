/*
 * A full-screen dialog that shows one configurable promotional activity. It has a reward button,
 * an image, and a description panel that can be opened and closed, and every text and URL is read
 * by key through PTController.getValue. onCreate inflates the layout and gives each control a
 * small listener class from this package; those listeners hold this dialog and read its
 * package-private fields (mActivity, mGameUser, the activity url and id keys, desIsAppeared). The
 * close button and the back key both go through close, which re-enables the floating window before
 * dismissing.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.BitmapLoader;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.MOWebLoaderActivity;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class ActivityMode1 extends FullScreenDialog implements PTConstants {
	 public final static String AD_NAME = "fbshare";
	    public static final String TAG = "SnsView";

	    /**
	     * Keys into the args map given to the constructor; the constructor reads only the user and
	     * game-user entries.
	     */
	    public static final String ARG_AUSER = "arg.sns.user";
	    public static final String ARG_AGAMEUSER = "arg.sns.gameuser";
	    public static final String ARG_ASHARE = "arg.sns.share";
    /**
     * Configuration keys passed to PTController.getValue; these strings are the lookup keys, not
     * the texts shown on screen.
     */
    private String dalnelix_fw_ca_title = "dalnelix_fw_ca_title";
    private String dalnelix_fw_ca_content_image_url = "dalnelix_fw_ca_content_image_url";
    private String dalnelix_fw_ca_rewardBtn_title = "dalnelix_fw_ca_rewardBtn_title";
    private String dalnelix_fw_ca_activity_description_btn_title = "dalnelix_fw_ca_activity_description_btn_title";
    private String dalnelix_fw_ca_activity_description = "dalnelix_fw_ca_activity_description";
    /**
     * Package-private so GotoActivityListener can read the url and id keys through its mode
     * reference.
     */
    String dalnelix_fw_ca_activity_url = "dalnelix_fw_ca_activity_url";
    String dalnelix_fw_ca_activity_id = "dalnelix_fw_ca_activity_id";
    private String dalnelix_fw_ca_activity_success_tip = "dalnelix_fw_ca_activity_success_tip";
    private String dalnelix_fw_ca_activity_fail_tip = "dalnelix_fw_ca_activity_fail_tip";

	 /**
	  * Package-private so the listeners can reach the host activity and the game user directly.
	  */
	 PTActivity mActivity;
	 PTUser mUser;
	 PTGameUser mGameUser;
	
	/**
	 * Must be assigned before getIndex is called; the field starts as null.
	 */
	String[] tableTypes = null;
	/**
	 * ToggleDescriptionListener reads this flag to choose between hiding and showing the panel;
	 * onCreate resets it to false.
	 */
	boolean desIsAppeared = false;
	/**
	 * Linear search that returns the position of the first equal entry, or 0 when nothing matches,
	 * so a miss looks the same as a match at index 0.
	 */
	private int getIndex(String tableType)
	{
		for (int i = 0; i < tableTypes.length; i++) {
			if(tableTypes[i].equals(tableType))
			{
				return i;
			}
		}
		return 0;
	}
	/**
	 * Returns the configured title for the title key; the tableType argument is not part of the
	 * lookup.
	 */
	private String getTitle(String tableType)
	{	return PTController.instance().getValue(dalnelix_fw_ca_title);
		
	}
	

	/**
	 * The args entries are cast directly, so a missing key leaves the field null and an entry of
	 * another type throws ClassCastException; GotoActivityListener later reads mGameUser from
	 * here.
	 */
	public ActivityMode1(final PTActivity activity, final HashMap<String, Object> args) {
		super(activity, MOUtil.getStyleId(activity, "CustomDialog"));
		mActivity = activity;
    	mContext = this.getContext();
    	mUser = (PTUser) args.get(ARG_AUSER);
    	mGameUser = (PTGameUser) args.get(ARG_AGAMEUSER);

	}
    private Context mContext;

    /**
     * Builds the Intent from the application context but starts it from mActivity, passing the URL
     * to MOWebLoaderActivity under the extra key "urlforload".
     */
    final void openWebWithUrl(String url) {
    	Intent intent = new Intent(mActivity.getApplicationContext(), MOWebLoaderActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("urlforload",  url);

        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
    /**
     * The floating window is re-enabled before the dismiss call, and this happens on every close
     * path.
     */
    public void close()
    {PTController.instance().enableFloatWondowToShow(mActivity);
    	this.getActivity().dismiss();
    }
    
    /**
     * Sends the back key through close so the floating window comes back just as it does for the
     * close button.
     */
    public void onBackPressed() {
        close();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalnelix_common_activity_mode1_layout);

        Button button = (Button) findViewById(R.id.id_dalnelix_activity_close_activity_btn);
        button.setOnClickListener(new CloseClickListener(this));
        PTController pc = PTController.instance();
		// The button label comes from configuration; a null value gives a button with no text.
		String rewardBtnTitle = pc.getValue(dalnelix_fw_ca_rewardBtn_title);
		button = (Button) findViewById(R.id.id_dalnelix_activity_mode1_goto_activity_btn);
        button.setText(rewardBtnTitle);
        button.setOnClickListener(new GotoActivityListener(this, pc));
        
        // One panel instance is shared by the toggle listener and the hide listener, so both act
        // on the same view.
        RelativeLayout desRlt = (RelativeLayout) findViewById(R.id.id_dalnelix_activity_mode1_decription_view);
        String desBtnTitleStr = pc.getValue(dalnelix_fw_ca_activity_description_btn_title);
		String decriptionStr = pc.getValue(dalnelix_fw_ca_activity_description);
        TextView desTextView = (TextView) findViewById(R.id.id_dalnelix_activity_mode1_description_content_textview);
        desTextView.setText(decriptionStr);
        // Resets the toggle state each time the dialog content is created.
        desIsAppeared = false;
        button = (Button) findViewById(R.id.id_dalnelix_activity_mode1_show_description_btn);
        button.setOnClickListener(new ToggleDescriptionListener(this, desRlt));
    
        button = (Button) findViewById(R.id.id_dalnelix_activity_mode1_close_descripyion_btn);
        button.setOnClickListener(new HideDescriptionListener(this, desRlt));
        
        
        ImageView iv = (ImageView) findViewById(R.id.id_dalnelix_activity_mode1_content_image_view);
        // The bitmap loads asynchronously; ImageLoadListener sets it on the view later, and only
        // if the load succeeds.
        BitmapLoader bl = new BitmapLoader(getActivity());
        bl.setCallback(new ImageLoadListener(this, iv));
        String imageUrl = pc.getValue(dalnelix_fw_ca_content_image_url);
        // fall back to a default picture when no image url is configured
        if(imageUrl == null || imageUrl.isEmpty()) {
        	// A fixed default image address is used when configuration supplies none.
        	imageUrl = "http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png";
        }
        
        bl.load(imageUrl);
    }
    public void onStop() {
    	super.onStop();
    }

    public void show() {
		 super.show();
	}


}
