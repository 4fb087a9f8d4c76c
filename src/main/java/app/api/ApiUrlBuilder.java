/*
 * Builds the REST and websocket URLs for a server whose base URL, security key and session id sit
 * in static fields set beforehand through setBaseUrl, setSecurityKey and setSessionId. Most
 * builders parse the stored base URL with OkHttp's HttpUrl and pass it through requireUri, so an
 * unparseable URL raises IllegalArgumentException. They then append a versioned path prefix, an
 * endpoint path and query parameters, usually ending with the security key. Each call reads the
 * current static values, so changing them affects only URLs built afterwards. createWebSocket
 * alone formats a plain string and wraps it in a SocketUri.
 */
package app.api;

import android.text.TextUtils;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.socket.SocketUri;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

public class ApiUrlBuilder {
    /**
     * These prefixes go through addPathSegments, which splits them on '/' into separate encoded
     * segments.
     */
    private static final String     API_V1_PATH = "api/rest/v1/en";
    private static final String     API_V2_PATH = "api/rest/v2/en";
    private static final String     PAGE_API_V2_PATH  = "page/api/rest/v2";
    private static final String     API_V3_PATH = "api/rest/v3/en";
    private static final String     EXTERNAL_API_V3_PATH = "api/rest/external/v3";
    private static final String     CLIENT_CONFIG_PATH = "api/rest/clientConfg/v3";
    private static final String     API_V4_PATH = "api/rest/v4/en";
    private static final String     USS_API_V4_PATH = "api/rest/uss/v4/en";
    private static final String     API_V5_PATH = "api/rest/v5/en";

    private static final String     AUTO_REGISTER_AND_LOGIN_PATH = "sdk/autoRegisterAndLogin";
    private static final String     LOGIN_PATH = "sdk/login";
    /**
     * Already contains the v3 prefix plus a %d for the session id, so buildLogout adds it as the
     * whole path.
     */
    private static final String     LOGOUT_PATH_FORMAT = API_V3_PATH + "/sdk/%d/logout";
    private static final String     USER_PATH = "user";
    private static final String     USER_SERVER_CONFIG_PATH = "getUserServerConfig";
    private static final String     CALL_URL_INFO_PATH      = "sdk/callUrlInfo";
    
    private static final String     FACE_USER_INFO_PATH     = "face/userInfo";
    private static final String     FACE_BATCH_USER_INFO_PATH     = "face/batch/userInfo";
    private static final String     STANDARD_LOG_PATH = "/api/rest/v1/log/standardLog";
    private static final String     NETWORK_TOPOLOGY_PATH  = "networktopology";
    private static final String     CONFERENCE_PASSWORD_PATH  = "/api/rest/v1/meetingroom/conferenceNumber/password";

    private static final String     USER_PROFILE_PATH  = "userprofile";

    private static final String     HAND_UP_PATH = "handup";
    private static final String     HAND_DOWN_PATH = "handdown";
    private static final String     MUTE_PATH = "mute";
    private static final String     CLOUD_MEETING_VALIDATION_PATH = "cloudmeeting/validation";
    /**
     * Filled by createWebSocket with String.format, so none of the three values is URL-encoded.
     */
    private static final String     WEBSOCKET_URL_FORMAT = "%s/websocket/message?securityKey=%s&sigver=%s";
    private static final String     RECORDING_AUTHORIZATION_PATH = "recording/authorization";
    private static final String     CHARGE_STORAGE_PATH          = "charge/storage";
    /**
     * Read by buildLogout and by the mute and hand builders; unlike the key and URL it is a plain
     * static field.
     */
    private static long sessionId;

    /**
     * Shared by most builders; it must hold a URL that HttpUrl.parse accepts before any build
     * call, or requireUri throws.
     */
    private static final AtomicReference<String>  baseUrl = new AtomicReference<>("");

    /**
     * Appended as the securityKey query parameter by most builders; login and auto-register send
     * no key, and the two config builders send their own argument instead.
     */
    private static final AtomicReference<String> securityKey = new AtomicReference<>("");

