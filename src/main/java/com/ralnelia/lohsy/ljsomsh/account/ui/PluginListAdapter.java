/*
 * Backs a list of the plugins known to PTController, showing one text row per plugin with its name
 * and two version strings. The count, items and rows are read from the controller on every call
 * and are not cached.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.R;

/**
 * plugin情報一覧表示用listView adapter 
 */

public class PluginListAdapter extends BaseAdapter {
	
	@Override
	public int getCount() {
		return PTController.instance().getPluginsCount();
	}

	@Override
	public Object getItem(int position) {
		PTController cont = PTController.instance();
		String[] pluginIds = cont.getPluginIds();
		// The position indexes getPluginIds, so that array must be at least getPluginsCount long.
		String pluginId = pluginIds[position];
		return cont.getPlugin(pluginId);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		
		// Inflates a row only when there is no recycled one; a recycled row is reused and reset
		// below.
		if(convertView == null){
	        LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.dalnelix_form_about_item, parent, false);
		}
		
		// The background is set on every call because a recycled row keeps its old colour;
		// position 0 gets line_odd and position 1 gets line_even, so the colours count rows from
		// one.
		if(position % 2 == 0){
			convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_odd"));
		}else{
			convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_even"));
		}
		
		PTController cont = PTController.instance();
		String[] pluginIds = cont.getPluginIds();
		String pluginId = pluginIds[position];
		PTModule plugin = cont.getPlugin(pluginId);
		
		TextView text = (TextView)convertView.findViewById(R.id.dalnelix_tv_text);		
		
		// Fills "%s %s/%s" with name, version and in-version, for example "Pay 1.2/3".
		String viewText = String.format("%s %s/%s", 
				plugin.pluginName(),
				plugin.pluginVersion(),
				plugin.pluginInVersion());
		
		text.setText(viewText);
		
		return convertView;
	}

}
