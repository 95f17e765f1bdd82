/*
 * Lists the platform's auth components from PTController. The count, the items and the rows are
 * read fresh from the controller on every call, so the list follows whatever auth ids the
 * controller holds at that moment. Rows alternate two background colours and show each component's
 * name, small icon and an arrow image.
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

public class TAListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // getCount uses getAuthsCount while getItem and getView index into getAuthIds, so the two
        // must agree in length or the lookups run past the end of the array.
        return PTController.instance().getAuthsCount();
    }

    @Override
    public Object getItem(int item) {
        PTController controller = PTController.instance();
        String[] authIds = controller.getAuthIds();
        return controller.getAuth(authIds[item]);
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row skips inflation; everything below is reset on every call, so a reused row
        // shows no data from its previous position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dalnelix_form_talist_item, parent, false);
        }
        // Positions 0, 2 and 4 use the colour named "dalnelix_platform_color_line_odd"; positions
        // 1, 3 and 5 use the "_even" one.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_odd"));
        } else {
            convertView.setBackgroundColor(MOUtil.getColorResource(context, "dalnelix_platform_color_line_even"));
        }
        PTController controller = PTController.instance();
        String[] authIds = controller.getAuthIds();
        MOAuth auth = controller.getAuth(authIds[position]);
        // The value from getUserName is looked up as a string resource name through MOUtil and is
        // not shown as it is.
        String text = MOUtil.getStringResource(context, auth.getUserName());
        TextView name = (TextView) convertView.findViewById(R.id.dalnelix_tv_text);
        name.setText(text);
        ImageView logo = (ImageView) convertView.findViewById(R.id.dalnelix_iv_icon);
        ImageView gt = (ImageView) convertView.findViewById(R.id.dalnelix_iv_gt);
        // The small icon URL is likewise looked up as a drawable name.
        logo.setImageResource(MOUtil.getDrawableId(context, auth.getIconUrl(MOAuth.SIZE.SMALL)));
        gt.setImageResource(MOUtil.getDrawableId(context, "dalnelix_platform_gt2"));
        name.setTextColor(MOUtil.getColorResource(context, "dalnelix_view_list_item_name_cr3"));
        return convertView;
    }
}
