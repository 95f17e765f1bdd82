/*
 * Clears whatever view animation is still attached to the given DraggableFlagView once the
 * animator it listens to ends, whether the animation finished or was stopped.
 */
package com.dalnelix.floatwindow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlagViewAnimEndListener extends AnimatorListenerAdapter {

    final DraggableFlagView flagView;

    FlagViewAnimEndListener(DraggableFlagView flagView) {
        super();
        this.flagView = flagView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        flagView.clearAnimation();
    }
}
