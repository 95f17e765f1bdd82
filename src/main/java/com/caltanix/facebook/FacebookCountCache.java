/*
 * addCount reads the current value through getCount and writes back the sum. checkCount tests the
 * stored value for an exact match. A key that was never written reads as 0, so a first addCount of
 * 3 stores 3.
 */
package com.caltanix.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnelia.lohsy.dalnelix.PTLog;

/**
 * Integer counters per key, kept in the private "caltanix_facebook_cache" preferences file.
 */
public class FacebookCountCache {

    public static int getCount(Context con, String key) {
        String spName = "caltanix_facebook_cache";
        SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static void addCount(Context con, String key, int add) {
        String spName = "caltanix_facebook_cache";
        SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, getCount(con, key) + add);
        // apply puts the change in memory at once and writes the file in the background, so a
        // getCount that follows already sees the new sum.
        editor.apply();
    }

    public static boolean checkCount(Context con, String key, int checkNum) {
        int count = getCount(con, key);
        PTLog.info("checkRed  - args.==================" + count);
        return count == checkNum;
    }

    /**
     * True when num and flag share a set bit, for example num 5 and flag 4 give 4, so true; con is
     * not read.
     */
    public static boolean hasFlag(Context con,int num,int flag){
        return (num&flag)>0;
    }
}
