/*
 * Full-screen dialog that shows one feedback entry and its reply. The constructor inflates the
 * layout, wires the back and image buttons to listener objects, and fills each text view with
 * fixed literal text. The submission-time, reply-time and reply-agent lines are built with
 * MOUtil.getFormattedString from a named string resource plus one argument each. Tapping the image
 * swaps in an icon looked up by resource name, and back defers to the activity's back().
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class FeedbackInfoForm extends FullScreenDialog{
    //img
    private ImageButton mIBImage;
    //title
    private TextView mTVTitle;
    //content
    private TextView mTVContent;
    //提交时间
    private TextView mTVTime;
    //回复内容
    private TextView mTVReply;
    //回复时间
    private TextView mTVReplyTime;
    //回复客服
    private TextView mTVReplyCS;

    public FeedbackInfoForm(PTActivity activity, HashMap<String,Object> param){
        super(activity);

        Context context = getContext();
        setContentView(R.layout.dalnelix_form_feedback_info);
        {
            ImageButton back =
                    (ImageButton)findViewById(R.id.dalnelix_id_back);
            back.setOnClickListener(new FeedbackInfoBackListener(this));

            mIBImage = (ImageButton)findViewById(R.id.dalnelix_id_image);
            mIBImage.setOnClickListener(new FeedbackInfoImageListener(this));

            mTVTitle = (TextView)findViewById(R.id.dalnelix_tv_title);
            mTVTitle.setText("ABCDEFG-HIJKLMN");

            mTVContent = (TextView)findViewById(R.id.dalnelix_tv_content);
            mTVContent.setText("OPQ-RST-UVW-XYZ");

            mTVTime = (TextView)findViewById(R.id.dalnelix_tv_created);
            // getFormattedString receives the context, a string resource name and an argument
            // array; the array's single element fills that resource's format to give the displayed
            // submission-time line.
            mTVTime.setText(MOUtil.getFormattedString(
                    context,"dalnelix_form_feedback_info_t1",new Object[]{"2016-08-08 20:08:08"}));

            mTVReply = (TextView)findViewById(R.id.dalnelix_tv_reply);
            mTVReply.setText("U can say u abc");

            mTVReplyTime = (TextView)findViewById(R.id.dalnelix_tv_reply_time);
            mTVReplyTime.setText(MOUtil.getFormattedString(
                    context,"dalnelix_form_feedback_info_t2",new Object[]{"2016-08-08 20:20:20"}));

            mTVReplyCS = (TextView)findViewById(R.id.dalnelix_tv_reply_cs);
            mTVReplyCS.setText(MOUtil.getFormattedString(
                    context,"dalnelix_form_feedback_info_cs",new Object[]{"ABC"}));
        }
    }

    final void onImage(){
        // The icon is resolved by name through MOUtil.getDrawableId at tap time, whereas
        // FeedbackForm uses the generated R.drawable constant for the same name.
        mIBImage.setImageResource(
                MOUtil.getDrawableId(getContext(),"dalnelix_caltanix_icon_120"));
    }

    @Override
    public void onBackPressed() {
        getActivity().back();
    }
}
