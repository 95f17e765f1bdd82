// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): not the engine.
// It is a plain View for the activity to show; UnitySendMessage prints "object.method message"
// and keeps each message so that the start and the tests can read what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private static final List<String> sent = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + " " + message;
        synchronized (sent) {
            sent.add(line);
        }
        System.out.println(line);
    }

    /** Every message sent so far, in order. */
    public static List<String> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /**
     * These do nothing, unlike Unity, which quits, pauses and resumes the engine.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always false here; Unity hands the event to the engine.
     */
    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
