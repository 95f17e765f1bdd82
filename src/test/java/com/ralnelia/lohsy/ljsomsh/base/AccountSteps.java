/*
 * Drives the account tests through AppDriver. boot answers Unity's init, openLogin opens the login
 * form through PTController, and signIn fills the form and submits it. results, waitFor, toast and
 * requests then read back what Unity and the stub server received. Both wait helpers keep calling
 * app.settle() against the wall clock, because the app's timers are real. They give up after 20
 * seconds without failing, so the assertion that follows reports the shortfall.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Steps the account tests share: boot, open the login form as the game does, read what Unity and the server got. */
public final class AccountSteps {
    /**
     * Messages in the form Unity sends them; tests pass them to app.send to start a login or a
     * switch of account.
     */
    public static final String LOGIN = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Login\"}";
    public static final String SWITCH = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_SwitchAccount\"}";

    private AccountSteps() {
    }

    /** Boots with the settings given as key, value pairs (initResult or an appVars key), and answers Unity's init. */
    public static AppDriver boot(String... config) throws Exception {
        return AppDriver.init(config);
    }

    /** The game's login call (event.platform.login), as PTController.login gives it. */
    public static void openLogin(AppDriver app) {
        PTController.instance().login(app.unityActivity());
        // settle lets the work the login call posted run, so the form is on top before the caller
        // clicks in it.
        app.settle();
    }

    /** Login form in edit mode: account, password, sign in. */
    public static void signIn(AppDriver app, String account, String password) {
        app.type("dalnelix_et_user", account);
        app.type("dalnelix_et_pwd", password);
        app.click("dalnelix_id_login");
    }

    /**
     * Gives the same hash the app sends as password=, so a test can store an account under the
     * hash the login will be checked against.
     */
    public static String md5(String text) {
        return MOUtil.md5(text);
    }

    /** Unity's messages of one operation (e.g. "AG_Login"), as JSON, oldest first. */
    public static List<JSONObject> results(AppDriver app, String operation) throws Exception {
        return app.results(operation);
    }

    /** Lets the app run (its timers are real) until Unity has count messages of that operation. */
    public static List<JSONObject> waitFor(AppDriver app, String operation, int count) throws Exception {
        // On timeout the loop ends and the shorter list is returned, so the caller's size check or
        // get(index) fails there.
        long end = System.currentTimeMillis() + 20000;
        while (results(app, operation).size() < count && System.currentTimeMillis() < end) {
            app.settle();
        }
        return results(app, operation);
    }

    /** Lets the app run (its timers are real) until that form is on top. */
    public static void waitForForm(AppDriver app, Class<?> form) {
        long end = System.currentTimeMillis() + 20000;
        while (!form.isInstance(app.top()) && System.currentTimeMillis() < end) {
            app.settle();
        }
    }

    /**
     * Robolectric keeps the text of the latest toast only, so read it straight after the step that
     * shows it.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server log lines of one path. */
    public static List<String> requests(String path) {
        return AppDriver.requests(path);
    }
}
