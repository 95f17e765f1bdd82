/*
 * Sends SDK messages to the Android log under one tag, at error, debug or warning level. Each
 * level has a plain overload and a String.format overload. All overloads skip null or empty text,
 * and all but the plain error overload put a random prefix from getRandomString in front. A format
 * failure logs the exception text at the same level without checking the enable flags, and then
 * logs nothing else.
 */
package com.ralnelia.lohsy.dalnelix;

import android.util.Log;

import java.util.Random;

/**
 * Log wrapper under the tag "DALNELIX". Because isDebugTest is true, messages are written whether or
 * not isSdkLogEnable is set.
 */
public class PTLog {
    public static final String TAG = "DALNELIX";
    private static final boolean isDebugTest = true;

    public static void error(String msg) {
        if (null != msg && !msg.isEmpty()) {
            // The enable flag is checked on each call through PTController.instance(), so a change
            // takes effect at once.
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                Log.e(TAG, msg);
            }
        }
    }

    public static void error(String format, Object... args) {
        String msg = null;
        try {
            // A bad pattern or mismatched arguments throw here, and msg then stays null.
            msg = String.format(format, args);
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
        if (null != msg && !msg.isEmpty()) {
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                msg = getRandomString() + msg;
                Log.e(TAG, msg);
            }
        }
    }


    public static final String allChars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
    private static final Random numberRandom = new Random();

    // Random run of 10 to 29 characters framed by spaces, used as a log prefix
    private static String getRandomString() {
        // nextInt(30) gives 0 to 29, and values up to 10 are raised to 10, so 10 is the most
        // likely length.
        int length = numberRandom.nextInt(30);
        if (length <= 10) {
            length = 10;
        }
        StringBuffer sb = new StringBuffer(" ");
        for (int i = 0; i < length; i++) {
            // The bound 62 is the length of allChars (26 lowercase letters, 26 uppercase letters
            // and 10 digits), so each character can be picked; the bound must change with that
            // string.
            char charAt = allChars.charAt(numberRandom.nextInt(62));
            sb.append(charAt);
        }
        sb.append(" ");
        return sb.toString();
    }

    public static void info(String msg) {
        if (null != msg && !msg.isEmpty()) {
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                msg = getRandomString() + msg;
                Log.d(TAG, msg);
            }
        }
    }

    public static void info(String format, Object... args) {

        String msg = null;
        try {
            msg = String.format(format, args);
        }catch (Exception e){
            Log.d(TAG, e.toString());
        }

        if (null != msg && !msg.isEmpty()) {
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                msg = getRandomString() + msg;
                Log.d(TAG, msg);
            }
        }
    }

    public static void warning(String msg) {
        if (null != msg && !msg.isEmpty()) {
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                msg = getRandomString() + msg;
                Log.w(TAG, msg);
            }
        }
    }

    public static void warning(String format, Object... args) {
        String msg = null;
        try {
            msg = String.format(format, args);
        }catch (Exception e){
            Log.w(TAG, e.toString());
        }
        if (null != msg && !msg.isEmpty()) {
            if (PTController.instance().isSdkLogEnable || isDebugTest) {
                msg = getRandomString() + msg;
                Log.w(TAG, msg);
            }
        }
    }
}
