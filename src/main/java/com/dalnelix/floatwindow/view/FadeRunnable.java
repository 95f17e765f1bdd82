package com.dalnelix.floatwindow.view;

class FadeRunnable implements Runnable {
    private final FloatLayout layout;

    FadeRunnable(FloatLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Dims to 30% opacity only while collapsed, so an open menu stays fully visible.
        if (!layout.expanded) {
            layout.setAlpha(0.3f);
        }
    }
}
