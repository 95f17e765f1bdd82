/*
 * Reads and writes SDK settings as static helpers over one private SharedPreferences file named
 * "dalnelix". Each setter builds its own editor and commits with apply(). Getters and setters meet
 * only through literal key strings, so both sides must spell a key identically. String setters
 * store null as "", so the getters never get back a null they wrote. restoreAccounts is the one
 * method that touches a second file: it reads parallel account lists from "caltanix_accounts",
 * hands each account to Plugin.saveUser and then empties that file.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTUser;

/**
 * SDK本地配置的读写。
 */

public class AccountPrefs {


    /**
     * Every setting here shares the private "dalnelix" file. apply() updates memory at once but
     * writes to disk later.
     */
    public static void setTermsAgreed(Context ctx, boolean agreed) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // isTermsAgreed reads this key with a default of false, so a device that never called this
        // setter counts as not agreed.
        editor.putBoolean("dalnelix.terms.agreed", agreed);
        editor.apply();
    }

    public static void setLastUser(Context ctx, String user) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null user is stored as "", which getLastUser returns the same way as an unset key, so
        // readers cannot tell a cleared value from one never set.
        editor.putString("dalnelix.user.last", user != null ? user : "");
        editor.apply();
    }

    public static void setLanguage(Context ctx, String language) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("dalnelix.setup.language", language != null ? language : "");
        editor.apply();
    }

    /**
     * Returns "" both when the key was never written and when setLanguage stored "" for a null
     * language.
     */
    public static String getLanguage(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        String result = pref.getString("dalnelix.setup.language", "");
        if (result == null || result.isEmpty()) {
            return "";
        }
        return result;
    }

    public static boolean isTermsAgreed(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        return pref.getBoolean("dalnelix.terms.agreed", false);
    }

    /**
     * The list comes back as the single opaque string setUserList stored; nothing here splits or
     * checks its format.
     */
    public static String getUserList(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        String result = pref.getString("dalnelix.user.list", "");
        if (result == null || result.isEmpty()) {
            return "";
        }
        return result;
    }

    public static void setUserList(Context ctx, String users) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("dalnelix.user.list", users != null ? users : "");
        editor.apply();
    }

    public static void setGuestAccountId(Context ctx, String account) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("dalnelix.guest.account.id", account != null ? account : "");
        editor.apply();
    }

    public static boolean hasTriedGrantAlterPermission(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        // This key uses the upper-case "DALNELIX." prefix and must match setTriedGrantAlterPermission
        // exactly.
        return pref.getBoolean("DALNELIX.hasTriedToGrantAlterPermission", false);
    }

    public static String getLastUser(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        String result = pref.getString("dalnelix.user.last", "");
        if (result == null || result.isEmpty()) {
            return "";
        }
        return result;
    }

    /**
     * Unlike the other string getters, this returns the stored value with no null or empty check;
     * GuestLoginThread treats "" as no saved id and falls back to the device identifier.
     */
    public static String getGuestAccountId(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        return pref.getString("dalnelix.guest.account.id", "");
    }

    /**
     * Rejects a missing or empty name or key by returning false before anything is written, so a
     * failed call leaves earlier credentials in place; for example, name "game" with key ""
     * returns false. Otherwise all four strings go into one editor and land with a single apply(),
     * with a null secret or uri stored as "".
     */
    public static boolean saveAppCredentials(Context ctx, String name, String key,
                                             String secret, String uri, int sandbox) {
        if (name == null || name.isEmpty() || key == null || key.isEmpty()) {
            return false;
        }
        String value_secret = secret != null ? secret : "";
        String value_uri = uri != null ? uri : "";
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("dalnelix.app.name", name);
        editor.putString("dalnelix.app.key", key);
        editor.putString("dalnelix.app.secret", value_secret);
        editor.putString("dalnelix.app.uri", value_uri);
        editor.apply();

        return true;
    }

    public static void setTriedGrantAlterPermission(Context ctx, boolean tried) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("DALNELIX.hasTriedToGrantAlterPermission", tried);
        editor.apply();
    }

    public static void setOfficialServerRecord(Context ctx, int record) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This key uses underscores rather than the dotted "dalnelix." form, so any reader has to
        // repeat this exact literal.
        editor.putInt("dalnelix_has_offical_server_record", record);
        editor.apply();
    }

    public static void setShouldGetPayRecordFromServer(Context ctx, boolean should,
                                                       String user_id) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The key is per user because the id is appended: user 42 gives
        // "dalnelix_should_get_pay_record_from_server42", and a null id is appended as "null".
        editor.putBoolean("dalnelix_should_get_pay_record_from_server" + user_id, should);
        editor.apply();
    }

    public static boolean shouldGetPayRecordFromServer(Context ctx, String  user_id) {
        SharedPreferences pref = ctx.getSharedPreferences("dalnelix", Context.MODE_PRIVATE);
        // The default is true: a user id never marked by setShouldGetPayRecordFromServer is
        // treated as needing the server lookup.
        return pref.getBoolean("dalnelix_should_get_pay_record_from_server" + user_id, true);
    }

    /**
     * Moves the accounts stored in "caltanix_accounts" through saveUser, then clears that file.
     */
    public static void restoreAccounts(Context context) {
        // These key names belong to the "caltanix_accounts" file, not the "dalnelix" file used
        // elsewhere in this class.
        String PREF_LAST_UID = "account_uid";
        String PREF_LAST_USER = "account_user";
        String PREF_LAST_TOKEN = "account_token";

        PTUser user;

        SharedPreferences pref = context.getSharedPreferences("caltanix_accounts",
                Context.MODE_PRIVATE);

        // An empty uid string means there is nothing to move, and in that case the old file is
        // left as it is rather than cleared.
        String last_uid = pref.getString(PREF_LAST_UID, "");
        if (last_uid != null && !last_uid.isEmpty()) {
            String last_user = pref.getString(PREF_LAST_USER, "");
            String last_token = pref.getString(PREF_LAST_TOKEN, "");
            Log.d("DALNELIX", "ACC: " + last_uid + "/" + last_user);

            // The three values are parallel comma-separated lists, and entry i of each belongs to
            // the same account. users and tokens need at least as many entries as uids. The limit
            // -1 keeps trailing empty entries, so an empty last username or token keeps its place.
            String[] uids = last_uid.split(",");
            String[] users = last_user.split(",", -1);
            String[] tokens = last_token.split(",", -1);

            Plugin instance = Plugin.getInstance();
            // With uids "7,9", users "a," and tokens "t1,t2", the loop saves (7, "a", "t1") and
            // then (9, "", "t2"), in list order. Because uids are split without a limit, a
            // trailing comma as in "7,9," still yields two uids.
            for (int i = 0; i < uids.length; ++i) {
                String uid = uids[i];
                String username = users[i];
                String token = tokens[i];

                user = new PTUser(uid, username, token);
                // Each account goes through the shared Plugin instance before the file is cleared,
                // so the clear runs only after every saveUser call has returned.
                instance.saveUser(context, user, false, true, true);
            }

            // 清理数据。
            SharedPreferences.Editor editor = pref.edit();
            // Removes every key in "caltanix_accounts", not just the three read above.
            editor.clear();
            // apply() schedules the removal on disk; the in-memory view of the file is empty as
            // soon as it returns.
            editor.apply();
        }
    }
}
