/*
 * Builds the announcement popup from values held by PTController: a header title, a list of item
 * labels and one content text per item. The first content is shown at once, and an
 * AnnouncementAdapter links each item button to its content in the same text view. The close
 * button goes through FloatWindowClickListener, which re-enables the float window before
 * dismissing the dialog.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

public class AnnouncementDialog extends Dialog {
    /**
     * Kept for the adapter and for the close listener, which passes it to the controller.
     */
    Activity activity;
    public AnnouncementDialog(@NonNull Activity activity) {
        super(activity, R.style.dalnelix_style_update_tipDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalnelix_announcement_tip_layout);


        Button button = (Button) this.findViewById(R.id.dalnelix_id_announcement_form_header_close_button);
        button.setOnClickListener(new FloatWindowClickListener(this));
        PTController controller = PTController.instance();
        // The title is read from the controller's values under "dalnelix_announcement_title".
        String title = controller.getValue("dalnelix_announcement_title");
        TextView header = findViewById(R.id.dalnelix_id_announcement_form_headr_title_textview);
        header.setText(title);


        // Items come as one comma-separated value, with "a,b,c,d" used when it is missing. For
        // example "News,Events" gives two items, with content keys dalnelix_announcement_content_0
        // and dalnelix_announcement_content_1.
        String itemsString = controller.getValue("dalnelix_announcement_items");
        if (null == itemsString) {
            itemsString = "a,b,c,d";
        }
        // split drops trailing empty strings, so a value of "," yields no items at all, while a
        // missing value yields four.
        String[] items = itemsString.split("\\,");
        String[] contents = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            String key = "dalnelix_announcement_content_" + i;
            String currentString = controller.getValue(key);
            if (null == currentString) {
                currentString = "公告内容 " + i;
            }
            contents[i] = currentString;
        }

        TextView contentView = findViewById(R.id.dalnelix_id_announcement_content_texview);
        // Guards the case of zero items, where nothing is shown in the content view.
        if (contents.length > 0) {
            contentView.setText(contents[0]);
        }


        ListView listView = findViewById(R.id.dalnelix_id_announcement_content_items_listview);
        listView.setAdapter(new AnnouncementAdapter(activity, listView, contentView, Arrays.asList(items), Arrays.asList(contents)));

         // Keeps the header drawn above its siblings.
         header.bringToFront();
    }


}
