/*
 * Runs the app under Robolectric the way a host and a person would. boot starts StubServer on the
 * port held in the app's resources, gives the package a signing certificate, allows overlays and
 * launches the launcher activity; send then hands JSON to the Unity activity. Each public action
 * ends in settle, which steps the main looper 100 ms at a time. After each step it starts the
 * activities and services the app asked for, tears down finished activities and returns their
 * results, and records new toasts. The activities list is a back stack shared by launch,
 * finishFinished and topActivity. Lookups, clicks and screen descriptions walk the visible views
 * of the top screen, then those of overlay windows.
 */
package com.evlator.prjqin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.StubServer;

/**
 * Drives the app as the host would under Robolectric: boots MOApplication and the launcher activity,
 * hands Unity's messages in, launches what the app starts, delivers activity results, and acts as a
 * person at the top screen. Used by the start (Start) and by the tests.
 */
public class AppDriver {
    /**
     * The application Robolectric made for the test; every shadow lookup of started activities,
     * services and package info goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Open activities, oldest first, each with its controller and the activity that asked for its result. */
    private final List<Screen> activities = new ArrayList<>();
    /**
     * Keyed by class, so a repeated start reuses the running instance and a stop can find it.
     */
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();
    /**
     * URIs of intents that resolved to no activity of this package, or to a class not on the
     * classpath; launch fills it.
     */
    private final List<String> opened = new ArrayList<>();
    /**
     * Toast texts in the order step saw them; its size is compared with Robolectric's shown-toast
     * count to spot a new one.
     */
    private final List<String> toasts = new ArrayList<>();
    /**
     * Set by boot from the first screen pushed; send needs it, so boot must run first.
     */
    private UnityPlayerActivity unity;

    /**
     * One back-stack entry: the controller that drives the activity's lifecycle, the activity on
     * top when it was started (null for the launcher activity), its intent, and the request code,
     * where a negative one means no result is delivered.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Starts the stand-in server, gives the package a signing certificate, and launches the app. */
    public static AppDriver boot() throws Exception {
        AppDriver driver = new AppDriver();
        Application app = driver.app;
        // The port is an integer resource looked up by name at run time, so StubServer listens on
        // the port held in the app's own resources.
        int port = app.getResources().getInteger(
                app.getResources().getIdentifier("dalnelix_caltanix_port", "integer", app.getPackageName()));
        StubServer.start(port);
        // the host's part: an installed package has a signing certificate
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Written into Robolectric's mutable package info, so the app's later package lookups see
        // one signature.
        info.signatures = new Signature[] {new Signature("stand-in signing certificate".getBytes())};
        // the person has let the app draw over other apps (the float window)
        ShadowSettings.setCanDrawOverlays(true);
        // Launched with no caller and -1, so no result is ever handed back for it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        driver.launch(launch, null, -1);
        // The cast assumes the launcher activity is UnityPlayerActivity; index 0 is the first
        // screen pushed.
        driver.unity = (UnityPlayerActivity) driver.activities.get(0).controller.get();
        // Lets boot-time work finish first, such as the first message to Unity that InitTest
        // checks.
        driver.settle();
        return driver;
    }

    /**
     * Boots, lays the config given as key, value pairs over the stand-in's (an appVars key, or
     * initResult), and hands Unity's init to the app.
     */
    public static AppDriver init(String... config) throws Exception {
        AppDriver driver = boot();
        // config holds pairs, so its length must be even; an odd length throws on the last key.
        for (int i = 0; i < config.length; i += 2) {
            // initResult is a top-level integer of the settings and every other key becomes a
            // string in appVars; e.g. ("initResult", "-12", "k", "1") sets initResult to -12 and
            // appVars.k to "1". The settings change before the init message, so the app's sync
            // sees them.
            if (config[i].equals("initResult")) {
                StubServer.settings().put("initResult", Integer.parseInt(config[i + 1]));
            } else {
                StubServer.settings().getJSONObject("appVars").put(config[i], config[i + 1]);
            }
        }
        // Same text as InitTest.INIT; since send settles, the init's server round trip is over
        // when this returns.
        driver.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        return driver;
    }

