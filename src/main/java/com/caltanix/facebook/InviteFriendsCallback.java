/*
 * Turns a Graph API friends response into a game request. It reads the data array from the raw
 * response and joins the friends' ids with commas. It then shows share.gameRequestDialog addressed
 * to those ids, with text as both title and message.
 */
package com.caltanix.facebook;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.GameRequestContent;
import com.ralnelia.lohsy.dalnelix.PTLog;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteFriendsCallback implements GraphRequest.Callback {
    final Share share;
    final String text;

    InviteFriendsCallback(Share pShare, String pText) {
        share = pShare;
        text = pText;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {

            String ids = "";
            // A raw response with no data array throws here, and the exception is handled by the
            // catch below.
            JSONArray friends = new JSONObject(response.getRawResponse()).getJSONArray("data");
            for (int i = 0; i < friends.length(); i++) {
                PTLog.info("invite  - .==================" + friends.getJSONObject(i).getString("id") + ":" + friends.getJSONObject(i).getString("name"));
                // Only the first id goes in without a leading comma, so friends with ids 11 and 22
                // give "11,22". With no friends, ids stays empty and the dialog is still shown.
                if (ids == "") {
                    ids += friends.getJSONObject(i).getString("id");
                } else {
                    ids += "," + friends.getJSONObject(i).getString("id");
                }

            }
            PTLog.info("invite  - JSONException.==================" + ids);
            GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                    .setTitle(text)
                    .setMessage(text)
                    .setTo(ids)
                    .build();
            share.gameRequestDialog.show(gameRequestContent);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener hears a failed friend request as it hears a failed game request.
            if (share.listener != null) {
                share.listener.onInviteError(new FacebookException(e.toString()));
            }
        }
    }
}
