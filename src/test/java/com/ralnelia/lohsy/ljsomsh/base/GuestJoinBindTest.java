/*
 * Runs three account flows in order, each building on the state the last one left. A guest login
 * gives a userid ending in @yk. Binding that guest to gina keeps its accountid, and registering
 * with the suggested name makes a new accountid. The AG_Login count grows 1, 2, 3, and each step
 * reads the newest message by its index.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evlator.prjqin.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Guest login; binding the guest to an account and password; registering with the suggested name. */
@RunWith(RobolectricTestRunner.class)
public class GuestJoinBindTest {
    @Test
    public void guestThenBindThenRegister() throws Exception {
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        // The agreement is ticked before any sign-in button, as in every login test here.
        app.click("dalnelix_id_agree");
        app.click("dalnelix_id_guest");
        List<JSONObject> login = AccountSteps.waitFor(app, "AG_Login", 1);
        JSONObject guest = login.get(0);
        assertEquals("enOperateResult_OK", guest.getString("enSDKOperateResult"));
        assertTrue(guest.getString("userid"), guest.getString("userid").endsWith("@yk"));
        assertEquals("You play as a guest: bind an account, or the progress is lost with this device.", AccountSteps.toast());

        // bind: user center, bind account, account and password
        app.send(AccountSteps.SWITCH);
        app.click("dalnelix_id_account_manager_bind_account");
        app.click("dalnelix_id_account_select_bind_style_account_pw_bind_btn");
        app.type("dalnelix_et_user", "gina");
        app.type("dalnelix_et_pwd1", "secret7");
        app.type("dalnelix_et_pwd2", "secret7");
        app.type("dalnelix_et_email", "gina@example.com");
        app.click("dalnelix_id_join");
        login = AccountSteps.waitFor(app, "AG_Login", 2);
        assertEquals("gina", login.get(1).getString("userid"));
        // Binding gives the guest a name but keeps its account id; the bind request carries uid=
        // with that same id.
        assertEquals(guest.getString("accountid"), login.get(1).getString("accountid"));
        assertTrue(AccountSteps.requests("/platform/passport/bind").get(0).contains("uid=" + guest.getString("accountid")));

        // register: switch account, register, take the suggested name
        app.send(AccountSteps.SWITCH);
        app.click("dalnelix_id_account_manager_switch_account_btn");
        app.click("dalnelix_id_join");
        // The suggested name fills the account field; the test reads it back instead of fixing it,
        // and expects "player" and six digits.
        app.click("dalnelix_get_quick_account");
        String name = ((TextView) app.find("dalnelix_et_user")).getText().toString();
        assertTrue(name, name.matches("player[0-9]{6}"));
        app.type("dalnelix_et_pwd1", "secret8");
        app.type("dalnelix_et_pwd2", "secret8");
        app.type("dalnelix_et_email", "new@example.com");
        app.click("dalnelix_id_join");
        login = AccountSteps.waitFor(app, "AG_Login", 3);
        assertEquals(name, login.get(2).getString("userid"));
        // A fresh registration gets an account id of its own, unlike the bind above.
        assertTrue(!login.get(2).getString("accountid").equals(guest.getString("accountid")));
        // Two stored users are expected: the bound guest, now gina, and the new player.
        assertEquals(2, Plugin.getInstance().getUserCount());
    }
}
