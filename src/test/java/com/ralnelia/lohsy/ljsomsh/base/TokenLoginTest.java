/*
 * Signs dave in on the form once, so his account and token are stored. A later AG_Login from Unity
 * then logs in with that token alone, and a second AG_Login arrives. signInElsewhere logs dave in
 * at the stub server as another device, after which the stored token is refused. The app then
 * shows the login form with dave filled in and a toast, and sends no new AG_Login. Deleting dave
 * from the stored-user list leaves the form on top and no users stored.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.account.ui.LoginForm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import stubserver.PassportRoutes;

/** Unity's AG_Login with a stored account signs in with its token, without a form; a refused token leads to the form. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {
    @Test
    public void storedAccountLogsInByToken() throws Exception {
        String uid = PassportRoutes.addAccount("dave", AccountSteps.md5("secret4"), "dave@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        AccountSteps.signIn(app, "dave", "secret4");
        // The first login's sessionid is the token the later token login must send.
        String token = AccountSteps.waitFor(app, "AG_Login", 1).get(0).getString("sessionid");

        app.send(AccountSteps.LOGIN);
        List<JSONObject> login = AccountSteps.waitFor(app, "AG_Login", 2);
        assertEquals(2, login.size());
        assertEquals("dave", login.get(1).getString("userid"));
        assertEquals(uid, login.get(1).getString("accountid"));
        List<String> sent = AccountSteps.requests("/platform/passport/login");
        assertEquals(2, sent.size());
        // token= present and password= absent set the second login apart from the first.
        assertTrue(sent.get(1), sent.get(1).contains("token=" + token) && !sent.get(1).contains("password="));

        // signed in on another device: the stored token is refused and the form asks for the password
        signInElsewhere(app, "dave", AccountSteps.md5("secret4"));
        app.send(AccountSteps.LOGIN);
        AccountSteps.waitForForm(app, LoginForm.class);
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        assertEquals("dave", ((TextView) app.find("dalnelix_et_user")).getText().toString());
        assertEquals("Please sign in to this account again.", AccountSteps.toast());
        // Still two: the refused token login sends Unity nothing.
        assertEquals(2, AccountSteps.results(app, "AG_Login").size());

        // the form asks for the password; dave is deleted from the stored-account list beside it
        app.click("dalnelix_login_form_et_user_show_users_list_imageview");
        app.click("dalnelix_login_form_logged_users_listview_cell_delete_user");
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        // Zero, since dave was the only stored user.
        assertEquals(0, Plugin.getInstance().getUserCount());
    }

    /**
     * Logs account in at the stub server's login path from outside the app, as a different device,
     * with the given md5.
     */
    private static void signInElsewhere(AppDriver app, String account, String md5) throws Exception {
        // The port is read from the app's integer resource, so the test reaches the same server
        // port the app is configured with.
        int port = app.unityActivity().getResources().getInteger(com.ralnelia.lohsy.dalnelix.R.integer.dalnelix_caltanix_port);
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:" + port + "/platform/passport/login").openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + account + "&password=" + md5 + "&appid=1001&device=other").getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the answer; 200 means the server
        // accepted the login.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
