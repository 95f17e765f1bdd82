/*
 * Backs a list of sign-in providers taken from the shared PTController singleton, showing one row
 * per auth with its resolved name, small icon and an arrow image. Each row is mapped to an MOAuth
 * through the controller's id array at the same position, so no list data is held in the adapter
 * itself.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.R;

public class AuthListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // The row count comes straight from the controller on each call, so the list follows
        // whatever auths the controller holds when the ListView next asks.
        PTController mgr = PTController.instance();
        return mgr.getAuthsCount();
    }

    @Override
    public Object getItem(int pos) {
        PTController mgr = PTController.instance();
        // The id array is fetched again on every call and indexed by pos, so pos must be below its
        // length; getView maps a row to its MOAuth in the same way.
        String[] platforms = mgr.getAuthIds();
        return mgr.getAuth(platforms[pos]);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row view is reused as is; inflation happens only when the ListView passes
        // null.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.dalnelix_form_talist_item, parent, false);
        }

        TextView tv;
        ImageView iv;
        // Rows alternate between two colour resources by parity: positions 0, 2 and 4 take the
        // first, while 1 and 3 take the second.
        if (pos % 2 == 0) {
            //짝수번째 행
            v.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_odd"));
        } else {
            //홀수번째 행
            v.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_even"));
        }

        PTController mgr = PTController.instance();
        String[] platforms = mgr.getAuthIds();
        MOAuth auth = mgr.getAuth(platforms[pos]);
        String username = auth.getUserName();
        // The auth's user name is passed as a string resource name and replaced by what MOUtil
        // resolves for it.
        username = MOUtil.getStringResource(context, username);
        tv = (TextView) v.findViewById(R.id.dalnelix_tv_text);
        tv.setText(username);
        iv = (ImageView)v.findViewById(R.id.dalnelix_iv_icon);
        ImageView gt = (ImageView)v.findViewById(R.id.dalnelix_iv_gt);
        // The small icon value is looked up as a drawable resource name, not loaded as a remote
        // image.
        iv.setImageResource(MOUtil.getDrawableId(context, auth.getIconUrl(MOAuth.SIZE.SMALL)));
        gt.setImageResource(R.drawable.dalnelix_platform_gt2);
        tv.setTextColor(MOUtil.getColorResource(context, "dalnelix_view_list_item_name_cr3"));
        return v;
    }
}
