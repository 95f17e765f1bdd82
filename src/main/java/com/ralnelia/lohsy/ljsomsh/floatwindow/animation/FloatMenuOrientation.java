/*
 * Two constants with no values: floatMenuOrientationLeft and floatMenuOrientationRiht.
 */
package com.ralnelia.lohsy.ljsomsh.floatwindow.animation;

/**
 * Side the menu opens toward; set when a dragged button is released.
 */
public enum FloatMenuOrientation {
    floatMenuOrientationLeft,
    floatMenuOrientationRiht
}
