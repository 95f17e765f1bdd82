/*
 * Helpers that the Facebook and float window tests share. boot registers a lifecycle callback that
 * records each created activity in a static list, then starts the driver; lastOpened and
 * closeWebPage read the newest entry. login sends Unity's login message and settles until an
 * AG_Login answer shows up or 20 seconds pass. requests and count read the stub server's log and
 * Unity's messages, while footer and tap reach into the SNS view.
 */
package com.caltanix.facebook;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.MOWebLoaderActivity;
import com.ralnelia.lohsy.dalnelix.R;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps the Facebook and float window tests share: boot, Unity's login, the SNS view's parts, the server's log. */
public final class FbSteps {
    /**
     * Unity's login message; login waits for a reply that contains enOperateType_AG_Login.
     */
    public static final String LOGIN = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Login\"}";
    public static final String SHARE = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_FaceBookShare\","
            + "\"serverId\":\"s1\",\"playerId\":\"hero\"}";

    private FbSteps() {
    }

    /**
     * Never cleared here, so entries from earlier activities stay in the list; only the last
     * element is read.
     */
    private static final List<Activity> opened = new ArrayList<>();

    /**
     * The activity the app opened last (a form shown over the game, which has no owner, stays the
     * driver's top screen while an activity opens above it).
     */
    public static Activity lastOpened() {
        // Throws IndexOutOfBoundsException when no activity has been recorded yet.
        return opened.get(opened.size() - 1);
    }

    /** The "urlforload" of the web page the app opened last, which is then closed. */
    public static String closeWebPage(AppDriver app) {
        Activity page = lastOpened();
        // Any other kind of activity gives null, but it is still finished.
        String url = page instanceof MOWebLoaderActivity ? page.getIntent().getStringExtra("urlforload") : null;
        page.finish();
        app.settle();
        return url;
    }

    /** Boots the app with the config keys given as key, value pairs, and answers Unity's init. */
    public static AppDriver boot(String... config) throws Exception {
        // Registered before the driver starts, so the first activities it creates are recorded
        // too.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { opened.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return AppDriver.init(config);
    }

    /** Unity's login (the automatic flow), waiting for its AG_Login answer. */
    public static AppDriver loggedIn(String... config) throws Exception {
        return login(boot(config));
    }

    /** Unity's login, waiting for its AG_Login answer. */
    public static AppDriver login(AppDriver app) {
        app.send(LOGIN);
        // A 20000 ms wall-clock deadline. If no answer comes, the driver is returned anyway and
        // later assertions show the failure.
        long end = System.currentTimeMillis() + 20000;
        // Counts matching lines over the whole list, so an AG_Login answer from before this call
        // ends the wait at once.
        while (count(app.unityMessages(), "enOperateType_AG_Login") == 0 && System.currentTimeMillis() < end) {
            app.settle();
        }
        return app;
    }

    /**
     * Number of lines that contain the text anywhere, for example 2 for two AG_Login answers; an
     * empty list gives 0.
     */
    public static int count(List<String> lines, String text) {
        int n = 0;
        for (String line : lines) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The server's request lines ("POST path {params}") of a path. */
    public static List<String> requests(String path) {
        return AppDriver.requests(path);
    }

    /** The i-th view of the SNS view's footer (0 the action button, 1 the explanation button). */
    public static View footer(SnsViewForm form, int i) {
        // getChildAt returns null for an index with no child, which SnsViewRefusedTest relies on
        // for an empty footer.
        return ((ViewGroup) form.findViewById(R.id.dalnelix_facebook_bottom_content)).getChildAt(i);
    }

    /** Taps a view as a person does, then lets the app settle. */
    public static void tap(AppDriver app, View v) {
        v.performClick();
        app.settle();
    }
}
