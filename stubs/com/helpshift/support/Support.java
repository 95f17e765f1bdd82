// Stand-in for the Helpshift help-desk SDK's screens (com.helpshift.support.Support): showFAQs and
// showConversation open a plain dialog that says which screen it is, with a Close button; opening it begins
// a session and closing it (Close or Back) ends the session, each through the delegate last set.
package com.helpshift.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpshift.Core;

import java.io.File;

public class Support {
    private static Delegate delegate;

    /**
     * Only sessionBegan and sessionEnded are ever called here; the SDK also calls the
     * conversation, survey, attachment and notification callbacks as those events happen.
     */
    public interface Delegate {
        void sessionBegan();

        void sessionEnded();

        void newConversationStarted(String newMessage);

        void userRepliedToConversation(String newMessage);

        void userCompletedCustomerSatisfactionSurvey(int rating, String feedback);

        void conversationEnded();

        void displayAttachmentFile(File attachmentFile);

        void didReceiveNotification(int newMessagesCount);
    }

    public static void setDelegate(Delegate d) {
        delegate = d;
    }

    public static void showFAQs(Activity activity) {
        show(activity, "Helpshift FAQs");
    }

    public static void showConversation(Activity activity) {
        show(activity, "Helpshift conversation");
    }

    private static void show(Activity activity, String which) {
        if (Core.installedDomain() == null || activity == null) {
            System.out.println("[helpshift] not installed, cannot show " + which);
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setId(id(activity, "dalnelix_helpshift_id_title"));
        title.setText(which);
        layout.addView(title);
        Button close = new Button(activity);
        close.setId(id(activity, "dalnelix_helpshift_id_close"));
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                System.out.println("[helpshift] closed " + which);
                if (delegate != null) {
                    delegate.sessionEnded();
                }
            }
        });
        dialog.show();
        System.out.println("[helpshift] showing " + which);
        if (delegate != null) {
            delegate.sessionBegan();
        }
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
