/*
 * Lists the saved users held by the Plugin singleton, keeping no copy, so count, items and IDs are
 * read from the plugin on every call. Each row shows the display name and an icon chosen by
 * account kind. Tapping the name reports a selection through an ItemClickListener. Tapping the
 * delete button removes that user from the plugin, saves the list, refreshes the rows and then
 * reports the deletion. Both events go to the SelectionListener given to the constructor, which
 * may be null.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

public class LoggedUsersAdapter extends BaseAdapter implements View.OnClickListener{

	
	/**
	 * Package-visible so that ItemClickListener can read it at click time.
	 */
	SelectionListener listener;
	
	public LoggedUsersAdapter(ListView listView, SelectionListener listener, Context context)
	{
		this.listView = listView;
		
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		return Plugin.getInstance().getUserCount();
	}

	@Override
	public Object getItem(int index)
	{
		return Plugin.getInstance().getUserAt(index);
	}

	@Override
	public long getItemId(int index)
	{
		// The item ID is the user's ID string parsed as a long: "10025" gives 10025, and a string
		// that is not a decimal long makes Long.parseLong throw NumberFormatException.
		return Long.parseLong(Plugin.getInstance().getUserAt(index).getID());
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		Context context = parent.getContext();
		
		if(convertView == null)
		{
			// A recycled row is reused as is; the text, icon, tag and listeners below are all set
			// again, so nothing from the previous user remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.dalnelix_login_form_logged_users_listview_cell_layout, null);
		}
		
		PTUser user = (PTUser)getItem(index);
		
		TextView tv = (TextView) convertView.findViewById(R.id.dalnelix_login_form_logged_users_listview_cell_textview);
		
		tv.setText(MOUtil.getAccountDisplayName(context, user));
		
		// A fresh listener each time makes a recycled row report its current position and user.
		tv.setOnClickListener(new ItemClickListener(LoggedUsersAdapter.this, index, user));
		
		ImageView tip = (ImageView) convertView.findViewById(R.id.dalnelix_login_form_logged_users_listview_cell_tip_image);
		
		// Only a quick account bound to Facebook, or a Google quick account, gets a provider tip;
		// every other user gets the default avatar.
		if(user.isGuestAccount()){
			tip.setImageResource(R.drawable.dalnelix_login_form_logged_user_avatar);
		}else if (user.isQuickAccount()) {
			if(user.isFacebookBound()){
				// 如果是绑定了facebook的用户
				tip.setImageResource(R.drawable.dalnelix_login_form_facebook_tip);
			}else if(user.isGoogleAccount()){
				tip.setImageResource(R.drawable.dalnelix_login_form_google_tip);
			}else{
				tip.setImageResource(R.drawable.dalnelix_login_form_logged_user_avatar);
			}
		} else {
			tip.setImageResource(R.drawable.dalnelix_login_form_logged_user_avatar);
		}
		
		ImageButton deleteUserBtn = (ImageButton)convertView.findViewById(R.id.dalnelix_login_form_logged_users_listview_cell_delete_user);
		// The index is stored as the tag so the one shared onClick can tell rows apart; tag 2
		// means the user at index 2.
		deleteUserBtn.setTag(index);
		deleteUserBtn.setOnClickListener(LoggedUsersAdapter.this);
		
		return convertView;
	}
	
	private Context context;
	
    @Override
    public void onClick(View v) {
        // Turns the boxed Integer tag from getView back into an int through its string form.
        int index = Integer.parseInt(v.getTag().toString());

        // The user is fetched before removal, because afterwards this index no longer points to
        // it.
        PTUser user = (PTUser)getItem(index);

        Plugin plugin = Plugin.getInstance();

        plugin.removeUser(user.getID());

        plugin.saveUsers(context);

        notifyDataSetChanged();

        // The listener gets the old index and the removed user, after the plugin list has already
        // changed.
        if (listener != null) listener.deletedItem(index, user);
    }

    private ListView listView;

    // 选择事件
    public interface SelectionListener {
        void selectItem(int position, PTUser user);

        void deletedItem(int position, PTUser user);
    }
}
