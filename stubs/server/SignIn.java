/*
 * Stands for the app's cloud server: its sign-in endpoints. A password login (plain, or hashed
 * and encrypted with the key from publicKey) and an SMS-code login answer the app's LoginResponse
 * with a new securityKey, which every later call carries; the anonymous login makes a temporary
 * user. A code sent to a phone also registers it or resets its user's password. SMS codes are
 * written to the console, which stands for the SMS gateway.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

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
    static final int LOGIN_KEY_OUTDATED = 1000007;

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
        server.on("PUT", "/api/rest/v3/en/anonymous/login", SignIn::anonymousLogin);
        server.on("PUT", "/api/rest/v3/en/{userId}/logout", SignIn::logout);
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
        return loginResponse(call.state, user, body);
    }

    /** Body {phone, ...}; the query's action says what the code is for. */
    private static Object sendCode(Call call) {
        String phone = text(call.json(), "phone");
        if (phone == null || phone.isEmpty()) {
            throw new Failure(400, 2030, "invalid phone number");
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

    /** Body {account, verificationCode, newPassword, deviceSn}: the code sent to the account. */
    private static Object resetPassword(Call call) {
        JsonObject body = call.json();
        String phone = text(body, "account");
        User user = call.state.findUser(phone);
        if (user == null) {
            throw new Failure(400, UNKNOWN_ACCOUNT, "no such account");
        }
        takeCode(call.state, phone, text(body, "verificationCode"));
        user.password = text(body, "newPassword");
        return new JsonObject();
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

        JsonObject response = new JsonObject();
        response.addProperty("securityKey", state.openSession(user));
        response.add("userProfile", CloudServer.GSON.toJsonTree(user));
        response.add("userDevice", CloudServer.GSON.toJsonTree(device));
        response.addProperty("userInEnterprise", user.enterpriseId != null);
        return response;
    }

    static String text(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }
}
