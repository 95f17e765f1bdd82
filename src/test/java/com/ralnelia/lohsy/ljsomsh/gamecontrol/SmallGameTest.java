/*
 * Makes the same guest login as GameControlTest, but with the small game set to Y. Right after the
 * guest click, SmallGameActivity is on top and no AG_Login has reached Unity.
 */
package com.ralnelia.lohsy.ljsomsh.gamecontrol;

import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;
import com.ralnelia.lohsy.ljsomsh.gamecontrol.smallGame.SmallGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under control with the small game enabled, a login opens the small game and Unity gets no login. */
@RunWith(RobolectricTestRunner.class)
public class SmallGameTest {
    @Test
    public void controlledLoginOpensSmallGame() throws Exception {
        AppDriver app = AccountSteps.boot("initResult", "1", "dalnelix_game_control_small_game_enable", "Y");
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        app.click("dalnelix_id_guest");
        // Checked without a wait loop, straight after the guest click.
        assertTrue(app.screen(), app.top() instanceof SmallGameActivity);
        assertTrue(AccountSteps.results(app, "AG_Login").isEmpty());
    }
}
