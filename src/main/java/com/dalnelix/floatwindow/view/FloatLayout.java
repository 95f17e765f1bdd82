/*
 * A floating button shown in its own WindowManager window, with a menu of items beside it. The
 * user drags the button, and taps it to show or hide the menu. The two-argument constructor
 * inflates the layout and builds one menu item for each comma-separated type read from
 * PTController. The one-argument constructor then records the screen size, which edge snapping
 * uses. onTouchEvent keeps drag and tap state in shared fields and writes positions into the
 * params passed to setParams. The side the button last snapped to decides which way expandMenu
 * opens the menu.
 */
package com.dalnelix.floatwindow.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;
import com.dalnelix.floatwindow.FloatWindowListener;
import com.ralnelia.lohsy.ljsomsh.floatwindow.animation.FloatMenuOrientation;

/**
 * Draggable floating button with a menu built from the comma-separated types in the dalnelix_fw_types
 * setting.
 */
public class FloatLayout extends FrameLayout {
    /**
     * Touch point inside this view at ACTION_DOWN; subtracting it from raw screen coordinates
     * keeps the same spot of the button under the finger while it moves.
     */
    private float downX;
    private float downY;

    /**
     * Display size in pixels, set only by the one-argument constructor; the two-argument
     * constructor leaves both values at zero.
     */
    private int screenHeight;
    private int screenWidth;


    /**
     * Times of the last ACTION_DOWN and of the release after it; their difference decides whether
     * a release counts as a tap.
     */
    private long lastDownTime;
    private long eventTime;
    private boolean isQuickClick;

    /**
     * Menu item types, in menu order; stays empty when the types setting is missing, which makes
     * the expanded menu zero pixels wide.
     */
    private String[] itemTypes = {};
    FloatWindowListener listener;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set once a move passes the threshold, and cleared on every ACTION_UP.
     */
    private boolean dragging;
    private LinearLayout menuLayout;
    private final ImageView floatButton;
    /**
     * Starts at the right-opening value and is set again each time a drag ends.
     */
    private FloatMenuOrientation menuOrientation;

    /**
     * Setting whose value lists the menu item types separated by commas, for example "uc,cs,a".
     */
    public static String typesKey = "dalnelix_fw_types";

    /**
     * Setting keys holding the title for each item type; getItemTitle looks them up.
     */
    public static String userCenterTitleKey = "dalnelix_fw_uc_btn_title";
    public static String customerServiceTitleKey = "dalnelix_fw_cs_btn_title";
    public static String facebookTitleKey = "dalnelix_fw_f_btn_title";
    public static String announcementTitleKey = "dalnelix_fw_a_btn_title";
    //活动
    public static String activityTitleKey = "dalnelix_fw_ca_btn_title";
    //充值中心
    public static String rechargeTitleKey = "dalnelix_fw_sv_btn_title";

    private final WindowManager windowManager;
    private Context context;
    /**
     * True while the menu is showing; while it is true, ACTION_MOVE does not drag the window.
     */
    boolean expanded;


