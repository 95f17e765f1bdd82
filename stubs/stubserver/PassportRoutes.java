// Stand-in for the platform's passport (sign-in) service under /platform/passport/: accounts kept in
// memory, each with a numeric uid and a token; password (md5 as the client sends it) and token checks;
// guest, Google and Facebook accounts; binding them to an account and password; the mailed reset code,
// which it prints in its log instead of sending a mail.
package stubserver;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class PassportRoutes {
    /** The codes it answers (the app shows string dalnelix_<code>). */
    public static final int UNKNOWN_ACCOUNT = 20001, WRONG_PASSWORD = 20002, NAME_TAKEN = 20003,
            WRONG_TOKEN = 20004, ALREADY_BOUND = 20005, WRONG_EMAIL = 20006, WRONG_CODE = 20007;

    static final class Account {
        String uid, name, password = "", email = "", token = "";
        /** The account and password bound to a guest or third-party account, and the third-party kind bound to it. */
        String bound = "", thirdType = "", google = "", facebook = "";
    }

    private static final Map<String, Account> byName = new HashMap<>();
    private static final Map<String, Account> byUid = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Boolean> verified = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static long nextUid = 100001;

    static void install() {
        StubServer.route("/platform/passport/login", (p, m) -> login(p));
        StubServer.route("/platform/passport/visitor", (p, m) -> third(p.get("devicesn"), "yk"));
        StubServer.route("/platform/passport/thirdlogin", (p, m) -> third(p.get("thirdlibid"), p.get("type")));
        StubServer.route("/platform/passport/register", (p, m) -> register(p));
        StubServer.route("/platform/passport/bind", (p, m) -> bind(p));
        StubServer.route("/platform/passport/randomAccount", (p, m) -> randomAccount());
        StubServer.route("/platform/passport/bindvisitor", (p, m) -> bindVisitor(p));
        StubServer.route("/platform/passport/sendmail", (p, m) -> sendMail(p));
        StubServer.route("/platform/passport/checkverificationcode", (p, m) -> checkCode(p));
        StubServer.route("/platform/passport/resetpassword", (p, m) -> resetPassword(p));
    }

    /** A test's own account: name and md5 password (and e-mail), as registering does. */
    public static synchronized String addAccount(String name, String md5, String email) {
        Account a = create(name);
        a.password = md5;
        a.email = email;
        return a.uid;
    }

    private static Account create(String name) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.name = name;
        byName.put(name, a);
        byUid.put(a.uid, a);
        return a;
    }

    private static String error(int code, String text) throws Exception {
        return new JSONObject().put("ret", code).put("error", text).toString();
    }

    /** A signed-in answer with a new token: uid, account and token, plus what is bound to it. */
    private static String signedIn(Account a, String name) throws Exception {
        a.token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        JSONObject data = new JSONObject().put("uid", a.uid).put("account", name).put("token", a.token);
        StubServer.log("passport: " + name + " signed in as uid " + a.uid);
        return new JSONObject().put("ret", 0).put("error", "").put("account", a.bound).put("thirdType", a.thirdType)
                .put("data", data).toString();
    }

    private static synchronized String login(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("account", "");
        Account a = byName.get(name);
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "no account " + name);
        }
        if (p.containsKey("token")) {
            return a.token.isEmpty() || !a.token.equals(p.get("token")) ? error(WRONG_TOKEN, "token mismatch") : signedIn(a, name);
        }
        if (a.password.isEmpty() || !a.password.equalsIgnoreCase(p.getOrDefault("password", ""))) {
            return error(WRONG_PASSWORD, "password mismatch");
        }
        return signedIn(a, name);
    }

    /** Guest (kind "yk", by device) and Google or Facebook sign-in (by their user id): the account is made on first use. */
    private static synchronized String third(String id, String kind) throws Exception {
        if (id == null || id.isEmpty() || kind == null || kind.isEmpty()) {
            return error(UNKNOWN_ACCOUNT, "no id");
        }
        String name = id + "@" + kind;
        Account a = byName.get(name);
        if (a == null) {
            a = create(name);
            if ("google".equals(kind)) {
                a.google = id;
            } else if ("facebook".equals(kind)) {
                a.facebook = id;
            }
        }
        return signedIn(a, name);
    }

    private static synchronized String register(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("account", "");
        if (byName.containsKey(name)) {
            return error(NAME_TAKEN, name + " is taken");
        }
        Account a = create(name);
        a.password = p.getOrDefault("password", "");
        a.email = p.getOrDefault("email", "");
        return signedIn(a, name);
    }

    /** Binds an account and password to the guest or third-party account of uid; both names then sign in to it. */
    private static synchronized String bind(Map<String, String> p) throws Exception {
        Account a = byUid.get(p.getOrDefault("uid", ""));
        String name = p.getOrDefault("user", "");
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "no uid " + p.get("uid"));
        }
        if (!a.bound.isEmpty()) {
            return error(ALREADY_BOUND, "already bound to " + a.bound);
        }
        if (byName.containsKey(name)) {
            return error(NAME_TAKEN, name + " is taken");
        }
        a.bound = name;
        a.password = p.getOrDefault("password", "");
        a.email = p.getOrDefault("email", "");
        byName.put(name, a);
        String answer = signedIn(a, name);
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        data = new JSONObject().put("uid", a.uid).put("name", name).put("token", data.getString("token"))
                .put("facebook", a.facebook).put("google", a.google);
        return new JSONObject().put("ret", 0).put("error", "").put("data", data).toString();
    }

    private static synchronized String randomAccount() throws Exception {
        String name;
        do {
            name = "player" + (100000 + random.nextInt(900000));
        } while (byName.containsKey(name));
        return new JSONObject().put("ret", 0).put("error", "").put("account", name).toString();
    }

    /** Binds a Google account to the signed-in account (user_id and its token). */
    private static synchronized String bindVisitor(Map<String, String> p) throws Exception {
        Account a = byUid.get(p.getOrDefault("user_id", ""));
        String id = p.getOrDefault("third_id", "");
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "no uid " + p.get("user_id"));
        }
        if (a.token.isEmpty() || !a.token.equals(p.get("token"))) {
            return error(WRONG_TOKEN, "token mismatch");
        }
        String name = id + "@" + p.getOrDefault("third_type", "google");
        if (id.isEmpty() || !a.google.isEmpty() || byName.containsKey(name)) {
            return error(ALREADY_BOUND, "google account already bound");
        }
        a.google = id;
        a.thirdType = "google";
        byName.put(name, a);
        return signedIn(a, a.name);
    }

    private static synchronized String sendMail(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("account", "");
        Account a = byName.get(name);
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "no account " + name);
        }
        if (a.email.isEmpty() || !a.email.equalsIgnoreCase(p.getOrDefault("email", ""))) {
            return error(WRONG_EMAIL, "e-mail does not match");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(name, code);
        verified.remove(name);
        StubServer.log("mail to " + a.email + ": your code for " + name + " is " + code);
        return error(0, "");
    }

    private static synchronized String checkCode(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("account", "");
        String code = codes.get(name);
        if (code == null || !code.equals(p.get("verificationcode"))) {
            return error(WRONG_CODE, "wrong code");
        }
        codes.remove(name);
        verified.put(name, true);
        return error(0, "");
    }

    private static synchronized String resetPassword(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("account", "");
        Account a = byName.get(name);
        if (a == null || verified.remove(name) == null) {
            return error(WRONG_CODE, "no checked code for " + name);
        }
        a.password = p.getOrDefault("newpassword", "");
        return signedIn(a, name);
    }
}
