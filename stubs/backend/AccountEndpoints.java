// Stand-in backend endpoints of the SDK's account module: guest, token, game-account (email and
// password), TTH and third-party logins, email registration, binding, email codes, passwords,
// device adjust and Facebook friends. Accounts live in memory; email codes go to an in-memory
// outbox (printed, and readable through emailCode) instead of a mail server.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handlers registered here share the static ACCOUNTS list, and most of them lock the class while
 * they read or change it; sendEmailCode and checkCode touch only the concurrent OUTBOX. Login
 * picks its branch from the first path segment after the registered path. Each branch finds or
 * creates an Account, and then userInfo gives it a fresh UUID token; auth later needs that token
 * together with the userId. find compares bound ids without regard to case and never matches an
 * empty id. User ids count up from 100001. Accounts added by addFacebookUser get no token, so they
 * can appear as friends but cannot pass auth. Registering, resetting a password and binding an
 * email all need a code that sendEmailCode has put in OUTBOX first. Registering and resetting
 * delete that code once they succeed, while bind and validateEmailCode leave it in place.
 */
public class AccountEndpoints {
    static final String TOKEN_INVALID = "A0201";
    static final String GUEST_UNAVAILABLE = "A0203";
    private static final String ACCOUNT = "account";
    private static final String TTH = "tth";
    private static final String FACEBOOK = "facebook";

    private static final class Account {
        final String userId = String.valueOf(NEXT_ID.incrementAndGet());
        String token;
        boolean guest;
        String deviceId;
        String password;
        String lastLoginTime;
        // bound platform -> its id there (email for the game account)
        final Map<String, String> bound = new LinkedHashMap<>();
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(100000);
    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        BackendServer.register("/sdk/user/login", AccountEndpoints::login);
        BackendServer.register("/sdk/user/register", AccountEndpoints::registerEmail);
        BackendServer.register("/sdk/user/bind", AccountEndpoints::bind);
        BackendServer.register("/sdk/user/deviceAdjust", AccountEndpoints::deviceAdjust);
        BackendServer.register("/sdk/user/facebookUser", AccountEndpoints::facebookUser);
        BackendServer.register("/sdk/user/sendEmailCode", AccountEndpoints::sendEmailCode);
        BackendServer.register("/sdk/user/validateEmailCode", call -> checkCode(call));
        BackendServer.register("/sdk/user/checkAccountExist", call -> Map.of("exist", find(ACCOUNT, call.data("email")) != null));
        BackendServer.register("/sdk/user/resetPassword", AccountEndpoints::resetPassword);
        BackendServer.register("/sdk/user/changePassword", AccountEndpoints::changePassword);
    }

    /** The last code sent to this email (the stand-in's mailbox), or null. */
    public static String emailCode(String email) {
        return OUTBOX.get(email);
    }

    /** Adds a user who has bound this Facebook id (another player, for friend lists). */
    public static synchronized void addFacebookUser(String facebookId) {
        Account account = new Account();
        account.bound.put(FACEBOOK, facebookId);
        ACCOUNTS.add(account);
    }

    private static synchronized Object login(BackendServer.Call call) throws BackendServer.Fail {
        String type = call.rest.length > 0 ? call.rest[0] : "";
        Account account;
        boolean created = false;
        switch (type) {
            case "token":
                account = auth(call);
                break;
            case "guest":
                String deviceId = call.client.has("uuid") && !call.client.get("uuid").isJsonNull()
                        ? call.client.get("uuid").getAsString() : "";
                account = null;
                for (Account a : ACCOUNTS) {
                    if (deviceId.equals(a.deviceId)) {
                        account = a;
                    }
                }
                if (account == null) {
                    account = new Account();
                    account.guest = true;
                    account.deviceId = deviceId;
                    ACCOUNTS.add(account);
                    created = true;
                } else if (!account.guest) {
                    throw new BackendServer.Fail(GUEST_UNAVAILABLE, "This device's guest account is bound, log in with the bound account");
                }
                break;
            case ACCOUNT:
                account = find(ACCOUNT, call.data("email"));
                if (account == null) {
                    throw new BackendServer.Fail("A0210", "Account does not exist");
                }
                checkPassword(account, call.data("password"));
                break;
            case TTH:
                // the TTH directory: an unknown TTH account is opened with the given password
                account = find(TTH, call.data("thirdUserId"));
                if (account == null) {
                    account = thirdAccount(call, TTH);
                    account.password = call.data("password");
                    created = true;
                } else {
                    checkPassword(account, call.data("password"));
                }
                break;
            default:
                if (type.isEmpty() || call.data("thirdToken").isEmpty()) {
                    throw new BackendServer.Fail("A0212", "Authorization is not valid");
                }
                account = find(type, call.data("thirdUserId"));
                if (account == null) {
                    account = thirdAccount(call, type);
                    created = true;
                }
                break;
        }
        return userInfo(account, created, true);
    }

    private static Account thirdAccount(BackendServer.Call call, String type) throws BackendServer.Fail {
        if (call.data("thirdUserId").isEmpty()) {
            throw new BackendServer.Fail("A0212", "Authorization is not valid");
        }
        Account account = new Account();
        account.bound.put(type, call.data("thirdUserId"));
        ACCOUNTS.add(account);
        return account;
    }

