/*
 * On a click, builds an activity request from two controller values, the package name of
 * form.mActivity, the controller user's id and the role and server ids of form.mGameUser, and
 * sends it. It then opens the controller's dalnelix_model_model1_link value through
 * form.openWebWithUrl.
 */
package com.caltanix.facebook;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

/**
 * 请求活动详细，并打开活动描述
 */
class ActivityClickListener implements View.OnClickListener {
    final SnsViewForm form;
    final PTController controller;

    ActivityClickListener(SnsViewForm pForm, PTController pController) {
        form = pForm;
        controller = pController;
    }

    @Override
    public void onClick(View view) {
        String app = controller.getValue("dalnelix_app_name");
        String activityId = controller.getValue("dalnelix_model_model1_activityId");
        String packageName = form.mActivity.getPackageName();
        String userId = controller.getUser().getID();
        String gameUserId = form.mGameUser.getRoleId();
        String serverId = form.mGameUser.getServerId();
        FacebookActivityRequest request = new FacebookActivityRequest(form.mActivity);
        // The request's outcome only reaches RequestLogCallback, which logs it. The link below is
        // opened right after requestActivity returns, with no wait for that outcome.
        request.setCallback(new RequestLogCallback(this));
        request.requestActivity(app, activityId,packageName,userId,gameUserId,serverId);
        String url = controller.getValue("dalnelix_model_model1_link");
        form.openWebWithUrl(url);
    }
}