    /**
     * Delegating first sets windowManager and builds the menu, so the display can be read here. On
     * API 19 and later getRealSize counts system decoration such as the navigation bar, while
     * getSize does not.
     */
    public FloatLayout(Context context) {
        this(context, null);
        this.context = context;

        Display display = this.windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        this.screenHeight = point.y;
        this.screenWidth = point.x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // x and y are raw screen coordinates and downX and downY are local ones, so x - downX is
        // the window's left edge.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    x = (int) motionEvent.getRawX();
                    // A release right of the screen's middle opens the menu to the left; otherwise
                    // it opens to the right. For example, on a 1080-pixel-wide screen a release at
                    // x = 700 puts the window at 1080 - getWidth() and opens the menu leftward.
                    menuOrientation = (x > screenWidth / 2) ? FloatMenuOrientation.floatMenuOrientationLeft :
                            FloatMenuOrientation.floatMenuOrientationRiht;

                    // snap to the nearer screen edge
                    layoutParams.x = (x < screenWidth / 2) ? 0 : screenWidth - getWidth();

                    layoutParams.y = (int) (y - downY);
                    windowManager.updateViewLayout(this, layoutParams);
                } else {
                    // Not a drag: a press of 500 ms or less counts as a tap and toggles the menu,
                    // and a longer press does nothing.
                    eventTime = System.currentTimeMillis();
                    if ((eventTime - lastDownTime) > 500) {
                        isQuickClick = false;
                    } else {
                        isQuickClick = true;
                    }
                    if (isQuickClick) {
                        if (expanded)
                            collapseMenu();
                        else
                            expandMenu();
                    }
                }
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!expanded) {
                    float moveX = motionEvent.getX();
                    float moveY = motionEvent.getY();
                    // The move must exceed 3 pixels on both axes, so a purely horizontal or purely
                    // vertical move does not start a drag.
                    if (Math.abs(downX - moveX) > 3 && Math.abs(downY - moveY) > 3) {
                        layoutParams.x = (int) (x - downX);
                        layoutParams.y = (int) (y - downY);
                        windowManager.updateViewLayout(this, layoutParams);
                        dragging = true;
                        return false;
                    }
                }
                break;

        }
        // Returning true for ACTION_DOWN is what keeps the gesture's later MOVE and UP events
        // coming to this view.
        return true;
    }

    public void setFloatWindowListener(FloatWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the first drag or release, because onTouchEvent changes these params
     * and passes them to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setDragFlagViewText(int count) {

    }

    public void setDragFlagViewVisibility(int visibility) {

    }

    /**
     * Returns at once if PTController reports the float window already expanded. Otherwise it
     * places the menu 45 dp from the button's side and gives it 37 dp (8 + 29) of width per item.
     * For example, at density 2 with three items the margin is 90 px and the width is ceil(2 * 3 *
     * 37) = 222 px.
     */
    private void expandMenu() {
        if (PTController.instance().floatWindowExpaned(context)) {
            return;
        }
        if (listener != null) {
            listener.onDismiss();
        }
        this.setAlpha(1);
        // Copies of the current params are edited and then set back, so the new gravity and
        // margins take effect.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(floatButton.getLayoutParams());
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(menuLayout.getLayoutParams());
        float density = context.getResources().getDisplayMetrics().density;
        if (FloatMenuOrientation.floatMenuOrientationLeft.equals(menuOrientation)) {
            // Opening leftward pins the button to the end edge and puts the margin on the menu's
            // right, so the menu sits left of the button.
            buttonParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            menuParams.rightMargin = (int) Math.ceil((double) density * 45);
            menuParams.width = (int) Math.ceil((double) density * itemTypes.length * (8 + 29));
            menuParams.leftMargin = 0;
        } else if (FloatMenuOrientation.floatMenuOrientationRiht.equals(menuOrientation)) {
            buttonParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            menuParams.leftMargin = (int) Math.ceil((double) density * 45);
            menuParams.width = (int) Math.ceil((double) density * itemTypes.length * (8 + 29));
            menuParams.rightMargin = 0;
        }
        floatButton.setLayoutParams(buttonParams);
        menuLayout.setLayoutParams(menuParams);
        menuLayout.setVisibility(VISIBLE);
        // The button is brought to the front after the menu becomes visible, so the menu does not
        // cover it.
        floatButton.bringToFront();
        expanded = true;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Hides the menu and calls the listener before and after doing so. It then schedules a
     * FadeRunnable for this view, run 3 seconds later; each call posts a new one.
     */
    final void collapseMenu() {
        if (listener != null) {
            listener.onError();
        }
        this.menuLayout.setVisibility(GONE);
        expanded = false;
        if (listener != null) {
            listener.onShow();
        }
        scheduleAutoCollapse();
    }


    private void scheduleAutoCollapse() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new FadeRunnable(this), 3000);
    }

    /**
     * Maps a type code to its title setting; an unknown code gives an empty string.
     */
    private String getItemTitle(String type) {
        PTController controller = PTController.instance();
        String title = "";
        switch (type) {
            case "uc":
                title = controller.getValue(userCenterTitleKey);
                break;
            case "cs":
                title = controller.getValue(customerServiceTitleKey);
                break;
            case "f":
                title = controller.getValue(facebookTitleKey);
                break;
            case "a":
                title = controller.getValue(announcementTitleKey);
                break;
            case "ca":
                title = controller.getValue(activityTitleKey);
                break;
            case "sv":
                title = controller.getValue(rechargeTitleKey);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Inflates the button and menu, then adds one item per configured type. If the types setting
     * is null or empty, it logs an error and returns early, leaving the menu empty and skipping
     * the final bringToFront.
     */
    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.dalnelix_float_window_layout, this);

        floatButton = (ImageView) findViewById(R.id.id_dalnelix_floatwindow_btn);

        menuLayout = (LinearLayout) findViewById(R.id.id_dalnelix_floatwindow_menu);

        menuOrientation = FloatMenuOrientation.floatMenuOrientationRiht;
        expanded = false;
        dragging = false;


        PTController controller = PTController.instance();
        String typesString = controller.getValue(typesKey);
        if (typesString == null || typesString.length() == 0) {
            PTLog.error("dalnelix: dalnelix_fw_types 设置错误");
            return;
        }
        // For example, "uc,cs,sv" gives three items at indices 0 to 2. Parts are not trimmed, so "
        // cs" matches no case and gets no image and an empty title.
        itemTypes = typesString.split(",");
        for (int i = 0; i < itemTypes.length; i++) {
            String type = itemTypes[i];

            Resources resources = this.context.getResources();
            // The item layout and its view ids are looked up by name at run time, once per item.
            int itemLayoutId = resources.getIdentifier("dalnelix_float_window_item_layout", "layout", this.context.getPackageName());

            RelativeLayout itemRelativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(itemLayoutId, null);

            int imageViewId = resources.getIdentifier("id_dalnelix_floatwindow_item_image", "id", this.context.getPackageName());

            int titleViewId = resources.getIdentifier("id_dalnelix_floatwindow_item_tittle", "id", this.context.getPackageName());

            ImageView itemImageView = (ImageView) itemRelativeLayout.findViewById(imageViewId);

            TextView itemTitleTextView = (TextView) itemRelativeLayout.findViewById(titleViewId);
            // An unknown type keeps 0, and setImageResource(0) leaves the item without an image.
            int imageResourceId = 0;
            switch (type) {
                case "uc":
                    imageResourceId = R.drawable.dalnelix_fw_user_center;
                    break;
                case "cs":
                    imageResourceId = R.drawable.dalnelix_fw_kefu_image;
                    break;
                case "f":
                    imageResourceId = R.drawable.dalnelix_fw_facebook_image;
                    break;
                case "a":
                    imageResourceId = R.drawable.dalnelix_fw_gonggao_iamge;
                    break;
                case "ca":
                    imageResourceId = R.drawable.dalnelix_fw_huodong_image;
                    break;
                case "sv":
                    imageResourceId = R.drawable.dalnelix_fw_chuzhi_image;
                    break;
            }
            itemImageView.setImageResource(imageResourceId);
            String titleString = getItemTitle(type);
            itemTitleTextView.setText(titleString);

            // The position i equals the type's index in itemTypes, which handleItemClick uses to
            // look the type up again.
            itemRelativeLayout.setOnClickListener(new ButtonClickListener(this, i, type));
            menuLayout.addView(itemRelativeLayout);
        }


        // Keeps the button drawn above the menu items added after inflation.
        floatButton.bringToFront();
    }

    void handleItemClick(int index) {
        String type = itemTypes[index];
        switch (type) {
            case "uc":
                break;
            case "cs":
                break;
            case "f":
                break;
            case "a":
                break;
            case "ca":
                break;
            case "sv":
                break;
        }
    }
}
