// Stand-in for the platform's config service (AAS) at POST /platform/config/zzzinit, which
// AasConfig calls on start. It answers from settings.json: "initResult" and "appVars" (the config
// keys), with "modified" a stamp of their content. A request with time "0" (first run) gets the whole
// config; one whose time equals the current stamp gets ret -12 (unchanged); an older stamp gets
// the whole config again. A request without the signed fields is refused.
package stubserver;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

class ConfigRoutes {
    static void install() {
        StubServer.route("/platform/config/zzzinit", ConfigRoutes::zzzinit);
    }

    private static String zzzinit(Map<String, String> params, String method) throws Exception {
        JSONObject settings = StubServer.settings();
        JSONObject answer = new JSONObject();
        for (String field : new String[] {"model", "time", "locale", "sign_type", "sign"}) {
            if (!params.containsKey(field)) {
                return answer.put("ret", 100103).put("error", "missing " + field).toString();
            }
        }
        JSONObject appVars = settings.optJSONObject("appVars");
        int initResult = settings.optInt("initResult", 0);
        String modified = stamp(initResult + ":" + appVars);
        if (modified.equals(params.get("time"))) {
            StubServer.log("config unchanged since " + modified);
            return answer.put("ret", -12).put("error", "not modified").toString();
        }
        return answer.put("ret", 0).put("error", "").put("modified", modified)
                .put("initResult", initResult).put("appVars", appVars == null ? new JSONObject() : appVars).toString();
    }

    private static String stamp(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
