package com.dalnelix.floatwindow.view;

import android.util.Log;
import android.view.View;

/**
 * 按钮点击监听器
 */
class ButtonClickListener implements View.OnClickListener {
    private final FloatLayout layout;
    private final int buttonIndex;
    private final String buttonType;

    /**
     * Keeps the index and type fixed per button, so a click reports which button it was without
     * any lookup.
     */
    ButtonClickListener(FloatLayout layout, int buttonIndex, String buttonType) {
        this.layout = layout;
        this.buttonIndex = buttonIndex;
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(View v) {
        Log.i("floatwindow", "点击了第 " + buttonIndex + " 个按钮");

        // 通知外部监听器
        if (layout.listener != null) {
            layout.listener.onItemSelected(buttonIndex, buttonType);
        }

        // The outside listener hears first, then the layout handles the item, and the menu
        // collapses last.
        layout.handleItemClick(buttonIndex);

        // 点击后收起菜单
        if (layout.expanded) {
            layout.collapseMenu();
        }
    }
}
