/*
 * Seeds the app's shared preferences with a cached config whose stamp is an MD5 over StubServer's
 * current initResult and appVars. It then checks that init sends that stamp, that StubServer logs
 * the config as unchanged, that Unity gets AG_Init OK, and that the locale comes from the cached
 * appVars.
 */
package com.evlator.prjqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralnelia.lohsy.dalnelix.PTController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.StubServer;

/** With a cached config, init syncs by its stamp; "unchanged" (-12) keeps the cached values. */
@RunWith(RobolectricTestRunner.class)
public class CachedConfigTest {
    @Test
    public void anUnchangedConfigKeepsTheCache() throws Exception {
        AppDriver app = AppDriver.boot();
        JSONObject settings = StubServer.settings();
        JSONObject vars = settings.getJSONObject("appVars");
        // The stamp is the MD5 of "<initResult>:<appVars JSON>" as 32 hex digits; %032x pads with
        // zeros, so a digest starting with zero bytes keeps its length.
        String stamp = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((settings.optInt("initResult") + ":" + vars).getBytes(StandardCharsets.UTF_8))));
        JSONObject cached = new JSONObject().put("modified", stamp).put("initResult", 0)
                .put("appVars", new JSONObject(vars.toString()).put("dalnelix_locale", "ko-KR"));
        // commit writes at once, so the cache is in place before the init message is sent.
        RuntimeEnvironment.getApplication().getSharedPreferences("dalnelix", Context.MODE_PRIVATE).edit()
                .putString("dalnelix.aas.json", cached.toString()).commit();

        app.send(InitTest.INIT);

        assertTrue(StubServer.logLines().toString(), StubServer.logLines().stream().anyMatch(
                l -> l.startsWith("POST /platform/config/zzzinit {") && l.contains("time=" + stamp)));
        assertTrue(StubServer.logLines().contains("config unchanged since " + stamp));
        assertTrue(InitTest.last(app, "GameManager.ReceiveMsgFromSDK").contains("\"enSDKOperateResult\":\"enOperateResult_OK\""));
        assertEquals("ko-KR", PTController.instance().getLocale());
    }
}
