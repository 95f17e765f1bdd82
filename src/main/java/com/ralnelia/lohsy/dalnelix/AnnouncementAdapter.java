/*
 * Backs the list of announcement titles in AnnouncementDialog. Each row is a button showing one
 * item, and tapping it puts the matching entry of contents into the shared title view and moves
 * the highlight to that row. Positions link the two lists, so contents must have an entry at every
 * index that items has. The highlight lives in selectedIndex: getView paints rows as they are
 * bound, while onClick calls highlightItem to repaint rows already on screen. listView must be the
 * list this adapter is attached to, because highlightItem reads its children.
 */
package com.ralnelia.lohsy.dalnelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Row labels; the size of this list is the row count, and a null list gives zero rows.
     */
    private List<String> items;
    /**
     * Text for each row, read at the same index as items.
     */
    private List<String> contents;
    private List<Button> buttons = new ArrayList<>();
    /**
     * Receives the content of the tapped row; when it is null, taps do nothing.
     */
    private TextView titleView;
    private Context context;
    private ListView listView;

    public AnnouncementAdapter(Context context, ListView listView, TextView titleView, List<String> items, List<String> contents) {
        this.context = context;
        this.titleView = titleView;
        this.items = items;
        this.contents = contents;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Falls back to the parent's context when none was passed in.
        if (context == null) {
            context = parent.getContext();
        }
        // Rows are inflated only when no recycled view is given. A recycled row gets the
        // background of its own position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dalnelix_announcement_content_listview_cell, null);
        }
        String item = items.get(position);
        Button button = (Button) convertView.findViewById(R.id.announcement_content_button_id);
        button.setText(item);
        // The position is stored in the tag so onClick can find the row's content without another
        // lookup.
        button.setTag(R.id.dalnelix_announcement_content_listview_cell_button_id, position);
        button.setOnClickListener(this);
        // The selected row is highlighted, the others not; row 0 starts selected, matching the
        // content the dialog shows first.
        if (position == selectedIndex) {
            selectedButton = button;
            button.setBackgroundResource(R.drawable.dalnelix_announcement_form_content_selected_item_bg);
        } else {
            button.setBackgroundResource(R.drawable.dalnelix_announcement_form_content_normal_item_bg);
        }
        buttons.add(position, button);
        return convertView;
    }

    private Button selectedButton;
    private int selectedIndex;

    @Override
    public void onClick(View v) {
        if (null != titleView) {
            if (v.getId() == R.id.announcement_content_button_id) {

                // The tag holds the Integer position set in getView and is read back through its
                // text, e.g. 3 gives "3" and then 3.
                String tagInt = v.getTag(R.id.dalnelix_announcement_content_listview_cell_button_id).toString();
                int index = Integer.parseInt(tagInt);
                String contentString = null;
                if (null != contents) {
                    contentString = contents.get(index);
                }
                titleView.setText(contentString);
                highlightItem(index);

            }
        }
    }

    /**
     * Only the rows laid out as children are redrawn here; child i is row first visible + i. The
     * others take their background in getView.
     */
    private void highlightItem(int index) {
        // Stored first so that rows bound later by getView get the right background.
        selectedIndex = index;
        for (int i = 0; i < listView.getChildCount(); i++) {
            Button btn = (Button) listView.getChildAt(i).findViewById(R.id.announcement_content_button_id);
            if( listView.getFirstVisiblePosition() + i != index) {
                btn.setBackgroundResource(R.drawable.dalnelix_announcement_form_content_normal_item_bg);
            } else {
                btn.setBackgroundResource(R.drawable.dalnelix_announcement_form_content_selected_item_bg);
            }
        }

    }

}
