/*
 * List adapter that reads users from the Plugin singleton on every call and holds no data of its
 * own; count, items and ids all come from getUserCount and getUserAt. Each row shows the account's
 * display name, an icon chosen by account type, a stripe colour by row parity, and a distinct
 * marker and text colour for the first row.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

public class UsersAdapter extends BaseAdapter{

    @Override
    public int getCount(){
        Plugin plugin = Plugin.getInstance();
        return plugin.getUserCount();
    }

    @Override
    public Object getItem(int position){
        Plugin plugin = Plugin.getInstance();
        return plugin.getUserAt(position);
    }

    @Override
    public long getItemId(int position){
        Plugin plugin = Plugin.getInstance();
        // The id is the user's ID string parsed as a long, so an ID that is not a decimal number
        // makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(plugin.getUserAt(position).getID());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row view is reused as it is, and only a null view is inflated; attachToRoot
        // is false because the list attaches the row itself.
        if(view == null){
            view = LayoutInflater.from(context).inflate(
                    R.layout.dalnelix_form_users_item,
                    parent, false);
        }
        // Rows 0, 2, 4 take the colour resource named with "line_odd" and rows 1, 3, 5 the one
        // named with "line_even"; both branches set a colour, so a recycled row never keeps its
        // old stripe.
        if(position % 2 == 0){
            view.setBackgroundColor(MOUtil.getColorResource(context,"dalnelix_platform_color_line_odd"));
        }
        else{
            view.setBackgroundColor(MOUtil.getColorResource(context,"dalnelix_platform_color_line_even"));
        }
        PTUser user = (PTUser)getItem(position);

        TextView name =
                (TextView)view.findViewById(R.id.dalnelix_tv_text);
        name.setText(MOUtil.getAccountDisplayName(context,user));
        {
            ImageView icon =
                    (ImageView)view.findViewById(R.id.dalnelix_iv_icon);

            // Guest accounts are checked first. A quick account that is both Facebook-bound and a
            // Google account shows the Facebook icon, because that test comes first. Every
            // remaining case falls back to the default caltanix icon.
            if(user.isGuestAccount() == true){
                icon.setImageResource(R.drawable.dalnelix_caltanix_icon_g_48);
            }
            else if(user.isQuickAccount() == true){
                if(user.isFacebookBound())
                    icon.setImageResource(R.drawable.dalnelix_facebook_icon_48);
                else if(user.isGoogleAccount())
                    icon.setImageResource(R.drawable.dalnelix_google_icon_48);
                else
                    icon.setImageResource(R.drawable.dalnelix_caltanix_icon_48);
            }
            else
                icon.setImageResource(R.drawable.dalnelix_caltanix_icon_48);

        }
        {
            ImageView gt = (ImageView)view.findViewById(R.id.dalnelix_iv_gt);
            // Only position 0 gets the gt1 marker and the cr1 name colour, and every other row
            // gets gt2 and cr2; setting both in each branch clears whatever a recycled first-row
            // view carried.
            if(position == 0){
                gt.setImageResource(R.drawable.dalnelix_platform_gt1);
                name.setTextColor(MOUtil.getColorResource(context,"dalnelix_view_list_item_name_cr1"));
            }
            else{
                gt.setImageResource(R.drawable.dalnelix_platform_gt2);
                name.setTextColor(MOUtil.getColorResource(context,"dalnelix_view_list_item_name_cr2"));
            }
        }
        return view;
    }
}
