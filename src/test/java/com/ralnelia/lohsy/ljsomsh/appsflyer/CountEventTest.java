/*
 * Inits the app and notes how many events AppsFlyerLib and Tracker already hold. It then sends
 * four AG_CountEvent messages and checks that each library recorded, after that point and in
 * order, the name built for each type.
 */
package com.ralnelia.lohsy.ljsomsh.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.evlator.prjqin.AppDriver;
import com.kochava.base.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Unity's AG_CountEvent reaches AppsFlyer and Kochava under the name the SDK builds for each type. */
@RunWith(RobolectricTestRunner.class)
public class CountEventTest {
    /**
     * Builds the Unity message by string concatenation, so type and content must not contain
     * quotes.
     */
    private static String count(String type, String content) {
        return "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_CountEvent\",\"eventType\":\""
                + type + "\",\"eventContent\":\"" + content + "\"}";
    }

    @Test
    public void eachTypeIsCountedUnderItsName() throws Exception {
        AppDriver app = AppDriver.init();
        assertTrue(app.unityMessages().toString(), app.unityMessages().stream()
                .anyMatch(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_OK")));
        // init counts events of its own
        int af = AppsFlyerLib.events().size();
        int ko = Tracker.events().size();

        // Types 90, 91 and 92 map to fixed names and drop their content; the "ignored" text never
        // appears in a name.
        app.send(count("90", "ignored"));
        app.send(count("91", ""));
        app.send(count("92", ""));
        // Any other type is named type-content, so 7 and level10 give 7-level10.
        app.send(count("7", "level10"));

        // subList from the baseline compares only the events that the four messages produced.
        assertEquals(Arrays.asList("gameserver", "role", "novicetutorial", "7-level10"),
                AppsFlyerLib.events().subList(af, AppsFlyerLib.events().size()));
        // Tracker records each name after 11 and a space.
        assertEquals(Arrays.asList("11 gameserver", "11 role", "11 novicetutorial", "11 7-level10"),
                Tracker.events().subList(ko, Tracker.events().size()));
    }
}