    /**
     * Query parameters come out in call order, number then areaCode then securityKey, each encoded
     * by HttpUrl's builder.
     */
    public static String buildCallUrlInfo(String number) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
            .newBuilder()
            .addPathSegments(API_V3_PATH)
            .addPathSegments(CALL_URL_INFO_PATH)
            .addQueryParameter("number", number)
            .addQueryParameter("areaCode", "")
            .addQueryParameter("securityKey", securityKey.get())
            .build()
            .toString();
    }

    public static String buildUserProfile() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V3_PATH)
                .addPathSegments(USER_PROFILE_PATH)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildCloudMeetingValidation() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(USS_API_V4_PATH)
                .addPathSegments(CLOUD_MEETING_VALIDATION_PATH)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildRecordingAuthorization(String confNumber) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V3_PATH)
                .addPathSegments(RECORDING_AUTHORIZATION_PATH)
                .addQueryParameter("confNumber", confNumber)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildChargeStorage(String recordingUrl) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V3_PATH)
                .addPathSegments(CHARGE_STORAGE_PATH)
                .addQueryParameter("recordingUrl", recordingUrl)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildNetworkTopology() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V3_PATH)
                .addPathSegments(NETWORK_TOPOLOGY_PATH)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    /**
     * di is derived from the stored session id through RemoteUri with the tag SOFT, so
     * setSessionId should run first; buildHandUp and buildHandDown build the same shape with their
     * own single segment.
     */
    public static String buildMute(String meetingId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(PAGE_API_V2_PATH)
                .addPathSegment(MUTE_PATH)
                .addQueryParameter("meetingId", meetingId)
                .addQueryParameter("conferenceNo", conferenceNo)
                .addQueryParameter("mpvc", mpvc)
                .addQueryParameter("di", RemoteUri.generateUri(String.valueOf(sessionId),"SOFT"))
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    /**
     * faceUserId is written as its decimal string.
     */
    public static String buildFaceUserInfo(String enterpriseId,long faceUserId) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(EXTERNAL_API_V3_PATH)
                .addPathSegments(FACE_USER_INFO_PATH)
                .addQueryParameter("enterpriseId", enterpriseId)
                .addQueryParameter("faceUserId", String.valueOf(faceUserId))
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildHandDown(String meetingId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(PAGE_API_V2_PATH)
                .addPathSegment(HAND_DOWN_PATH)
                .addQueryParameter("meetingId", meetingId)
                .addQueryParameter("conferenceNo", conferenceNo)
                .addQueryParameter("mpvc", mpvc)
                .addQueryParameter("di", RemoteUri.generateUri(String.valueOf(sessionId),"SOFT"))
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildHandUp(String meetingId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(PAGE_API_V2_PATH)
                .addPathSegment(HAND_UP_PATH)
                .addQueryParameter("meetingId", meetingId)
                .addQueryParameter("conferenceNo", conferenceNo)
                .addQueryParameter("mpvc", mpvc)
                .addQueryParameter("di", RemoteUri.generateUri(String.valueOf(sessionId),"SOFT"))
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildLogout() {
        // Locale.US keeps %d as ASCII digits; session id 42 gives the path
        // api/rest/v3/en/sdk/42/logout.
        String path = String.format(Locale.US, LOGOUT_PATH_FORMAT, sessionId);
        return requireUri(HttpUrl.parse(baseUrl.get()))
            .newBuilder()
            .addPathSegments(path)
            .addQueryParameter("securityKey", securityKey.get())
            .build()
            .toString();
    }

    public static String buildStandardLog(String logUrl) {
        // TextUtils.isEmpty is true for null as well as empty input, so either case falls back to
        // the fixed default log host; the stored base URL is never used here.
        return requireUri(HttpUrl.parse(TextUtils.isEmpty(logUrl) ? "https://log.service.example" : logUrl))
            .newBuilder()
            .addPathSegments(STANDARD_LOG_PATH)
            .addQueryParameter("securityKey", securityKey.get())
            .build()
            .toString();
    }

    public static String buildFaceBatchUserInfo(String enterpriseId) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(EXTERNAL_API_V3_PATH)
                .addPathSegments(FACE_BATCH_USER_INFO_PATH)
                .addQueryParameter("enterpriseId", enterpriseId)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    public static String buildAutoRegisterAndLogin(String extId, String displayName, String externalUserId,
                                                   String countryCode) {
        // Sends the four user fields as query parameters with no security key.
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V1_PATH)
                .addPathSegments(AUTO_REGISTER_AND_LOGIN_PATH)
                .addQueryParameter("extId", extId)
                .addQueryParameter("displayName", displayName)
                .addQueryParameter("externalUserId", externalUserId)
                .addQueryParameter("countryCode", countryCode)
                .build()
                .toString();
    }

    /**
     * addPathSegments splits conferenceId on slashes, so an id containing '/' becomes several path
     * segments.
     */
    public static String buildConferencePassword(String conferenceId, String password) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(CONFERENCE_PASSWORD_PATH)
                .addPathSegments(conferenceId)
                .addQueryParameter("password", password)
                .addQueryParameter("securityKey", securityKey.get())
                .build()
                .toString();
    }

    /**
     * The parameter shadows the static key field, so the caller's key is sent rather than the
     * stored one.
     */
    public static String buildUserServerConfig(String securityKey) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(CLIENT_CONFIG_PATH)
                .addPathSegment(USER_SERVER_CONFIG_PATH)
                .addQueryParameter("securityKey", securityKey)
                .build()
                .toString();
    }

    /**
     * userId 7 yields .../api/rest/v3/en/user/7/config; as in buildUserServerConfig, the
     * securityKey argument is used, not the stored key.
     */
    public static String buildUserConfig(String securityKey, long userId) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder()
                .addPathSegments(API_V3_PATH)
                .addPathSegment(USER_PATH)
                .addPathSegment(String.valueOf(userId))
                .addPathSegment("config")
                .addQueryParameter("securityKey", securityKey)
                .build()
                .toString();
    }

    /**
     * Here baseUrl is the argument, not the stored URL, while securityKey is the AtomicReference
     * itself, whose toString gives its current value. URI.create throws IllegalArgumentException
     * if the formatted string is not a valid URI, for example when a value contains spaces.
     */
    public static SocketUri createWebSocket(String sigVer, String baseUrl) {
        SocketUri socketUri = new SocketUri();
        socketUri.setDefaultUri(URI.create(String.format(WEBSOCKET_URL_FORMAT, baseUrl, securityKey, sigVer)));
        return socketUri;
    }


    /**
     * Adds no query parameters, not even the security key.
     */
    public static String buildLogin() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
            .newBuilder()
            .addPathSegments(API_V3_PATH)
            .addPathSegments(LOGIN_PATH)
            .build()
            .toString();
    }

    /**
     * HttpUrl.parse returns null for input it cannot parse; this turns that null into an
     * IllegalArgumentException at the call site, before newBuilder would dereference it.
     */
    public static <T> T requireUri(T uri) {
        if (uri == null) {
            throw new IllegalArgumentException("cannot create uri");
        }
        return uri;
    }

    public static void setSecurityKey(String securityKey) {
        ApiUrlBuilder.securityKey.set(securityKey);
    }

    public static void setBaseUrl(String baseUrl) {
        ApiUrlBuilder.baseUrl.set(baseUrl);
    }

    public static void setSessionId(long sessionId) {
        ApiUrlBuilder.sessionId = sessionId;
    }
}