    private static synchronized Object registerEmail(BackendServer.Call call) throws BackendServer.Fail {
        checkCode(call);
        String email = call.data("email");
        if (find(ACCOUNT, email) != null) {
            throw new BackendServer.Fail("A0214", "This email is already registered");
        }
        if (call.data("password").length() < 6) {
            throw new BackendServer.Fail("A0217", "The password needs at least 6 characters");
        }
        Account account = new Account();
        account.bound.put(ACCOUNT, email);
        account.password = call.data("password");
        ACCOUNTS.add(account);
        OUTBOX.remove(email);
        return userInfo(account, true, true);
    }

    private static synchronized Object bind(BackendServer.Call call) throws BackendServer.Fail {
        Account account = auth(call);
        String type = call.rest.length > 0 ? call.rest[0] : "";
        String id;
        if (ACCOUNT.equals(type)) {
            checkCode(call);
            id = call.data("email");
            if (call.data("password").length() < 6) {
                throw new BackendServer.Fail("A0217", "The password needs at least 6 characters");
            }
        } else {
            id = call.data("thirdUserId");
            if (type.isEmpty() || id.isEmpty() || call.data("thirdToken").isEmpty()) {
                throw new BackendServer.Fail("A0212", "Authorization is not valid");
            }
        }
        Account other = find(type, id);
        if (other != null && other != account) {
            throw new BackendServer.Fail("A0215", "This " + type + " account is bound to another user");
        }
        if (ACCOUNT.equals(type)) {
            account.password = call.data("password");
        }
        account.bound.put(type, id);
        account.guest = false;
        return userInfo(account, false, false);
    }

    private static synchronized Object deviceAdjust(BackendServer.Call call) throws BackendServer.Fail {
        Account account = byUserId(call.data("originalUserId"));
        if (account == null || account.token == null || !account.token.equals(call.data("originalToken"))) {
            throw new BackendServer.Fail(TOKEN_INVALID, "Login expired, please log in again");
        }
        account.token = UUID.randomUUID().toString();
        return Map.of("token", account.token, "guest", account.guest);
    }

    /** Friends: the other players who have bound Facebook. */
    private static synchronized Object facebookUser(BackendServer.Call call) throws BackendServer.Fail {
        Account account = auth(call);
        if (!account.bound.containsKey(FACEBOOK) || call.data("fbAccessToken").isEmpty()) {
            throw new BackendServer.Fail("A0216", "Facebook is not bound");
        }
        List<Map<String, String>> friends = new ArrayList<>();
        for (Account a : ACCOUNTS) {
            if (a != account && a.bound.containsKey(FACEBOOK)) {
                friends.add(Map.of("userId", a.userId, "facebookId", a.bound.get(FACEBOOK)));
            }
        }
        return Map.of("facebookUser", friends);
    }

    private static Object sendEmailCode(BackendServer.Call call) throws BackendServer.Fail {
        String email = call.data("email");
        if (!email.contains("@")) {
            throw new BackendServer.Fail("A0218", "Please enter a valid email");
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        OUTBOX.put(email, code);
        System.out.println("[backend] email code for " + email + ": " + code);
        return null;
    }

    private static Object checkCode(BackendServer.Call call) throws BackendServer.Fail {
        String code = OUTBOX.get(call.data("email"));
        if (code == null || !code.equals(call.data("code"))) {
            throw new BackendServer.Fail("A0213", "Wrong verification code");
        }
        return null;
    }

    private static synchronized Object resetPassword(BackendServer.Call call) throws BackendServer.Fail {
        checkCode(call);
        Account account = find(ACCOUNT, call.data("email"));
        if (account == null) {
            throw new BackendServer.Fail("A0210", "Account does not exist");
        }
        account.password = call.data("password");
        OUTBOX.remove(call.data("email"));
        return null;
    }

    private static synchronized Object changePassword(BackendServer.Call call) throws BackendServer.Fail {
        Account account = auth(call);
        checkPassword(account, call.data("password"));
        account.password = call.data("newPassword");
        return null;
    }

    private static Account auth(BackendServer.Call call) throws BackendServer.Fail {
        Account account = byUserId(call.data("userId"));
        if (account == null || account.token == null || !account.token.equals(call.data("token"))) {
            throw new BackendServer.Fail(TOKEN_INVALID, "Login expired, please log in again");
        }
        return account;
    }

    private static void checkPassword(Account account, String password) throws BackendServer.Fail {
        if (account.password == null || !account.password.equals(password)) {
            throw new BackendServer.Fail("A0211", "Wrong password");
        }
    }

    private static Account byUserId(String userId) {
        for (Account a : ACCOUNTS) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    private static Account find(String type, String id) {
        for (Account a : ACCOUNTS) {
            if (!id.isEmpty() && id.equalsIgnoreCase(a.bound.get(type))) {
                return a;
            }
        }
        return null;
    }

    /** The UserInfo of the login reply; a login gives a new token and moves the last login time. */
    private static Map<String, Object> userInfo(Account account, boolean created, boolean login) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (login) {
            account.token = UUID.randomUUID().toString();
        }
        List<Map<String, String>> list = new ArrayList<>();
        if (account.guest) {
            list.add(Map.of("type", "guest", "display", ""));
        }
        account.bound.forEach((type, id) -> list.add(Map.of("type", type, "display", id)));
        Map<String, Object> info = new HashMap<>();
        info.put("userId", account.userId);
        info.put("token", account.token);
        info.put("includeRegister", created);
        info.put("accountList", list);
        info.put("lastLoginTime", account.lastLoginTime == null ? now : account.lastLoginTime);
        info.put("guest", account.guest);
        if (login) {
            account.lastLoginTime = now;
        }
        return info;
    }
}