    public UnityPlayerActivity unityActivity() {
        return unity;
    }

    /** Hands a message to the app as Unity does, then settles. */
    public void send(String json) {
        // A direct call on the test thread; settle then runs whatever the handler posted to the
        // looper.
        unity.OnRecvMsgFromUnity(json);
        settle();
    }

    /** Every message the app sent to Unity, as "GameManager.Method message" lines. */
    public List<String> unityMessages() {
        // The same list that settle watches for progress and results parses.
        return UnityPlayer.sentMessages();
    }

    /** Every intent the app started that no activity of the app answers (a browser link, say). */
    public List<String> openedOutside() {
        // The live list, not a copy; it keeps growing as launch meets more outside intents.
        return opened;
    }

    /** The texts of the toasts shown so far. */
    public List<String> toasts() {
        return toasts;
    }

    /** Unity's result messages of one operation (e.g. "AG_Login"), as JSON, oldest first. */
    public List<JSONObject> results(String operation) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (String line : unityMessages()) {
            // Only lines holding a JSON object count, and the object is parsed from its first
            // brace on.
            int brace = line.indexOf('{');
            // The closing quote makes the operation match whole; e.g. "AG_Init" does not match a
            // message for "AG_InitX".
            if (brace >= 0 && line.contains("\"enOperateType_" + operation + "\"")) {
                out.add(new JSONObject(line.substring(brace)));
            }
        }
        return out;
    }

    /** The stand-in server's request lines ("METHOD path {params}") of one path. */
    public static List<String> requests(String path) {
        // Static because it reads only StubServer's log.
        List<String> out = new ArrayList<>();
        for (String line : StubServer.logLines()) {
            // Spaces on both sides make the path match as a whole token; "/api/" matches "POST
            // /api/ {...}" but not "POST /api/x {...}".
            if (line.contains(" " + path + " ")) {
                out.add(line);
            }
        }
        return out;
    }

    /** Whether a service of that class was started and not stopped. */
    public boolean serviceRunning(Class<? extends Service> cls) {
        // True from the first start until startRequested handles a stop; how many times it was
        // started does not count.
        return services.containsKey(cls);
    }

    /** Lets the app run for that long, its looper clock and timers moving, as a person waits; then settles. */
    public void waitMillis(long ms) {
        // Wall-clock time bounds the loop while each pass moves the looper on 100 ms and sleeps 80
        // ms, so looper time runs ahead. E.g. waitMillis(400) makes about five steps, about 500 ms
        // of looper time, before settle.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final settle.
                return;
            }
        }
        settle();
    }

    /** Runs the main looper 100 ms on, launches and finishes what the app asked for; whether anything was. */
    private boolean step() {
        // idleFor moves the paused looper's clock on 100 ms and runs everything due by then,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A plain | rather than || so finishFinished still runs when startRequested has already
        // moved something.
        boolean moved = startRequested() | finishFinished();
        // At most one text is added per step while the count is ahead, and it is always the newest
        // toast's text.
        if (ShadowToast.shownToastCount() > toasts.size()) {
            toasts.add(ShadowToast.getTextOfLatestToast());
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return moved;
    }

    /** Runs the main looper (its clock moving on) until nothing more happens for a while. */
    public void settle() {
        // Gives up after 30 s of real time even if the app never goes quiet.
        long end = System.currentTimeMillis() + 30000;
        long lastChange = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < end) {
            boolean moved = step();
            // A fingerprint of progress: counts of Unity messages and server log lines, requests
            // in flight, and the whole screen description. Any change resets the quiet clock. On
            // the first pass last is null, so it always counts as a change.
            String now = UnityPlayer.sentMessages().size() + "|" + StubServer.logLines().size() + "|"
                    + StubServer.inFlight() + "|" + screen();
            // Requests in flight or one-shot timer tasks keep the loop going even when nothing
            // else changes; only 600 ms of real time with none of these ends it.
            if (moved || !now.equals(last) || StubServer.inFlight() > 0 || timersPending()) {
                last = now;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > 600) {
                return;
            }
            try {
                // A short real-time sleep gives threads outside the looper time to run between
                // steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Whether a java.util.Timer of the app still holds a one-shot task (a person waits for it too;
     * a repeating countdown is not waited for).
     */
    private static boolean timersPending() {
        // Timer's worker thread is recognized by class name, since java.util.TimerThread is not
        // public.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread") || !thread.isAlive()) {
                continue;
            }
            try {
                // Reflection reads Timer's internals: the thread's queue holds a heap array used
                // from index 1 to size, and a task's period of 0 marks a one-shot task.
                Object queue = field(thread, "queue");
                // Locks the queue as Timer itself does, so the array and size are read together.
                synchronized (queue) {
                    Object[] tasks = (Object[]) field(queue, "queue");
                    for (int i = 1; i <= (Integer) field(queue, "size"); i++) {
                        if ((Long) field(tasks[i], "period") == 0) {
                            return true;
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A JDK whose Timer lacks these fields fails loudly rather than reporting that no
                // timers are pending.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Climbs to the nearest java.util class because the fields are declared there while tasks
        // are subclasses of TimerTask; e.g. an anonymous task stops at java.util.TimerTask, and
        // TimerThread or TaskQueue stop at once.
        Class<?> cls = owner.getClass();
        while (cls.getSuperclass() != null && !cls.getName().startsWith("java.util.")) {
            cls = cls.getSuperclass();
        }
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The newest activity that is not finishing. One that called finish but has not yet been
     * cleared by finishFinished is skipped. Null when none is left.
     */
    private Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).controller.get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        // Without an explicit component the package manager resolves the intent; anything that
        // resolves to nothing or to another package is only recorded as opened.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                opened.add(intent.toUri(0));
                System.out.println("[outside] " + intent.toUri(0));
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        // A component naming a class absent from the classpath is also treated as outside.
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            opened.add(intent.toUri(0));
            System.out.println("[outside] " + intent.toUri(0));
            return;
        }
        Activity top = topActivity();
        // The old top is paused before the new activity is created and resumed; it is not stopped
        // here.
        if (top != null) {
            controllerOf(top).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // Added before setup so topActivity and controllerOf already see the new activity while
        // its onCreate runs.
        activities.add(new Screen(controller, caller, intent, requestCode));
        controller.setup();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> controllerOf(Activity activity) {
        for (Screen s : activities) {
            if (s.controller.get() == activity) {
                return (ActivityController<Activity>) s.controller;
            }
        }
        throw new IllegalStateException("not launched here: " + activity);
    }

    /** Launches the activities and starts the services that the app asked for. */
    private boolean startRequested() {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        // Each activity the app started is launched on top, with the current top as its caller.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // Drains the matching entry from Robolectric's other record of started activities, so
            // that record does not keep it.
            shadowOf(app).getNextStartedActivity();
            launch(next.intent, topActivity(), next.requestCode);
            moved = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            moved = true;
            try {
                // The service is created once per class; later starts only call onStartCommand,
                // with flags 0 and start id 1 every time.
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Service running = services.get(cls);
                if (running == null) {
                    running = Robolectric.buildService(cls, service).create().get();
                    services.put(cls, running);
                }
                running.onStartCommand(service, 0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("[outside] service " + service);
            }
        }
        // A stop is matched by class name; a stop for a service never started here is taken off
        // the queue and ignored.
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            moved = true;
            for (Map.Entry<Class<?>, Service> running : services.entrySet()) {
                if (running.getKey().getName().equals(service.getComponent().getClassName())) {
                    // The break right after remove means the loop never goes on over the changed
                    // map.
                    services.remove(running.getKey()).onDestroy();
                    break;
                }
            }
        }
        return moved;
    }

    /** Destroys finished activities, hands their results back and resumes the one below. */
    private boolean finishFinished() {
        boolean moved = false;
        // Iterates over a copy because entries are removed as they are found.
        for (Screen s : new ArrayList<>(activities)) {
            Activity a = s.controller.get();
            if (!a.isFinishing()) {
                continue;
            }
            activities.remove(s);
            // The finished activity is taken through pause, stop and destroy before its result
            // goes back.
            s.controller.pause().stop().destroy();
            // A result goes back only when the screen was started for one (request code 0 or more)
            // and the caller is still alive. The code and data are whatever the activity passed to
            // setResult.
            if (s.caller != null && s.requestCode >= 0 && !s.caller.isFinishing()) {
                ShadowActivity shadow = shadowOf(a);
                shadowOf(s.caller).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            // Resumed after each removal; e.g. if B and C on top of A both finish in one step, A's
            // controller is resumed once per removal.
            Activity top = topActivity();
            if (top != null) {
                controllerOf(top).resume();
            }
            moved = true;
        }
        return moved;
    }

    /** The top screen: the newest dialog showing over the top activity, else that activity. */
    public Object top() {
        Activity activity = topActivity();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are checked newest first. A showing dialog counts when its context unwraps to
        // the top activity or to no activity at all, so a dialog on an application context is also
        // taken as the top screen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == activity)) {
                return d;
            }
        }
        return activity;
    }

    private static Activity activityOf(Context context) {
        // Follows base contexts down until an Activity appears; e.g. a theme wrapper around an
        // activity yields that activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Null when there is neither an activity nor a dialog to show.
     */
    private View root() {
        Object top = top();
        if (top instanceof Dialog) {
            return ((Dialog) top).getWindow().getDecorView();
        }
        return top == null ? null : ((Activity) top).getWindow().getDecorView();
    }

    private String idName(View v) {
        // An id without a resource entry, such as a generated one, reads as null instead of
        // failing.
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** What a person reads on a view: its text, else its description, else the name of its image. */
    private static String label(View v) {
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // An empty text counts as none and falls back to the content description.
        if (text == null || text.length() == 0) {
            text = v.getContentDescription();
        }
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        // Only when neither text nor description exists: the ImageView's drawable, else the
        // background, named after the resource Robolectric says it was loaded from. A drawable not
        // made from a resource gives null.
        Drawable image = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        if (image == null) {
            image = v.getBackground();
        }
        int res = image == null ? 0 : shadowOf(image).getCreatedFromResId();
        return res > 0 ? v.getResources().getResourceEntryName(res) : null;
    }

    private void collect(View v, List<View> out) {
        // A view that is not shown is left out together with its subtree. The order is
        // depth-first, parents before children, which sets what index n means in find and
        // clickText.
        if (!v.isShown()) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private List<View> topViews() {
        List<View> views = new ArrayList<>();
        View root = root();
        if (root != null) {
            collect(root, views);
        }
        return views;
    }

    /** The float windows: overlay windows that the app added to the window manager. */
    private List<View> floatWindows() {
        List<View> out = new ArrayList<>();
        // Robolectric's window manager shadow lists every view added to it; only the overlay type
        // is kept, so ordinary app windows are not taken as float windows.
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : manager.getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                out.add(v);
            }
        }
        return out;
    }

    /** The shown views of the top screen, then those of the float windows. */
    private List<View> shown() {
        // The top screen comes first, so at the same index a match there wins over one in a float
        // window.
        List<View> views = topViews();
        for (View window : floatWindows()) {
            collect(window, views);
        }
        return views;
    }

    /** The n-th shown view on the top screen or a float window with that id name (0 is the first), or null. */
    public View find(String idName, int n) {
        for (View v : shown()) {
            // n drops only on a match, so find("ok", 1) skips the first shown ok view and returns
            // the second.
            if (idName.equals(idName(v)) && n-- == 0) {
                return v;
            }
        }
        return null;
    }

    public View find(String idName) {
        return find(idName, 0);
    }

    /**
     * Fails the test with the current screen description when the view is missing.
     */
    private View require(String idName, int n) {
        View v = find(idName, n);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + screen());
        }
        return v;
    }

    /** Clicks the n-th view with that id name on the top screen or a float window. */
    public void click(String idName, int n) {
        tap(require(idName, n));
    }

    public void click(String idName) {
        click(idName, 0);
    }

    /** Clicks the n-th shown view that reads as that label (its text, description or image name). */
    public void clickText(String label, int n) {
        for (View v : shown()) {
            // Counts matches the same way as find, and matches on the same reading that screen
            // prints as "text".
            if (label.equals(label(v)) && n-- == 0) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no view reads " + label + " on " + screen());
    }

    /**
     * A person's tap: an item of a list is clicked as an item; else the view, or the nearest one
     * around it that takes clicks, is clicked; where none does, the window's root gets the touch
     * down and up.
     */
    private void tap(View v) {
        View item = v;
        // item climbs to the child sitting directly in an AdapterView, or to the root; target
        // climbs to the nearest clickable view.
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // A list item click is used only when the tapped view has no click listener of its own, so
        // a button inside a row still gets its own click.
        if (item.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else if (target.isClickable()) {
            target.performClick();
        } else {
            // Fallback: a touch down and up at the view's centre in window coordinates, 50 ms
            // apart in event time, sent to the root. E.g. a 100 by 40 view at (10, 20) is touched
            // at (60, 40).
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    /**
     * Sets the text directly, with no key events; the view must be a TextView or the cast throws.
     */
    public void type(String idName, String text) {
        ((TextView) require(idName, 0)).setText(text);
        settle();
    }

    /** The back key on the top screen. */
    public void back() {
        // A dialog on top takes the key first, so back closes the dialog rather than the activity
        // under it.
        Object top = top();
        if (top instanceof Dialog) {
            ((Dialog) top).onBackPressed();
        } else if (top != null) {
            ((Activity) top).onBackPressed();
        }
        settle();
    }

    /**
     * The top screen's class and its shown views, then the float windows' views: a view with an id
     * as "id: text", one without as "text LABEL" (what clickText takes).
     */
    public String screen() {
        // Also settle's progress fingerprint and the text of failed lookups.
        Object top = top();
        if (top == null) {
            return "(no screen)";
        }
        StringBuilder out = new StringBuilder("[screen] ").append(top.getClass().getName());
        if (top instanceof Activity) {
            Bundle extras = ((Activity) top).getIntent().getExtras();
            if (extras != null) {
                // Extras are listed by key only and sorted, so the text stays stable across runs.
                out.append(' ').append(new TreeSet<>(extras.keySet()));
            }
        }
        describe(topViews(), out);
        for (View window : floatWindows()) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            if (!views.isEmpty()) {
                out.append("\n[float window]");
                describe(views, out);
            }
        }
        return out.toString();
    }

    private void describe(List<View> views, StringBuilder out) {
        for (View v : views) {
            String name = idName(v);
            // containers are left out: what a person reads or presses is shown
            if (name != null && (v instanceof TextView || v instanceof ImageView || v instanceof AdapterView
                    || v.hasOnClickListeners())) {
                out.append("\n  ").append(name);
                if (v instanceof TextView) {
                    out.append(": ").append(((TextView) v).getText());
                }
            } else if (name == null && !(v instanceof ViewGroup) && (v instanceof TextView || v.hasOnClickListeners())) {
                String label = label(v);
                if (label != null) {
                    out.append("\n  text ").append(label);
                }
            }
        }
    }
}
