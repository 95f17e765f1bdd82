/*
 * A plain View with one mutable int that other classes in its package write; the view adds no
 * behaviour of its own.
 */
package com.dalnelix.floatwindow.view;

import android.content.Context;
import android.view.View;

/**
 * The badge on the float button; FlagViewUpdateListener puts each animation frame into
 * animatedValue and FlagViewAnimEndListener clears the animation at the end.
 */
class DraggableFlagView extends View {
    int animatedValue;

    DraggableFlagView(Context context) {
        super(context);
    }
}
