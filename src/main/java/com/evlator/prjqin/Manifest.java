/*
 * Holds the custom C2D_MESSAGE permission string as a compile-time constant under
 * Manifest.permission.
 */
package com.evlator.prjqin;

public final class Manifest
{
    public final static class permission
    {
        public final static String C2D_MESSAGE = "com.evlator.prjqin.permission.C2D_MESSAGE";
    }
}
