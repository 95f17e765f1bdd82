/*
 * Empty package-private class with no members or behavior.
 */
package com.dalnelix.floatwindow;

class FloatWindowMarker {
}
