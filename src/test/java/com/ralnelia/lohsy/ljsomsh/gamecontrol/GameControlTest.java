/*
 * Boots under control with the small game off, logs in as guest and checks the controlled entry.
 * Unity still gets AG_Login OK, but with isAudit true. The gamecontrol plugin, looked up by its
 * class name, reports that it is under control.
 */
package com.ralnelia.lohsy.ljsomsh.gamecontrol;

import static org.junit.Assert.assertEquals;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under control (initResult 1) without the small game, a login enters the server the controlled way (type 0). */
@RunWith(RobolectricTestRunner.class)
public class GameControlTest {
    @Test
    public void controlledLoginEntersWithTypeZero() throws Exception {
        // Key, value pairs: initResult 1 puts the app under control, and N leaves the small game
        // off.
        AppDriver app = AccountSteps.boot("initResult", "1", "dalnelix_game_control_small_game_enable", "N");
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        app.click("dalnelix_id_guest");
        JSONObject login = AccountSteps.waitFor(app, "AG_Login", 1).get(0);
        assertEquals("enOperateResult_OK", login.getString("enSDKOperateResult"));
        // enterServerWithUserInfor(user, 0): Unity reads it as an account change (isAudit)
        assertEquals(true, login.getBoolean("isAudit"));
        // getPlugin finds the plugin by its full class name; the cast is to this package's Plugin.
        assertEquals(true, ((Plugin) PTController.instance().getPlugin("com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin")).isUnderControl());
    }
}
