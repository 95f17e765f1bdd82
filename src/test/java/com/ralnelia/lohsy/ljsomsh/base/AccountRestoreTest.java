/*
 * Writes two accounts into the older caltanix_accounts preferences as comma-separated lists of
 * uids, names and tokens. It then opens the login and checks that both accounts were moved into
 * the plugin's list and that the older preferences were emptied.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accounts kept in the older preferences move into the stored-account list when the login loads it, and those preferences are cleared. */
@RunWith(RobolectricTestRunner.class)
public class AccountRestoreTest {
    @Test
    public void olderAccountsMoveOnceEvenWithAnEmptyLastName() throws Exception {
        SharedPreferences old = RuntimeEnvironment.getApplication().getSharedPreferences("caltanix_accounts", Context.MODE_PRIVATE);
        // The name list ends in a comma, so the second account's name is empty, yet it must still
        // be moved. commit writes synchronously, so the values are in place before boot.
        old.edit().putString("account_uid", "701,702").putString("account_user", "ann,").putString("account_token", "t1,t2").commit();
        AccountSteps.openLogin(AccountSteps.boot());
        // Two accounts for the two uids, so the empty name did not drop the second one.
        assertEquals(2, Plugin.getInstance().getUserCount());
        // getAll is empty, so every older key was removed, not just the account lists.
        assertTrue(old.getAll().isEmpty());
    }
}
