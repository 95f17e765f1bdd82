// Stand-in for the platform's Facebook activity service and its common activity log:
// /platform/activity/facebook/activity (the like/share/invite groups of a user: the reward tiers
// from settings.json "facebook", the tiers granted, the user's count, and the page's like count),
// /onlike, /onshare, /oninvite (record the user's like, share and invited ids, grant the tiers
// reached and answer their list), and /platform/activity/commonacitvity (records a user's visit of
// an activity). State is kept in memory; an unknown appid or a missing user is refused.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FacebookRoutes {
    /** Users who liked the page, in order. */
    private static final Set<String> likers = new LinkedHashSet<>();
    private static final Map<String, Integer> shares = new HashMap<>();
    private static final Map<String, Set<String>> invited = new HashMap<>();
    /** The activity visits logged: "activityId user server role". */
    static final List<String> visits = new ArrayList<>();

    static void install() {
        StubServer.route("/platform/activity/facebook/activity", FacebookRoutes::activity);
        StubServer.route("/platform/activity/facebook/onlike", FacebookRoutes::onlike);
        StubServer.route("/platform/activity/facebook/onshare", FacebookRoutes::onshare);
        StubServer.route("/platform/activity/facebook/oninvite", FacebookRoutes::oninvite);
        StubServer.route("/platform/activity/commonacitvity", FacebookRoutes::commonActivity);
    }

    /** The reward tiers of a group ("like", "share", "invite"): [{"title","content","num"}]. */
    private static JSONArray tiers(String group) throws Exception {
        JSONObject facebook = StubServer.settings().optJSONObject("facebook");
        JSONArray tiers = facebook == null ? null : facebook.optJSONArray(group);
        return tiers == null ? new JSONArray() : tiers;
    }

    private static int pageLikes() throws Exception {
        JSONObject facebook = StubServer.settings().optJSONObject("facebook");
        return (facebook == null ? 0 : facebook.optInt("likes", 0)) + likers.size();
    }

    /** The 1-based tiers of a group whose "num" the count reaches. */
    private static JSONArray reached(String group, int count) throws Exception {
        JSONArray tiers = tiers(group);
        JSONArray list = new JSONArray();
        for (int i = 0; i < tiers.length(); i++) {
            if (count >= tiers.getJSONObject(i).optInt("num")) {
                list.put(i + 1);
            }
        }
        return list;
    }

    private static JSONObject group(String group, int count) throws Exception {
        JSONArray tiers = tiers(group);
        int max = 1;
        for (int i = 0; i < tiers.length(); i++) {
            max = Math.max(max, tiers.getJSONObject(i).optInt("num"));
        }
        return new JSONObject().put("reward", tiers).put("ureward", reached(group, count))
                .put("num", count).put("nmax", max);
    }

    /** Null when the request may go on; else the refusal. */
    private static String refused(Map<String, String> params) throws Exception {
        String appId = StubServer.settings().getJSONObject("appVars").optString("dalnelix_caltanix_app_id");
        if (!appId.equals(params.get("appid"))) {
            return new JSONObject().put("ret", 100201).put("error", "unknown app " + params.get("appid")).toString();
        }
        String user = params.get("userid");
        if (user == null || user.isEmpty() || "null".equals(user)) {
            return new JSONObject().put("ret", 100103).put("error", "missing userid").toString();
        }
        return null;
    }

    private static String ok(JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("ret", 0).put("error", "");
        return (data == null ? answer : answer.put("data", data)).toString();
    }

    private static synchronized String activity(Map<String, String> params, String method) throws Exception {
        String refused = refused(params);
        if (refused != null) {
            return refused;
        }
        String user = params.get("userid");
        int likes = pageLikes();
        return ok(new JSONObject()
                .put("1", group("like", likes))
                .put("2", group("share", shares.getOrDefault(user, 0)))
                .put("3", group("invite", invited.getOrDefault(user, new LinkedHashSet<>()).size()))
                .put("fblike", likes));
    }

    private static synchronized String onlike(Map<String, String> params, String method) throws Exception {
        String refused = refused(params);
        if (refused != null) {
            return refused;
        }
        likers.add(params.get("userid"));
        StubServer.log("facebook: " + params.get("userid") + " likes the page (" + pageLikes() + " likes)");
        return ok(new JSONObject().put("list", reached("like", pageLikes())));
    }

    private static synchronized String onshare(Map<String, String> params, String method) throws Exception {
        String refused = refused(params);
        if (refused != null) {
            return refused;
        }
        int count = shares.merge(params.get("userid"), 1, Integer::sum);
        StubServer.log("facebook: " + params.get("userid") + " shared (" + count + " shares)");
        return ok(null);
    }

    private static synchronized String oninvite(Map<String, String> params, String method) throws Exception {
        String refused = refused(params);
        if (refused != null) {
            return refused;
        }
        Set<String> ids = invited.computeIfAbsent(params.get("userid"), k -> new LinkedHashSet<>());
        for (String id : params.getOrDefault("inviteto", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        StubServer.log("facebook: " + params.get("userid") + " invited " + ids);
        return ok(new JSONObject().put("list", reached("invite", ids.size())));
    }

    private static synchronized String commonActivity(Map<String, String> params, String method) throws Exception {
        String activityId = params.get("activityId");
        String user = params.get("userId");
        if (activityId == null || activityId.isEmpty() || user == null || user.isEmpty() || "null".equals(user)) {
            return new JSONObject().put("state", 100103).put("message", "missing activityId or userId").toString();
        }
        String visit = activityId + " " + user + " " + params.get("serverId") + " " + params.get("gameUserId");
        visits.add(visit);
        StubServer.log("activity visit: " + visit);
        return new JSONObject().put("state", 0).put("message", "").toString();
    }
}
