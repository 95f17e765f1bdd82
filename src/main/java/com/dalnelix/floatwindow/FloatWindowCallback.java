/*
 * Empty interface; FloatWindowManager stores an instance through setCallback.
 */
package com.dalnelix.floatwindow;

public interface FloatWindowCallback {
}
