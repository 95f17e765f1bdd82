/*
 * Shows a full-screen dialog with one tab per configured activity type (like, share, invite,
 * model1), plus a footer of actions and a pop-up description overlay. show() runs initUI, which
 * builds the tab header from the "dalnelix_activity_type" setting and opens the first tab through
 * changeTab. changeTab first fetches reward data into actData through requestActivityData. After
 * that it dispatches to one create method per type, which builds that tab's ScrollView once,
 * caches it in contentTab, and rebuilds the footer on every visit. The like and share tabs request
 * an ad; adInfo, downloaded and flushImage then put the ad image into adButton. Share and invite
 * results come back through the ShareCallback methods, which report to the server.
 */
package com.caltanix.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.ralnelia.lohsy.dalnelix.BitmapLoader;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.MOWebLoaderActivity;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.PlatformTransfer;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.dalnelix.RequestCallback;
import com.ralnelia.lohsy.dalnelix.client.AdInfo;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnsViewForm extends FullScreenDialog implements PTConstants, ShareCallback, PlatformTransfer.AdListener,
		PlatformTransfer.DownloadListener {
	/**
	 * Log tag; the key constants below name the entries the constructor reads from its args map.
	 */
	public static final String TAG = "SnsView";
	public static final String ARG_ASHARE     = "arg.sns.share";
	public static final String ARG_AUSER      = "arg.sns.user";
	public static final String ARG_AGAMEUSER      = "arg.sns.gameuser";
	/**
	 * Ad name used both to request the ad on the like and share tabs and to cancel it in onStop.
	 */
	public static final String AD_NAME = "fbshare";
	PTActivity mActivity;
	Share mShare;
	PTUser mUser;
	PTGameUser mGameUser;
	private boolean mIsObjectLiked;
	int mLikeCount;
	private RelativeLayout contentLayout;
	private RelativeLayout footerLayout;
	private RelativeLayout mDesView;
	private RelativeLayout fbMainContent;
	private View mSnsView;
	private DisplayMetrics metrics;
	private Context mContext;
	private ImageView scrollArrowImg;
	private int mInviteNum;
	private int mInviteMax;

	private String activity_like_type_str  = "like";
	private String activity_share_type_str = "share";
	private String activity_invite_type_str = "invite";
	private String activity_model1_type_str = "model1";

	/**
	 * The tab buttons, icon prefixes and content views are parallel lists indexed by tab position;
	 * fbTabLine holds only the dividers, one after each tab but the last.
	 */
	List<Button>     fbTab     = new ArrayList<Button>();
	List<String>     fbTabIcon = new ArrayList<String>();
	List<View> fbTabLine = new ArrayList<View>();
	/**
	 * Configured type strings split from "dalnelix_activity_type", in tab order; getIndex searches
	 * this array.
	 */
	String[]            tableTypes  = null;
	int fblikeOpen;
	private int redVal;
	/**
	 * One entry per tab, null until that tab's content is first built, so the create methods can
	 * set() it lazily.
	 */
	List<ScrollView>  contentTab = new ArrayList<ScrollView>();
	/**
	 * likeDataTab rows and likeNumTab thresholds are read together by index in changeLikeNum, so
	 * likeDataTab must be at least as long as likeNumTab.
	 */
	List<RelativeLayout>   likeDataTab = new ArrayList<RelativeLayout>();
	List<String>      likeNumTab = new ArrayList<String>();

	List<String>      tableTitles     =new ArrayList<String>();
	/**
	 * Reward data keyed by activity id: "1" is read for the like tab and "3" for the invite tab;
	 * an empty map makes changeTab fetch data before building any tab.
	 */
	HashMap<String, RewardInfo> actData=   new HashMap<String, RewardInfo>();
	private ImageView fbClose;

	/**
	 * The args map must hold a non-null Share under ARG_ASHARE, because this dialog is set as its
	 * listener here; that is how the onShare and onInvite callbacks below are reached.
	 */
	public SnsViewForm(PTActivity context, HashMap<String, Object> args) {
		super(context, R.style.CustomDialog);
		metrics = context.getResources().getDisplayMetrics();
		mActivity     = context;
		mContext      = this.getContext();
		mShare    = (Share) args.get(ARG_ASHARE);
		mUser     = (PTUser) args.get(ARG_AUSER);
		mGameUser = (PTGameUser) args.get(ARG_AGAMEUSER);
		mShare.setListener(this);
	}

	/**
	 * Marks each like-reward row reached or unreached by comparing mLikeCount with that row's
	 * threshold. When a threshold is reached but its 1-based tier number is missing from the
	 * user's rewards, the new count is reported to the server. Example: with 120 likes and
	 * thresholds "50", "100", "200", rows 0 and 1 show as reached; if userRewards holds only 1,
	 * tier 2 is unclaimed and requestLike is sent. A threshold that is not a number makes parseInt
	 * throw.
	 */
	private void changeLikeNum() {
		PTController ptController = PTController.instance();
		RewardInfo rewardInfo       = actData.get("1");
		List<Integer>  userRewards  = rewardInfo.getUserRewards();
		boolean needUpdate=false;

		String unreachedText=    ptController.getValue("dalnelix_facebook_t_like_unreach");
		String reachedText   =     ptController.getValue("dalnelix_facebook_t_like_reached");
		int reachIcon = MOUtil.getDrawableId(mActivity,"dalnelix_facebook_icon_reach");
		int unreachIcon=MOUtil.getDrawableId(mActivity,"dalnelix_facebook_icon_unreach");


			int unreachedColor = MOUtil.getColorResource(mActivity, "dalnelix_fb_like_color_text");
		int reachedColor = MOUtil.getColorResource(mActivity, "dalnelix_fb_like_color_text_yes");


		// A null row is skipped; the loop bound comes from likeNumTab, not likeDataTab.
		for (int i = 0; i < likeNumTab.size(); i ++) {
			RelativeLayout row = likeDataTab.get(i);
			if(row != null) {
				Button button =(Button)row.findViewById(R.id.dalnelix_facebook_like_detail_status);
				int num = Integer.parseInt(likeNumTab.get(i)) ;
				if(mLikeCount >= num) {
					button.setBackgroundResource(reachIcon);
					button.setText(reachedText);
					button.setTextColor(reachedColor);
					if(!userRewards.contains(i+1)) {
						needUpdate=true;
					}
				}else{
					button.setBackgroundResource(unreachIcon);
					button.setText(unreachedText);
					button.setTextColor(unreachedColor);
				}


			}

		}
		// At most one request is sent per call, however many tiers are unclaimed.
		if(needUpdate) {
			LikeHttp http = new LikeHttp(mActivity);
			FirstTabDataCallback callback = new FirstTabDataCallback(this);
			http.setCallback(callback);
			http.requestLike(mUser.getID(), mUser.getName(), mGameUser,mLikeCount);
		}
	}

	/**
	 * Highlights the chosen tab in orange and resets every other tab to white, then builds or
	 * reveals that tab's content. The type comes from tableTitles at idx, so idx must be a valid
	 * tab position.
	 */
	final void changeTab(int idx) {
		for (int i = 0; i < fbTab.size(); i ++) {
			if (i != idx) {
				fbTab.get(i).setBackgroundColor(Color.WHITE);
				fbTab.get(i).setTextColor(Color.BLACK);
			} else {
				fbTab.get(i).setBackgroundColor(Color.rgb(252, 124, 33));
				fbTab.get(i).setTextColor(Color.WHITE);
			}
		}

		// With no reward data yet, the tab index is handed to ActDataCallback and nothing is built
		// now.
		if (actData.size() == 0) {
			requestActivityData(idx);
			return;
		}

		String typeString = tableTitles.get(idx);
		PTLog.info("String typeString = tableTitles.get(idx) = "+typeString);
		if("like".equals(typeString)){
			createLike();
		}else if("share".equals(typeString)){
			createShare();
		}else if("invite".equals(typeString)){
			createInvite();
		}else if("model1".equals(typeString)){
			 createModel1();
		}else{
			// Any other type only logs a configuration error; the footer and content stay as they
			// were.
			PTLog.info("dalnelix：dalnelix_activity_type 配置错误");
		}

	}

	/**
	 * Clearing the field makes a second call a no-op, and showDes relies on this to keep at most
	 * one overlay.
	 */
	final void closeDes() {
		if (mDesView != null) {
			fbMainContent.removeView(mDesView);
			mDesView = null;
		}
	}

	/**
	 * Builds the model1 tab: a full-size image button whose picture is loaded from the configured
	 * URL, or a fixed fallback URL. The footer gets an action button, with a fallback label, and
	 * the description button.
	 */
	private void createModel1() {
		PTController ptController = PTController.instance();
		PTActivity thisActivity = getActivity();
		RelativeLayout rlFooter = footerLayout;

		int currentIndex = getIndex(activity_model1_type_str);
		hideContent(currentIndex);

		rlFooter.removeAllViews();
		hideArrow();

		// A null entry means this tab was never shown; the built view is cached so the image loads
		// only once per tab.
		ScrollView sv = contentTab.get(currentIndex);


		if (sv == null) {
			sv = new ScrollView(thisActivity);
			sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageButton btnImage = new ImageButton(thisActivity);
			//url
			BitmapLoader bl = new BitmapLoader(thisActivity);
			ButtonImageCallback imageCallback = new ButtonImageCallback(this,btnImage);
			bl.setCallback(imageCallback);
			String imageUrl=ptController.getValue("dalnelix_model_model1_image");
			if (imageUrl == null || imageUrl.isEmpty()) {
				imageUrl="http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png";
			}
			bl.load(imageUrl);
			sv.addView(btnImage,new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			contentTab.set(currentIndex, sv);
			//将sv加到contentLayout里面去
			contentLayout.addView(sv);
		} else {

			sv.setVisibility(View.VISIBLE);
		}

		//组装按钮
		String buttonword = ptController.getValue("dalnelix_model_model1_buttonword");
		if (buttonword == null || buttonword.isEmpty()) {
			buttonword="model1";
		}

		// The footer is emptied on every visit, so the action button is recreated each time; it is
		// 57 by 30 dp and centred.
		Button btnModel1 = new Button(thisActivity);
		btnModel1.setBackgroundColor(Color.rgb(252, 124, 33));
		btnModel1.setText(buttonword);
		btnModel1.setTextSize(12);
		btnModel1.setTextColor(Color.WHITE);
		btnModel1.setPadding(1,1,1,1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //定义按布局参数
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, metrics);
		lp.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
		btnModel1.setLayoutParams(lp);

		btnModel1.setOnClickListener(new ActivityClickListener(this, ptController));

		rlFooter.addView(btnModel1);
		//创建说明
		rlFooter.addView(createExplanation(activity_model1_type_str));
	}

	/**
	 * Returns the small description button placed at the end of the footer; clicking it opens
	 * showDes with text that depends on the type. Only "like", "share" and "model1" get their own
	 * text; "invite" and any other type fall to the default branch and use the invite description.
	 */
	private TextView createExplanation(String typeActivity) {
		PTController ptController = PTController.instance();
		String titlestr = ptController.getValue("dalnelix_facebook_t_act_desc");
		String desstr = ptController.getValue("dalnelix_fb_activity_desc_"+typeActivity);
		String activity_str;
		int typeIndex=-1;
		switch (typeActivity) {
			case "like":
				typeIndex = 0;
				break;
			case "share":
				typeIndex = 1;
				break;
			case "model1":
				typeIndex = 2;
				break;

			default:
				break;
		}
		switch (typeIndex) {
			case 0:
				activity_str = ptController.getValue("dalnelix_facebook_txt_act_desc_like");
				break;
			case 1:
				activity_str = ptController.getValue("dalnelix_facebook_txt_act_desc_share");
				break;
			case 2:
				activity_str = ptController.getValue("dalnelix_model_model1_describe");
				if (activity_str == null || activity_str.isEmpty()){
					activity_str = "medel1描述文字";
				}
				break;
			default:
				activity_str = ptController.getValue("dalnelix_facebook_txt_act_desc_invite");
				break;
		}


		// The button ends up 20 by 20 dp, because the later width and height assignments replace
		// the constructor's 14 by 26. It is centred vertically at the parent's end with a 10 dp
		// right margin.
		final int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
		final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, metrics);
		final RelativeLayout.LayoutParams lpDes = new RelativeLayout.LayoutParams(width, height); //定义按布局参数
		lpDes.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
		lpDes.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
		lpDes.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
		lpDes.addRule(RelativeLayout.CENTER_VERTICAL);
		lpDes.addRule(RelativeLayout.ALIGN_PARENT_END);

		Button btnDes = new Button(mActivity);
		btnDes.setBackgroundResource(R.drawable.dalnelix_common_activity_show_actvity_des_btn_bg);
		btnDes.setLayoutParams(lpDes);
		btnDes.setOnClickListener(new ShowDesClickListener(this,activity_str));

		return btnDes;
	}

	/**
	 * Builds the invite tab: one inflated row per invite reward, each with an invite button. The
	 * footer gets a progress bar of invites sent against the maximum, and the description button.
	 */
	private void createInvite() {

		PTController ptController = PTController.instance();

		// Each tab has its own flag value (like 1, share 2, invite 4). On the first visit without
		// that flag, the value is added to the stored "caltanix_facebook_red" count and redVal is
		// refreshed from it.
		if (!FacebookCountCache.hasFlag(mActivity, redVal, 4)) {
			FacebookCountCache.addCount(mActivity, "caltanix_facebook_red", 4);
			redVal = FacebookCountCache.getCount(mActivity, "caltanix_facebook_red");
		}

		int currentIndex = getIndex(activity_invite_type_str);
		hideContent(currentIndex);
		footerLayout.removeAllViews();
		showArrow();

		ScrollView sv = contentTab.get(currentIndex);

		if (sv != null) {
			sv.setVisibility(View.VISIBLE);
		} else {
			RewardInfo rewardInfo = actData.get("3");
			List<HashMap<String, String>> rewards = rewardInfo.getRewards();

			// The invite count and maximum are read only while the content is first built; later
			// visits reuse these field values for the progress bar.
			mInviteNum = rewardInfo.getNum();
			mInviteMax = rewardInfo.getNmax();
			PTLog.info("HashMap=======================" + rewardInfo.toString() + ":" + rewards + ":" + mInviteMax);
			sv = new ScrollView(mActivity);
			sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout rlrewardMain = new RelativeLayout(mActivity);
			rlrewardMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			List<RelativeLayout> rlRewardList = new ArrayList<RelativeLayout>();
			if (rewardInfo != null) {
				RelativeLayout rl;
				TextView tvName, tvContent;
				Button btn;
				for (int i =0; i < rewards.size(); i++) {
					// Each reward map is expected to hold String values under "title", "content"
					// and "num". "content" is prefixed with "dalnelix_" to form the text key.
					HashMap map = rewards.get(i);
					String title = (String) map.get("title");
					String content = (String) map.get("content");
					String num = (String) map.get("num");

					rl = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.dalnelix_facebook_form_invite,null);

					tvName = (TextView) rl.findViewById(R.id.dalnelix_facebook_invite_detail_target);
					tvContent = (TextView) rl.findViewById(R.id.dalnelix_facebook_invite_detail_content);
					btn = (Button) rl.findViewById(R.id.dalnelix_facebook_invite_detail_button);
					btn.setText(ptController.getValue("dalnelix_facebook_t_invite_btn"));
					//配置点击邀请
					btn.setOnClickListener(new InviteClickListener(this));

					//配置说明文字
					String numTemplate=ptController.getValue("dalnelix_facebook_t_invite_num");
					String contentText = ptController.getValue("dalnelix_" + content);
					tvName.setText(String.format(numTemplate, num));
					tvContent.setText(contentText);
					rlRewardList.add(i, rl);

					// Rows sit in a RelativeLayout with no relative rules, so each is pushed down
					// by a top margin of 47 dp per row index; the third row (i = 2) starts 94 dp
					// down.
					if (i > 0) {
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //定义按布局参数
						int nHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47 * i, metrics);
						rlp.topMargin = nHeight;
						rlrewardMain.addView(rl, rlp);
					} else {
						rlrewardMain.addView(rl);
					}
				}
			}
			sv.addView(rlrewardMain);
			contentTab.set(currentIndex, sv);
			contentLayout.addView(sv);
		}

		String inviteDesc = ptController.getValue("dalnelix_facebook_txt_invite_desc");
		String inviteProgress = ptController.getValue("dalnelix_facebook_txt_invite_pb");
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //定义按布局参数
		rlLp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlLp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
		// The progress footer is rebuilt on every visit from the current mInviteNum and
		// mInviteMax.
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.dalnelix_facebook_form_invite_progress, null);
		rl.setLayoutParams(rlLp);
		ProgressBar progressBar =(ProgressBar) rl.findViewById(R.id.dalnelix_facebook_progressBar);
		// The percentage is rounded up. For example, 3 invites of 7 gives 43; an mInviteMax of 0
		// gives a full bar, or an empty one with no invites.
		int percent = (int) Math.ceil(mInviteNum*100.0 / mInviteMax);
		progressBar.setIndeterminate(false);
		progressBar.setProgress(percent);

		TextView pBarTv = (TextView) rl.findViewById(R.id.dalnelix_facebook_progressBar_text);
		// The progress text template is expected to take the count and the maximum as two integer
		// arguments, e.g. 3 and 7.
		pBarTv.setText(String.format(inviteProgress, mInviteNum, mInviteMax));

		PTLog.info("HashMap=1======================" + MOUtil.getStringResource(mActivity,"dalnelix_fb_invite_invite_text")+ ":" + mInviteNum + ":" + mInviteMax);
		PTLog.info("HashMap=2======================" + String.format(MOUtil.getStringResource(mActivity,"dalnelix_fb_invite_invite_text"), mInviteNum, mInviteMax));
		footerLayout.addView(rl);
		footerLayout.addView(createExplanation("invite"));

	}

	/**
	 * Builds the like tab: requests the ad, marks flag 1, shows a full-size image from the
	 * configured like image URL or a fallback, and fills the footer. The footer holds a like
	 * button bound to the Plugin instance and the description button.
	 */
	private void createLike() {
		PTController ptController = PTController.instance();
		ptController.getTransfer().requestAd(getActivity(), AD_NAME, 0, 0, 0, this);
		PTActivity thisActivity = getActivity();
		RelativeLayout rlFooter = footerLayout;
		if (!FacebookCountCache.hasFlag(mActivity, redVal, 1)) {
			FacebookCountCache.addCount(mActivity, "caltanix_facebook_red", 1);
			redVal = FacebookCountCache.getCount(mActivity, "caltanix_facebook_red");
		}

		int currentIndex = getIndex(activity_like_type_str);
		hideContent(currentIndex);
		rlFooter.removeAllViews();
		hideArrow();

		ScrollView sv = contentTab.get(currentIndex);
		if (sv != null) {
			sv.setVisibility(View.VISIBLE);
		} else {
			sv = new ScrollView(thisActivity);
			sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageButton btnImage = new ImageButton(thisActivity);
			//url
			BitmapLoader bl = new BitmapLoader(thisActivity);
			ImageLoadCallback imageCallback = new ImageLoadCallback(this,btnImage);
			bl.setCallback(imageCallback);
			String url =ptController.getValue("dalnelix_like_image_url");
			if (url == null || url.isEmpty()) {
				url="http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png";
			}
			bl.load(url);
			sv.addView(btnImage,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			contentTab.set(currentIndex, sv);
			contentLayout.addView(sv);
			PTLog.info("likeContent=======================end");
		}

		//创建按钮
		String likeBtnWord = ptController.getValue("dalnelix_facebook_t_like_btn");
		if (likeBtnWord == null || likeBtnWord.isEmpty()) {
			likeBtnWord = "赞";
		}

		Plugin plugin = Plugin.getInstance();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //定义按布局参数
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, metrics);
		lp.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
		Button btnLike = new Button(mActivity);
		btnLike.setText(likeBtnWord);
		btnLike.setTextSize(12);
		btnLike.setTextColor(Color.WHITE);
		btnLike.setPadding(1,1,1,1);
		btnLike.setLayoutParams(lp);
		btnLike.setBackgroundColor(Color.rgb(252, 124, 33));
		btnLike.setOnClickListener(new LikeClickListener(this,plugin));
		this.footerLayout.addView(btnLike);

		// Runs after the footer is rebuilt, so reward rows reflect the current mLikeCount on every
		// visit; it reads actData "1", which must be present.
		changeLikeNum();


		//创建说明
		this.footerLayout.addView(createExplanation("like"));

		PTLog.info("fbBottomContent=======================end");

	}

	/**
	 * Builds the share tab: requests the ad, marks flag 2, and inflates the share layout, whose
	 * icon background animation runs while an image is loading. The footer gets a share button and
	 * the description button.
	 */
	private void createShare() {
		PTController ptController = PTController.instance();
		ptController.getTransfer().requestAd(getActivity(), AD_NAME, 0, 0, 0, this);
		PTActivity thisActivity = getActivity();
		RelativeLayout rlFooter = footerLayout;

		if (!FacebookCountCache.hasFlag(thisActivity, redVal, 2)) {
			FacebookCountCache.addCount(thisActivity, "caltanix_facebook_red", 2);
			redVal = FacebookCountCache.getCount(thisActivity, "caltanix_facebook_red");
		}

		int currentIndex = getIndex(activity_share_type_str);
		hideContent(currentIndex);
		rlFooter.removeAllViews();
		hideArrow();

		ScrollView sv = contentTab.get(currentIndex);
		if (sv != null) {
			sv.setVisibility(View.VISIBLE);
		} else {
			sv = new ScrollView(thisActivity);
			sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout rl = (RelativeLayout)LayoutInflater.from(thisActivity).inflate(R.layout.dalnelix_facebook_form_share, null);

			sv.addView(rl);
			ImageButton btnImage = (ImageButton) rl.findViewById(R.id.dalnelix_id_ad);
			// adButton and ivIcon are set only here. adInfo and flushImage skip the ad image while
			// adButton is still null, so an ad that arrives before this tab is first built only
			// fills info and file.
			ivIcon = (ImageView)rl.findViewById(R.id.dalnelix_id_img);
			AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getBackground();
			animationDrawable.start();

			btnImage.setOnClickListener(new NoOpClickListener(this));

			MOUtil.measureView(rl);
			adButton=btnImage;
			BitmapLoader bl = new BitmapLoader(thisActivity);
			// The image loaded from the configured share URL is handed to AnimationIconCallback
			// together with the running animation.
			AnimationIconCallback imageCallback = new AnimationIconCallback(this, animationDrawable);
			bl.setCallback(imageCallback);
			String url = ptController.getValue("dalnelix_model_share_image");
			if (url == null || url.isEmpty()){
				url="http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png";
			}
			bl.load(url);

			contentTab.set(currentIndex, sv);
			contentLayout.addView(sv);
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //定义按布局参数
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, metrics);
		lp.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);

		String strShare = ptController.getValue("dalnelix_facebook_t_share_btn");

		Button btnShare = new Button(thisActivity);
		btnShare.setBackgroundColor(Color.rgb(252, 124, 33));
		btnShare.setText(strShare);
		btnShare.setTextSize(12);
		btnShare.setTextColor(Color.WHITE);
		btnShare.setPadding(1,1,1,1);

		btnShare.setLayoutParams(lp);
		btnShare.setOnClickListener(new ShareClickListener(this,thisActivity));

		rlFooter.addView(btnShare);
		rlFooter.addView(createExplanation("share"));
	}

	/**
	 * Sends an invite through mShare with the Plugin's invite message under "invite_msg"; success,
	 * cancel and error arrive at the onInvite methods below.
	 */
	final void doInvite() {
		final Plugin plugin = Plugin.getInstance();
		Bundle args = new Bundle();
		String msg = plugin.getInviteMsg();
		args.putString("invite_msg", msg);
		mShare.invite(mActivity, args);
	}

	/**
	 * Shows the downloaded ad image on the share tab's button and hides the loading icon. It needs
	 * both a file and a built share tab. If the file cannot be decoded, the icon stays visible and
	 * nothing changes.
	 */
	private void flushImage() {
		if (file == null || adButton == null) {
			return;
		}

		Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (img != null) {
			adButton.setImageBitmap(img);
			ivIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Linear search for a type's tab position; a type not in tableTypes gives 0, the first tab.
	 */
	private int getIndex(String type) {
		int index = 0;
		for (int i = 0; i < tableTypes.length; ++i) {
			if (tableTypes[i].equals(type)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Maps a type to its configured tab title; model1 falls back to a fixed label, and an unknown
	 * type logs a configuration error and returns null.
	 */
	private String getTitle(String type) {
		PTController ptController = PTController.instance();
		String result = null;

		if (activity_like_type_str.equals(type)) {
			result = ptController.getValue("dalnelix_facebook_t_like");
		} else if (activity_share_type_str.equals(type)) {
			result = ptController.getValue("dalnelix_facebook_t_share");
		} else if (activity_invite_type_str.equals(type)) {
			result = ptController.getValue("dalnelix_facebook_t_invite");
		} else if (activity_model1_type_str.equals(type)) {
			result = ptController.getValue("dalnelix_model_model1_title");
			if (result == null || result.isEmpty()) {
				result="model1";
			}
		}else{
			PTLog.info("dalnelix：dalnelix_activity_type 配置错误");
		}
		PTLog.info( "result = "+result);
		return result;
	}

	/**
	 * Uses the platform id generator on API 18 and above, otherwise MOUtil's counter. The ids let
	 * tabs and dividers refer to each other with RIGHT_OF rules.
	 */
	private int getViewCustomId() {
		if (Build.VERSION.SDK_INT > 17) {
			return View.generateViewId();
		} else {
			return MOUtil.nextId();
		}
	}

	private void hideArrow() {
		if (scrollArrowImg != null) {
			scrollArrowImg.setVisibility(ImageView.INVISIBLE);
		}
	}

	/**
	 * Hides every built tab except the current one. INVISIBLE keeps their space in the layout, and
	 * null entries (tabs never opened) are skipped.
	 */
	private void hideContent(int current) {

		int contentSize = contentTab.size();

		for (int i = 0; i < contentSize; i++) {
			if (i != current) {
				ScrollView content=contentTab.get(i);
				if(content != null) {
					PTLog.info("hideContent======================="+i);
					content.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Opens MOWebLoaderActivity with the url under the "urlforload" extra.
	 */
	final void openWebWithUrl(String url) {
		Intent intent = new Intent(mActivity.getApplicationContext(), MOWebLoaderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlforload", url);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}

	/**
	 * Fetches reward data for the current user; the tab index is kept in the callback so the
	 * requested tab can be opened once data arrives.
	 */
	private void requestActivityData(int idx) {
		ActivityHttp http = new ActivityHttp(mActivity);
		ActDataCallback callback = new ActDataCallback(this, idx);
		http.setCallback(callback);
		http.requestActivity(mUser.getID(), mUser.getName(), mGameUser);
	}

	/**
	 * Places a 315 by 229 dp description overlay over the main content, after removing any earlier
	 * one. Tapping the close icon or the overlay's background removes it through CloseDesListener.
	 */
	final void showDes(String msg_str) {
		closeDes();
		final int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 315, metrics);
		final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229, metrics);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height); //定义按布局参数
		mDesView =(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dalnelix_facebook_form_des,null);
		mDesView.setLayoutParams(lp);

		TextView tv = (TextView) mDesView.findViewById(R.id.dalnelix_facebook_des_content);
		tv.setText(msg_str);
		ImageView iv = (ImageView)mDesView.findViewById(R.id.dalnelix_facebook_des_close);

		iv.setOnClickListener(new CloseDesListener(this));

		mDesView.setOnClickListener(new CloseDesListener(this));

		tv.setOnClickListener(new NoOpClickListener(this));
		fbMainContent.addView(mDesView);
	}

	/**
	 * Ad state filled by adInfo and downloaded: info is the last ad received, and file is its
	 * verified local image.
	 */
	private AdInfo info;
	private File file;
	ImageButton adButton;

	ImageView ivIcon;
	/**
	 * Stores the ad and styles the share button when it exists. It uses a stored image whose file
	 * exists and is not a directory; otherwise it starts a download that reports to downloaded. A
	 * null ad is logged and ignored, leaving the earlier ad in place.
	 */
	@Override
	public void adInfo(Activity act, AdInfo ai) {
		if (ai == null) {
			PTLog.info("SnsV.ai: null");
			return;
		}

		info = ai;
		if (adButton != null) {
			adButton.setBackgroundColor(ai.getBackgroundColor());
			adButton.setContentDescription(ai.getDescription());
		}

		File storedFile = PlatformTransfer.getStorageFile(act, 63, "", ai.getHash());
		if (storedFile != null && storedFile.exists() && !storedFile.isDirectory()) {
			file = storedFile;
			flushImage();
		} else {
			PlatformTransfer tf = PTController.instance().getTransfer();
			tf.download(act, ai.getImageUrl(), 127, this);
		}
	}

	/**
	 * Back presses and the close listener both end here; dismissal goes through the activity
	 * returned by getActivity().
	 */
	public void close() {
		getActivity().dismiss();
	}

	/**
	 * Accepts the downloaded file when no hash came back or the hash matches the stored ad's hash.
	 * A mismatched file is deleted and not shown. It depends on info having been set by adInfo
	 * before the download started.
	 */
	@Override
	public void downloaded(Context ctx, String url, File file, String hex) {
		if (file != null) {
			String hash = info.getHash();
			PTLog.info("FBShare.downloaded: " + hash);
			boolean good = (hex == null || hex.equals(hash));
			if (!good) {
				PTLog.info("FBShare.rm: " + hex);
				file.delete();
				return;
			}
			this.file = file;
			flushImage();
		}
	}

	/**
	 * Builds the tab header and looks up the content and footer containers, then opens tab 0.
	 * changeTab needs contentLayout and footerLayout, so it must stay last.
	 */
	@SuppressLint("ResourceAsColor")
	public void initUI() {
		PTLog.info("SnsView." + "==================initUI");
		PTController ptController = PTController.instance();
		setContentView(R.layout.dalnelix_facebook_form);
		fbMainContent = (RelativeLayout) findViewById(R.id.dalnelix_facebook_maincontent);

		String typeStr=ptController.getValue("dalnelix_activity_type");
		if (typeStr == null || typeStr.isEmpty()) {
			typeStr="like,share,invite,model1";
		}
		PTLog.info("activity_type = "+typeStr);

		// Types are split on commas with no trimming, so "like, share" yields " share", which
		// matches no type.
		String[] tableType = typeStr.split("\\,");
		tableTypes = tableType;
		int tableNum = tableType.length;
		// Cleared because show() runs initUI on every call, and titles and dividers are rebuilt
		// from the configured types.
		if (!tableTitles.isEmpty()) {
			tableTitles.clear();
		}
		fbTabLine.clear();

		RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.dalnelix_facebook_header);

		// Tabs share a 315 dp header with a 1 dp divider between neighbours; 4 tabs give (315 - 3)
		// / 4 = 78 dp each.
		float marginWidth = 1.0f;
		float totalWidth  = 315;
		float tableTitleWidth =((totalWidth - marginWidth * (tableNum - 1))) / tableNum;


		for(int i = 0;i < tableNum;i++){
			String type_str=tableType[i];
			tableTitles.add(i,type_str);

			String title=getTitle(type_str);

			Button fbtab =new Button(mActivity);
			fbtab.setId(getViewCustomId());
			fbtab.setShadowLayer(3, 0, 0, MOUtil.getColorResource(mActivity, "dalnelix_fb_table_shadow_color"));
			fbtab.setOnClickListener(new TabClickListener(SnsViewForm.this,i));


			fbtab.setTextColor(Color.rgb(252, 124, 33));
			fbtab.setText(title);

			fbtab.setBackgroundColor(Color.WHITE);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MOUtil.dpToPx(mActivity, tableTitleWidth), RelativeLayout.LayoutParams.MATCH_PARENT); //定义按钮布局参数
			View v_line_vertical = null;
			RelativeLayout.LayoutParams fblp_line = null;
			// The first tab is anchored at the start, and each later tab sits right of the divider
			// added after the previous tab. Only the last tab gets no divider, so fbTabLine.get(i
			// - 1) is always the divider just before tab i. With a single tab no divider is made.
			if(i == 0){
				// The icon prefix follows position, not type: first "like", last "invite", any
				// middle tab "share".
				fbTabIcon.add(i, "dalnelix_facebook_button_like_");
				lp.addRule(RelativeLayout.ALIGN_PARENT_START);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				if (tableNum > 1) {
					v_line_vertical = new View(mActivity);
					v_line_vertical.setId(getViewCustomId());
					v_line_vertical.setBackgroundColor(Color.rgb(183, 183, 183));
					fblp_line = new RelativeLayout.LayoutParams(MOUtil.dpToPx(mActivity, 1), RelativeLayout.LayoutParams.MATCH_PARENT); //定义按钮布局参数
					fblp_line.addRule(RelativeLayout.RIGHT_OF, fbtab.getId());
				}
			} else
			if(i == tableNum - 1){
				fbTabIcon.add(i, "dalnelix_facebook_button_invite_");
				lp.addRule(RelativeLayout.RIGHT_OF, fbTabLine.get(i - 1).getId());
			}else{
				fbTabIcon.add(i, "dalnelix_facebook_button_share_");
				lp.addRule(RelativeLayout.RIGHT_OF, fbTabLine.get(i - 1).getId());
				v_line_vertical = new View(mActivity);
				v_line_vertical.setId(getViewCustomId());
				v_line_vertical.setBackgroundColor(Color.rgb(183, 183, 183));
				fblp_line = new RelativeLayout.LayoutParams(MOUtil.dpToPx(mActivity, 1), RelativeLayout.LayoutParams.MATCH_PARENT); //定义按钮布局参数
				fblp_line.addRule(RelativeLayout.RIGHT_OF, fbtab.getId());
			}
			rlHeader.addView(fbtab, lp);
			if(v_line_vertical != null) {
				rlHeader.addView(v_line_vertical, fblp_line);
				fbTabLine.add(v_line_vertical);
			}
			fbTab.add(i,fbtab);
			// A null placeholder per tab lets the create methods replace it with set() once
			// content is built.
			contentTab.add(i,null);//内容初始化，
		}

		//点击关闭
		fbClose =(ImageView) findViewById(R.id.dalnelix_facebook_close);
		fbClose.setOnClickListener(new FloatWindowCloseListener(SnsViewForm.this));
		contentLayout = (RelativeLayout) findViewById(R.id.dalnelix_facebook_content);
		footerLayout = (RelativeLayout) findViewById(R.id.dalnelix_facebook_bottom_content);

		changeTab(0);
	}

	/**
	 * Opens the ad's link URL when an ad has been received and the URL is non-empty.
	 */
	public void onAdPressed() {
		if (info == null) {
			PTLog.info("SnsV: Invalid the Ad Info!");
			return;
		}

		String url = info.getLinkUrl();
		if (url != null && !url.isEmpty()) {
			MOUtil.openUrl(getActivity(), url);
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	@Override
	public void onInviteCancel() {
		String str = PTController.instance().getValue("dalnelix_facebook_txt_cancel");
		MOUtil.showInfo(mActivity, str);
	}

	/**
	 * The error template gets the exception's string form as its single argument.
	 */
	@Override
	public void onInviteError(FacebookException e) {
		String strError = PTController.instance().getValue("dalnelix_facebook_txt_error");

		MOUtil.showInfo(mActivity, String.format(strError, e.toString()));
	}

	/**
	 * Shows the success text, then reports the invited ids in args to the server; the answer goes
	 * to ThirdTabDataCallback.
	 */
	@Override
	public void onInviteSuccess(List<String> args) {
		PTLog.info("onInviteSuccess  - args." + "==================");
		String info = PTController.instance().getValue("dalnelix_facebook_txt_success");
		MOUtil.showInfo(mActivity, info);

		InviteHttp http = new InviteHttp(mActivity);
		ThirdTabDataCallback callback = new ThirdTabDataCallback(this);
		http.setCallback(callback);
		http.requestInvite(mUser.getID(), mUser.getName(), mGameUser, args);

	}

	@Override
	public void onShareCancel() {
		String info = PTController.instance().getValue("dalnelix_facebook_txt_cancel");

		MOUtil.showInfo(mActivity, info);
	}

	/**
	 * The same error template as invites, filled with an empty string because no exception is
	 * given.
	 */
	@Override
	public void onShareError() {
		String strError = PTController.instance().getValue("dalnelix_facebook_txt_error");
		
		MOUtil.showInfo(mActivity, String.format(strError, ""));
	}

	/**
	 * Reports the share to the server; the success text is a local captured by the callback, and a
	 * server error shows nothing.
	 */
	@Override
	public void onShareSuccess() {
		String info = PTController.instance().getValue("dalnelix_facebook_txt_success");

		//请求
		ShareHttp http = new ShareHttp(mActivity);
		// The success text is shown once the server has answered.
		http.setCallback(new RequestCallback() {
			@Override
			public void onError(PTError err) {
			}

			@Override
			public void onResult(int ret, Object obj) {
				MOUtil.showInfo(mActivity, info);
			}
		});
		http.requestShare(mUser.getID(), mUser.getName(), mGameUser);
	}

	/**
	 * Cancels the pending ad request by name, and also the image download when an ad was received.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PTController ptController = PTController.instance();
		PlatformTransfer tf = ptController.getTransfer();
		tf.cancelAd(AD_NAME);
		if (info != null) {
			tf.cancelDownload(info.getImageUrl());
		}
	}

	/**
	 * Views are built after super.show(), and again on each later show() call.
	 */
	@Override
	public void show() {
		super.show();
		initUI();
	}

	private void showArrow() {
	}

}
