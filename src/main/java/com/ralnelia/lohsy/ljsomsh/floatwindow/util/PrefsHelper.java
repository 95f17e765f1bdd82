package com.ralnelia.lohsy.ljsomsh.floatwindow.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * The runtime type of defaultValue picks the getter, so it must match the stored type or
     * SharedPreferences throws ClassCastException. A null default or any other type returns null.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
           return sharedPreferences.getInt(key, ((Integer)defaultValue).intValue());
        }
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, ((Boolean)defaultValue).booleanValue());
        }
        if (defaultValue instanceof Float) {

            return Float.valueOf(sharedPreferences.getFloat(key, ((Float)defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, ((Long)defaultValue).longValue());
        }
        return null;
    }

    /**
     * One fixed file name shared by every caller.
     */
    private static String getPrefsName() {
        return "fojing_sp";
    }
}
