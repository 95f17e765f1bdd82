// Stand-in for the NotchFit library's result (com.wcl.notchfit.args), which no registry serves:
// the size of the display cutout in pixels.
package com.wcl.notchfit.args;

public class NotchProperty {
    private int notchWidth;
    private int notchHeight;

    public int getNotchWidth() {
        return notchWidth;
    }

    public void setNotchWidth(int notchWidth) {
        this.notchWidth = notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }
}
