/*
 * Copies each animated float value, cut down to an int, into the flag view's animatedValue field,
 * then asks for a redraw with postInvalidate, which works from any thread.
 */
package com.dalnelix.floatwindow.view;

import android.animation.ValueAnimator;

class FlagViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DraggableFlagView flagView;

    FlagViewUpdateListener(DraggableFlagView flagView) {
        this.flagView = flagView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        flagView.animatedValue = (int) value;
        flagView.postInvalidate();
    }
}
