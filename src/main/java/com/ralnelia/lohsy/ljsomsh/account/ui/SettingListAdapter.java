/*
 * Supplies a fixed two-row settings list with no backing data. Each row comes from one item layout
 * and is filled entirely from resources looked up by name: an alternating background color, a
 * per-row label, a shared icon, a shared arrow image and a shared text color.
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
import com.ralnelia.lohsy.dalnelix.R;

public class SettingListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The row count is hard-coded. Adding a row also needs a new case in getView's switch, or
        // that row shows an empty label.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object, so every position returns the same empty string.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Recycled rows are reused as given. Every property below is set on each call, so nothing
        // from an earlier position carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dalnelix_form_setting_item, parent, false);
        }
        // The test is on the zero-based index, so position 0 takes the "odd" color and position 1
        // the "even" one.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_odd"));
        } else {
            convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_even"));
        }
        String text = "";
        switch (position) {
            case 0:
                text = MOUtil.getStringResource(context, "dalnelix_str_settingt_form_i0");
                break;
            case 1:
                text = MOUtil.getStringResource(context,"dalnelix_str_settingt_form_i4");
                break;
            default:
                break;
        }
        TextView name = (TextView) convertView.findViewById(R.id.dalnelix_tv_text);
        name.setText(text);
        ImageView logo = (ImageView) convertView.findViewById(R.id.dalnelix_iv_icon);
        ImageView gt = (ImageView) convertView.findViewById(R.id.dalnelix_iv_gt);
        logo.setImageResource(MOUtil.getDrawableId(context, "dalnelix_platform_r1"));
        gt.setImageResource(MOUtil.getDrawableId(context, "dalnelix_platform_gt2"));
        name.setTextColor(MOUtil.getColorResource(context, "dalnelix_view_list_item_name_cr3"));
        return convertView;
    }
}
