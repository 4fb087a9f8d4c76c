/*
 * Stands for the app's cloud server: its sign-in endpoints. A password login (plain, or hashed
 * and encrypted with the key from publicKey) and an SMS-code login answer the app's LoginResponse
 * with a new securityKey, which every later call carries; the anonymous login makes a temporary
 * user. A code sent to a phone also registers it or resets its user's password, as the old
 * password does; an account's enterprise config says whether its passwords must be strong. SMS
 * codes are written to the console, which stands for the SMS gateway. The signed-in user's account jobs:
 * password, phone and picture changed, sign-ins listed, the account deleted, a web page's QR
 * sign-in granted. Outside sign-in services (OAuth, a company's LDAP page) are not rebuilt: their
 * addresses, from the state, are a page of this server, which sends the browser back to the app's
 * link with a code it issued for the user the address names; the app signs in with that code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import server.CloudServer.Call;
import server.CloudServer.Failure;
import server.CloudState.Device;
import server.CloudState.User;

final class SignIn {

    /** RestMessage codes the app's login screens tell apart */
    static final int WRONG_ACCOUNT_OR_PASSWORD = 2001;
    static final int WRONG_VERIFICATION_CODE = 2034;
    static final int UNKNOWN_ACCOUNT = 2012;
    static final int PHONE_REGISTERED = 2032;
    static final int WRONG_PASSWORD = 2013;
    static final int ACCOUNT_NOT_DELETABLE = 1000002;
    static final int QR_EXPIRED = 30001;
    static final int QR_USED = 30002;
    static final int LOGIN_KEY_OUTDATED = 1000007;
    static final int PASSWORD_MUST_CHANGE = 2040;
    static final int UNKNOWN_SIGN_IN_CODE = 400;

    private SignIn() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/iauth/v5/en/publicKey", SignIn::publicKey);
        server.on("PUT", "/api/rest/iauth/v5/en/login", SignIn::passwordLogin);
        server.on("PUT", "/api/rest/iauth/v5/en/encrypt/login", SignIn::passwordLogin);
        server.on("POST", "/api/rest/v3/en/verificationCode", SignIn::sendCode);
        server.on("GET", "/api/rest/v3/en/verificationCode", SignIn::checkCode);
        server.on("PUT", "/api/rest/v3/en/iauth/phone/login", SignIn::codeLogin);
        server.on("POST", "/api/rest/v3/en/iauth/registerAndLogin", SignIn::registerAndLogin);
        server.on("PUT", "/api/rest/v3/en/password", SignIn::resetPassword);
        server.on("PUT", "/api/rest/iauth/v1/en/encrypt/rePassword", SignIn::resetPassword);
        server.on("GET", "/api/rest/v3/en/iauth/account/enterprise/config", SignIn::enterpriseConfig);
        server.on("PUT", "/api/rest/v3/en/anonymous/login", SignIn::anonymousLogin);
        server.on("PUT", "/api/rest/v3/en/{userId}/logout", SignIn::logout);
        server.on("POST", "/api/rest/v3/en/profilePicture/{userId}", SignIn::uploadPicture);
        server.on("GET", "/api/rest/v3/en/profilePicture/{userId}", SignIn::picture);
        server.on("PUT", "/api/rest/v3/en/pivotor/users/{userId}/phone", SignIn::changePhone);
        server.on("GET", "/api/rest/iauth/internal/history/login/v1", SignIn::loginHistory);
        server.on("POST", "/api/rest/iauth/v5/en/user/verifyUserPassword", SignIn::verifyPassword);
        server.on("POST", "/api/rest/iauth/v5/en/user/destroy/check", SignIn::destroyCheck);
        server.on("POST", "/api/rest/iauth/v5/en/user/destroy", SignIn::destroy);
        server.on("GET", "/act/login", SignIn::scanQrLogin);
        server.on("PUT", "/api/rest/v1/en/activity/qr/login/grant", SignIn::grantQrLogin);
        server.on("GET", "/api/rest/v1/thirdAuth/authorizationUrl", SignIn::signInServices);
        server.on("GET", "/api/rest/v1/thirdAuth/ldap/returnUrl", SignIn::ssoReturnUrl);
        server.on("GET", "/oauth/authorize", SignIn::authorize);
        server.on("POST", "/api/rest/v1/thirdAuth/{thirdPlatform}/login", SignIn::oauthLogin);
    }

    private static Object publicKey(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("pubkey", loginKey(call.state));
        return json;
    }

    private static String loginKey(CloudState state) {
        return Base64.getEncoder().encodeToString(state.loginKeys.getPublic().getEncoded());
    }

    /**
     * Body: the app's LoginParams (account, password, deviceSn, deviceDisplayName, ...); pubKey,
     * when sent, names the key the password was encrypted with, refused when it isn't this one.
     */
    private static Object passwordLogin(Call call) {
        JsonObject body = call.json();
        String pubKey = text(body, "pubKey");
        if (pubKey != null && !pubKey.equals(loginKey(call.state))) {
            throw new Failure(400, LOGIN_KEY_OUTDATED, "login key is outdated");
        }
        User user = call.state.findUser(text(body, "account"));
        if (user == null || !call.state.passwordMatches(user, text(body, "password"))) {
            throw new Failure(400, WRONG_ACCOUNT_OR_PASSWORD, "account and password do not match");
        }
        if (user.mustChangePassword) {
            throw new Failure(400, PASSWORD_MUST_CHANGE, "the password must be changed");
        }
        return loginResponse(call.state, user, body);
    }

    /**
     * Body {phone, ...}; the query's action says what the code is for: a phone that is registered
     * already gets none for registering, or for moving an account to it.
     */
    private static Object sendCode(Call call) {
        String phone = text(call.json(), "phone");
        if (phone == null || phone.isEmpty()) {
            throw new Failure(400, 2030, "invalid phone number");
        }
        String action = call.query("action");
        if (("register".equals(action) || "changePhone".equals(action)) && call.state.findUser(phone) != null) {
            throw new Failure(400, PHONE_REGISTERED, "phone number is registered");
        }
        String code = call.state.newCode();
        call.state.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + " (" + call.query("action") + "): code " + code);
        return new JsonObject();
    }

    /** Query phone and verificationCode: whether it is the code sent; it stays for registering. */
    private static Object checkCode(Call call) {
        String code = call.state.smsCodes.get(call.query("phone"));
        if (code == null || !code.equals(call.query("verificationCode"))) {
            throw new Failure(400, WRONG_VERIFICATION_CODE, "verification code is wrong");
        }
        return new JsonObject();
    }

    /** Body: the app's RegistLoginParams (loginIdentifier, password, verificationCode, user). */
    private static Object registerAndLogin(Call call) {
        JsonObject body = call.json();
        String phone = text(body, "loginIdentifier");
        takeCode(call.state, phone, text(body, "verificationCode"));
        if (call.state.findUser(phone) != null) {
            throw new Failure(400, PHONE_REGISTERED, "phone number is registered");
        }
        JsonObject profile = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        String name = text(profile, "displayName");
        User user = call.state.addUser(phone, text(body, "password"), name == null ? phone : name, phone);
        return loginResponse(call.state, user, body);
    }

    /**
     * Body {account, verificationCode or password, newPassword, deviceSn}: the code sent to the
     * account, or, where no code is sent, the account's password. The encrypted route's passwords
     * are SHA-512 hex encrypted with the login key; the new one is kept as that hash.
     */
    private static Object resetPassword(Call call) {
        JsonObject body = call.json();
        String phone = text(body, "account");
        User user = call.state.findUser(phone);
        if (user == null) {
            throw new Failure(400, UNKNOWN_ACCOUNT, "no such account");
        }
        if (text(body, "verificationCode") != null) {
            takeCode(call.state, phone, text(body, "verificationCode"));
        } else if (!call.state.passwordMatches(user, text(body, "password"))) {
            throw new Failure(400, WRONG_PASSWORD, "password is wrong");
        }
        String hash = call.state.decrypt(text(body, "newPassword"));
        user.password = hash == null ? text(body, "newPassword") : hash;
        user.mustChangePassword = false;
        return new JsonObject();
    }

    /** Query account: his enterprise config, as the app's map of texts, {enhancePassword}. */
    private static Object enterpriseConfig(Call call) {
        User user = call.state.findUser(call.query("account"));
        JsonObject json = new JsonObject();
        json.addProperty("enhancePassword", String.valueOf(user != null && user.enhancePassword));
        return json;
    }

    /** The code sent to the phone, used up; a wrong one is refused. */
    private static void takeCode(CloudState state, String phone, String sent) {
        String code = state.smsCodes.get(phone);
        if (code == null || !code.equals(sent)) {
            throw new Failure(400, WRONG_VERIFICATION_CODE, "verification code is wrong");
        }
        state.smsCodes.remove(phone);
    }

    /** Body: the app's CodeLoginParams (account, verificationCode, ...); a new phone registers. */
    private static Object codeLogin(Call call) {
        JsonObject body = call.json();
        String phone = text(body, "account");
        takeCode(call.state, phone, text(body, "verificationCode"));
        User user = call.state.findUser(phone);
        if (user == null) {
            user = call.state.addUser(phone, null, phone, phone);
        }
        return loginResponse(call.state, user, body);
    }

    /** Body: the app's LoginRequest, whose account is the name to show in the meeting. */
    private static Object anonymousLogin(Call call) {
        JsonObject body = call.json();
        User user = call.state.addUser(null, null, text(body, "account"), null);
        user.tempUser = true;
        return loginResponse(call.state, user, body);
    }

    private static Object logout(Call call) {
        call.user();
        call.state.sessions.remove(call.query("securityKey"));
        return new JsonObject();
    }

    /** The app's LoginResponse: a new securityKey, the profile and the device that signed in. */
    private static Object loginResponse(CloudState state, User user, JsonObject body) {
        String serial = text(body, "deviceSn");
        String key = user.id + "/" + serial;
        Device device = state.softDevices.get(key);
        if (device == null) {
            device = new Device();
            device.id = state.newId();
            device.type = 1;
            device.deviceType = "SOFT";
            device.userProfileID = user.id;
            device.deviceSN = serial;
            device.bindTime = System.currentTimeMillis();
            state.softDevices.put(key, device);
        }
        device.displayName = text(body, "deviceDisplayName");
        JsonObject login = new JsonObject();
        login.addProperty("loginTime", System.currentTimeMillis());
        login.addProperty("deviceDisplayName", device.displayName);
        login.addProperty("model", text(body, "model"));
        user.logins.add(login);

        JsonObject response = new JsonObject();
        response.addProperty("securityKey", state.openSession(user));
        response.add("userProfile", CloudServer.GSON.toJsonTree(user));
        response.add("userDevice", CloudServer.GSON.toJsonTree(device));
        response.addProperty("userInEnterprise", user.enterpriseId != null);
        return response;
    }

    /** The signed-in user, who must be the one the path names. */
    private static User pathUser(Call call) {
        User user = call.user();
        if (user.id != call.pathId("userId")) {
            throw new Failure(403, 403, "not this user");
        }
        return user;
    }

    /** Body: the picture (PNG). It is kept, and its address answered as plain text. */
    private static Object uploadPicture(Call call) {
        User user = pathUser(call);
        user.picture = call.body;
        user.profilePicture = call.baseUrl + "/api/rest/v3/en/profilePicture/" + user.id + "?t=" + System.currentTimeMillis();
        return new CloudServer.Raw("text/plain;charset=UTF-8", user.profilePicture.getBytes(StandardCharsets.UTF_8));
    }

    private static Object picture(Call call) {
        User user = call.state.users.get(call.pathId("userId"));
        if (user == null || user.picture == null) {
            throw new Failure(404, 404, "no picture");
        }
        return new CloudServer.Raw("image/png", user.picture);
    }

    /** Body {userPhone, verificationCode}: the code sent to the new phone, which becomes his. */
    private static Object changePhone(Call call) {
        User user = pathUser(call);
        JsonObject body = call.json();
        takeCode(call.state, text(body, "userPhone"), text(body, "verificationCode"));
        user.cellPhone = text(body, "userPhone");
        return new JsonObject();
    }

    /** The app's LoginHistoryBean: the user's sign-ins, newest first. */
    private static Object loginHistory(Call call) {
        User user = call.user();
        JsonArray histories = new JsonArray();
        for (int i = user.logins.size() - 1; i >= 0; i--) {
            histories.add(user.logins.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("histories", histories);
        return json;
    }

    /** Body {userProfileId, unencryptedPassword}: whether it is the signed-in user's password. */
    private static Object verifyPassword(Call call) {
        User user = call.user();
        JsonObject body = call.json();
        if (!String.valueOf(user.id).equals(text(body, "userProfileId"))) {
            throw new Failure(400, UNKNOWN_ACCOUNT, "no such account");
        }
        if (!call.state.passwordMatches(user, text(body, "unencryptedPassword"))) {
            throw new Failure(400, WRONG_PASSWORD, "password is wrong");
        }
        return new JsonObject();
    }

    /** The app's DeleteCheckResponse: an account goes only with no device bound and no company. */
    private static Object destroyCheck(Call call) {
        return deleteChecks(call.state, call.user());
    }

    private static JsonObject deleteChecks(CloudState state, User user) {
        boolean bindsDevice = false;
        for (Device device : state.devices.values()) {
            bindsDevice |= device.userProfileID == user.id;
        }
        JsonObject json = new JsonObject();
        json.add("bindNemo", passed(!bindsDevice));
        json.add("inEnterprise", passed(user.enterpriseId == null));
        return json;
    }

    private static JsonObject passed(boolean passed) {
        JsonObject json = new JsonObject();
        json.addProperty("passed", passed);
        return json;
    }

    /** Body {verificationCode, userProfileId, phone}: the code sent to the phone; the account goes. */
    private static Object destroy(Call call) {
        User user = call.user();
        JsonObject checks = deleteChecks(call.state, user);
        if (!checks.getAsJsonObject("bindNemo").get("passed").getAsBoolean()
                || !checks.getAsJsonObject("inEnterprise").get("passed").getAsBoolean()) {
            throw new Failure(400, ACCOUNT_NOT_DELETABLE, "account can't be deleted");
        }
        JsonObject body = call.json();
        takeCode(call.state, text(body, "phone"), text(body, "verificationCode"));
        call.state.users.remove(user.id);
        for (User other : call.state.users.values()) {
            other.friends.remove(user.id);
        }
        call.state.sessions.values().removeIf(id -> id == user.id);
        return new JsonObject();
    }

    /** Query k: a web page's QR sign-in token, scanned by the signed-in user. */
    private static Object scanQrLogin(Call call) {
        User user = call.user();
        Long state = call.state.qrLogins.get(call.query("k"));
        if (state == null) {
            throw new Failure(400, QR_EXPIRED, "QR code expired");
        }
        if (state != 0) {
            throw new Failure(400, QR_USED, "QR code used");
        }
        call.state.qrLogins.put(call.query("k"), user.id);
        return new JsonObject();
    }

    /** Body {grant: "true" or "false", token}: the page of a token he scanned signs in as him, or not. */
    private static Object grantQrLogin(Call call) {
        User user = call.user();
        JsonObject body = call.json();
        String token = text(body, "token");
        Long state = call.state.qrLogins.get(token);
        if (state == null || state != user.id) {
            throw new Failure(400, QR_EXPIRED, "QR code expired");
        }
        if ("true".equals(text(body, "grant"))) {
            call.state.qrLogins.put(token, -user.id);
        } else {
            call.state.qrLogins.remove(token);
        }
        return new JsonObject();
    }

    /** The app's OauthUrlsResponse: each outside sign-in service and the page it starts on. */
    private static Object signInServices(Call call) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> service : call.state.signInServices.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("platformName", service.getKey());
            info.addProperty("url", call.baseUrl + service.getValue());
            data.add(info);
        }
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /**
     * The app's SSOUrlsResponse for ?identification, a company domain or an email address in it:
     * status 10200 with the domain and its sign-in page, or 404 for a domain not known.
     */
    private static Object ssoReturnUrl(Call call) {
        String identification = call.query("identification");
        String domain = identification == null ? "" : identification.substring(identification.indexOf('@') + 1);
        String returnUrl = call.state.ssoDomains.get(domain);
        JsonObject json = new JsonObject();
        json.addProperty("status", returnUrl == null ? 404 : 10200);
        if (returnUrl != null) {
            JsonObject data = new JsonObject();
            data.addProperty("domain", domain);
            data.addProperty("returnUrl", call.baseUrl + returnUrl);
            json.add("data", data);
        }
        return json;
    }

    /**
     * The sign-in page of an outside service, standing for it: ?account names the user the service
     * signs in, and the browser goes back to ?redirect_uri with a code issued for him.
     */
    private static Object authorize(Call call) {
        User user = call.state.findUser(call.query("account"));
        String back = call.query("redirect_uri");
        if (user == null || back == null) {
            throw new Failure(400, UNKNOWN_ACCOUNT, "no such account");
        }
        String code = call.state.newCode();
        call.state.signInCodes.put(code, user.id);
        return new CloudServer.Redirect(back + (back.contains("?") ? "&" : "?") + "code=" + code);
    }

    /**
     * Body: the app's OauthLoginParams (code, thirdPlatform, deviceSn, ...). A code the sign-in
     * page issued, used up, answers the app's OauthLoginResponse: status 10200, the login as data;
     * an unknown code is refused.
     */
    private static Object oauthLogin(Call call) {
        JsonObject body = call.json();
        Long id = call.state.signInCodes.remove(text(body, "code"));
        User user = id == null ? null : call.state.users.get(id);
        if (user == null) {
            throw new Failure(400, UNKNOWN_SIGN_IN_CODE, "unknown sign-in code");
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 10200);
        json.add("data", (JsonObject) loginResponse(call.state, user, body));
        return json;
    }

    static String text(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }
}
