/*
 * Reads the form's activity, user, game user and like count at click time, so each click sends the
 * values current at that moment.
 */
package com.caltanix.facebook;

import android.view.View;

/**
 * One click opens the app link and also sends a like request for the current user.
 */
class LikeClickListener implements View.OnClickListener
{
    final SnsViewForm form;
    final Plugin plugin;

    LikeClickListener(SnsViewForm f, Plugin p) {
        form = f;
        plugin = p;
    }

    @Override
    public void onClick(View v) {
        form.openWebWithUrl(plugin.getAppLink());

        LikeHttp like = new LikeHttp(form.mActivity);
        // The reply is stored by LikeListCallback on this listener's form.
        like.setCallback(new LikeListCallback(this));
        // The current like count goes out with the user's id and name; this listener changes none
        // of these values itself.
        like.requestLike(form.mUser.getID(), form.mUser.getName(),
                form.mGameUser, form.mLikeCount);
    }
}
