/*
 * Builds the URL strings the client uses to reach its REST, web, log, video-on-demand, chat and
 * websocket endpoints. Static state holds the default scheme, host, two ports, the current user id
 * and an optional NetServerConfig. Most builders start either from newBaseBuilder (default scheme,
 * host and HTTPS port) or from a config-supplied base URL when one is set and parses, and fall
 * back to fixed defaults otherwise. RestManager supplies the security key appended to most URLs
 * and the trace flag that switches websocket scheme and port. A singleton instance also keeps a
 * name-to-URL host table seeded from UrlConstants.XyHost. Builders read the shared state at call
 * time, so defaults, user id and config must be set before URLs are built.
 */
package com.jalrovik.net.manager;

import androidx.annotation.Nullable;

import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.module.ServerAddress;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import okhttp3.HttpUrl;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;

public class UrlManager {
   private static final String logTag = "UrlManager";
   private static final String privateCloudKey = "privatecloud";
   private static final String commentsKey = "comments";
   private static final String softwareVersionKey = "softwareVersion";
   private static final String osVersionKey = "osVersion";
   private static final String crashTypeKey = "crashType";
   private static final String crashTimeKey = "crashTime";
   private static final String securityKeyName = "securityKey";
   private static final String customizedKeyName = "customizedkey";
   private static final String subjectKey = "subject";
   private static final String dateTypeKey = "dateType";
   private static final String adeviceTypeKey = "adeviceType";
   private static final String userIdKey = "userId";
   private static final String accountKey = "account";
   private static final String numberKey = "number";
   private static final String userDisplayNameKey = "userDisplayName";
   private static final String deviceIdKey = "deviceId";
   private static final String deviceSnKey = "deviceSn";
   private static final String deviceTypeKey = "deviceType";
   private static final String deviceTokenKey = "deviceToken";
   private static final String adeviceIdKey = "adeviceId";
   private static final String deviceDisplayNameKey = "deviceDisplayName";
   private static final String platformKey = "platform";
   private static final String nemoIdKey = "nemoId";
   private static final String uidKey = "uid";
   private static final String publicIdKey = "public_id";
   private static final String longitudeKey = "longitude";
   private static final String latitudeKey = "latitude";
   private static final String appVersionKey = "appVersion";
   private static final String fileNameKey = "fileName";
   private static final String fileIdKey = "fileId";
   private static final String kKey = "k";
   private static final String startTimeKey = "startTime";
   private static final String endTimeKey = "endTime";
   private static final Logger logger = Logger.getLogger("UrlManager");
   /**
    * Initialised once when the class loads. Static initialisers run in textual order, so
    * defaultHostValue() here still sees defaultHostName at its default null. The host is therefore
    * the ServerConfig2 host or null until resetDefaults is called.
    */
   private static AtomicReference<String> defaultScheme = new AtomicReference<>(defaultSchemeValue());
   private static AtomicReference<String> defaultHost = new AtomicReference<>(defaultHostValue());
   /**
    * The port that newBuilder and newBaseBuilder put into URLs; 443 unless ServerConfig2 is
    * enabled and supplies a port.
    */
   private static AtomicReference<Integer> defaultHttpsPort = new AtomicReference<>(defaultHttpsPortValue());
   /**
    * The plain HTTP port, used for websockets in trace mode, by getTosUrl and as the fallback in
    * getConfiguredPort; setPortReference can replace this reference object itself.
    */
   private static AtomicReference<Integer> defaultHttpPort = new AtomicReference<>(defaultHttpPortValue());
   /**
    * Only read by defaultHostValue, so a value stored by setDefaults reaches defaultHost only on
    * the next resetDefaults call.
    */
   private static String defaultHostName = null;
   private static String defaultHostPort = null;
   /**
    * Current user's id, 0 until setUserId runs; it is embedded in friend, bind, metadata, live and
    * log URLs.
    */
   private static long userId;
   /**
    * Host name to URL table, seeded from UrlConstants.XyHost in the constructor; setHostValue may
    * only overwrite names already present.
    */
   private Map<String, String> hosts;
   private static final String wwwHost = "www.vendor.example";
   private static final String cloudHost = "cloud.vendor.example";
   /**
    * Optional server-supplied addresses. When it is null, or a field is empty or unparsable, each
    * builder falls back to its own default.
    */
   private static NetServerConfig serverConfig;
   /**
    * Written by setCloudUrl and read back unchanged by getCloudUrlValue; getCloudUrl does not use
    * it.
    */
   private static String cloudUrl;

   public static String getDefaultHostPort() {
      return defaultHostPort;
   }

   /**
    * Switches together with getWebSocketScheme, so a "ws" URI gets the HTTP port and a "wss" URI
    * gets the HTTPS port.
    */
   public static int getActivePort() {
      return RestManager.isTraceEnabled() ? defaultHttpPort.get() : defaultHttpsPort.get();
   }

   /**
    * An empty or null host falls back to the default host, and the port is always the HTTPS port
    * whatever the scheme.
    */
   private static HttpUrl.Builder newBuilder(String host) {
      HttpUrl.Builder builder = new HttpUrl.Builder();
      builder.scheme(getScheme()).host(StringUtils2.isEmpty(host) ? getHost() : host).port(getPort());
      return builder;
   }

   public static String getWebSocketScheme() {
      return RestManager.isTraceEnabled() ? "ws" : "wss";
   }

   private static String defaultSchemeValue() {
      return "https";
   }

   public static String getHttpScheme() {
      return "http";
   }

   private static String defaultHostValue() {
      // Reads defaultHostName at call time; with ServerConfig2 disabled and no earlier setDefaults
      // call, this yields null.
      return ServerConfig2.isEnabled() ? ServerConfig2.getHost() : defaultHostName;
   }

   private static int defaultHttpPortValue() {
      // Integer.parseInt throws NumberFormatException if the configured port text is not a number;
      // the same holds in defaultHttpsPortValue.
      return ServerConfig2.isEnabled() && StringUtils2.isNotEmpty(ServerConfig2.getHttpPort()) ? Integer.parseInt(ServerConfig2.getHttpPort()) : 80;
   }

   private static int defaultHttpsPortValue() {
      return ServerConfig2.isEnabled() && StringUtils2.isNotEmpty(ServerConfig2.getHttpsPort()) ? Integer.parseInt(ServerConfig2.getHttpsPort()) : 443;
   }

   public static UrlManager getInstance() {
      return UrlManager.HostHolder.getInstance();
   }

   /**
    * Stores the values only; call resetDefaults afterwards so defaultHost picks up the new host
    * name. defaultHostPort is only ever returned by getDefaultHostPort.
    */
   public static void setDefaults(String hostName, String hostPort) {
      defaultHostName = hostName;
      defaultHostPort = hostPort;
   }

   /**
    * Recomputes all four defaults, discarding any earlier setPort or setScheme value. The HTTP
    * port is written into whatever reference setPortReference installed.
    */
   public static void resetDefaults() {
      defaultScheme.set(defaultSchemeValue());
      defaultHost.set(defaultHostValue());
      defaultHttpsPort.set(defaultHttpsPortValue());
      defaultHttpPort.set(defaultHttpPortValue());
   }

   /**
    * Passing null clears the config so builders use their defaults. A non-empty log server is also
    * registered as the LOG host; this creates the singleton and throws if the value does not parse
    * as an http or https URL.
    */
   public static void setServerConfig(NetServerConfig config) {
      serverConfig = config;
      if (config != null && StringUtils2.isNotEmpty(config.getLogServer())) {
         getInstance().setHostValue(UrlConstants.HostNames.LOG, config.getLogServer());
      }
   }

   /**
    * Shares the caller's reference: later sets on it change the HTTP port seen here, and
    * resetDefaults writes into the caller's object.
    */
   public static void setPortReference(AtomicReference<Integer> portReference) {
      defaultHttpPort = portReference;
   }

   /**
    * Changes the port carried by every newBaseBuilder-based URL; a value outside 1..65535 makes
    * the next builder's port call throw IllegalArgumentException.
    */
   public static void setPort(int port) {
      defaultHttpsPort.set(port);
   }

   public static void setScheme(String scheme) {
      defaultScheme.set(scheme);
   }

   public static void setUserId(long value) {
      userId = value;
   }

   public static String getBaseUrlString() {
      return newBaseBuilder().toString();
   }

   /**
    * Uses the current default scheme with an explicit host and port, and returns only the root
    * URL.
    */
   public static String buildUrl(String host, int port) {
      HttpUrl.Builder builder = new HttpUrl.Builder();
      builder.scheme(getScheme()).host(host).port(port);
      return builder.toString();
   }

   public static String appendSecurityKey(String urlString) {
      String sourceFormatted = String.format(Locale.US, "securityKey=%s&", RestManager.getSecurityKey());
      if (!urlString.contains("securityKey")) {
         if (urlString.contains("?")) {
            urlString = urlString + "&" + sourceFormatted;
         } else {
            urlString = urlString + "?" + sourceFormatted;
         }
      }

      return urlString;
   }

   public static NetServerConfig getServerConfig() {
      return serverConfig;
   }

   public static String getHost() {
      return defaultHost.get();
   }

   /**
    * Returns the live reference, so a caller that sets it changes the HTTP port used by this class
    * too.
    */
   public static AtomicReference<Integer> getPortReference() {
      return defaultHttpPort;
   }

   public static int getPort() {
      return defaultHttpsPort.get();
   }

   public static String getScheme() {
      return defaultScheme.get();
   }

   public static long getUserId() {
      return userId;
   }

   private static HttpUrl.Builder newBaseBuilder() {
      HttpUrl.Builder builder = new HttpUrl.Builder();
      builder.scheme(getScheme()).host(getHost()).port(getPort());
      return builder;
   }

   /**
    * Unlike defaultHttpPortValue, this ignores whether ServerConfig2 is enabled and reads its HTTP
    * port directly, falling back to the current HTTP port.
    */
   public static int getConfiguredPort() {
      return StringUtils2.isNotEmpty(ServerConfig2.getHttpPort()) ? Integer.parseInt(ServerConfig2.getHttpPort()) : defaultHttpPort.get();
   }

   /**
    * Private, so the only instance comes from HostHolder.
    */
   private UrlManager() {
      // Every XyHost entry is copied in, including ones whose value is still unset, so
      // setHostValue can later fill them by name.
      this.hosts = new HashMap<>(16);

      for (UrlConstants.XyHost xyHost : UrlConstants.XyHost.values()) {
         this.hosts.put(xyHost.getName(), xyHost.getValue());
      }

      logger.info("请根据需要添加对应的host, 目前需要动态添加名为VOD_BROKER, 更多请查看com.jalrovik.net.manager.UrlConstants.HostName中没有对应value的host");
   }

   public String getUserImageUrl(long userId) {
      // The configured matrix server is used as a plain prefix, so a trailing slash there would
      // produce a double slash; without one, a fixed default is used. getUserInfoUrl,
      // getUsersInfoUrl and getAddUpdateUserUrl follow the same pattern.
      return serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getMatrixApplicationServer()) ? serverConfig.getMatrixApplicationServer() + "/ai/face/userImageUrl?userId=" + userId : "https://matrix.vendor.example/ai/face/userImageUrl?userId=" + userId;
   }

   public String getUserInfoUrl() {
      return serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getMatrixApplicationServer()) ? serverConfig.getMatrixApplicationServer() + "/ai/face/user-info" : "https://matrix.vendor.example/ai/face/user-info";
   }

   /**
    * Starts from the configured VOD public URL when it parses, otherwise from plain HTTP on the
    * default host and configured port, then appends "vodpub" and the id. The id goes in through
    * the encoded variant, so it should already be percent-encoded.
    */
   public String getVodPublicUrl(String publicId) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getVodPub());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme(getHttpScheme()).host(getHost()).port(getConfiguredPort());
      }

      builder.addPathSegments("vodpub").addEncodedQueryParameter("public_id", publicId);
      return builder.toString();
   }

   /**
    * Uses the configured forum URL when it parses, otherwise a fixed HTTP default, then appends
    * "logout.php".
    */
   public String getBbsLogoutUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getBbs())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getBbs());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("http").host("bbs.forum.example").port(80);
      }

      builder.addPathSegments("logout.php");
      return builder.toString();
   }

   public String getThumbnailUrl(String fileName, long fileId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("api/rest/v3/en").addPathSegments("thumbnail").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).addEncodedQueryParameter("fileName", fileName).addEncodedQueryParameter("fileId", String.valueOf(fileId));
      return builder.toString();
   }

   public String getVersionUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("api/rest/version").addEncodedQueryParameter("platform", "appweb");
      return builder.toString();
   }

   public String getVodPlayUrl(String cryptoKey, long fileId) {
      String vodServer = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getVodBroker())) {
         vodServer = serverConfig.getVodBroker();
      }

      return String.format("%s/vod/v3/play.link?fid=%s&cryptoKey=%s&securityKey=%s", vodServer != null ? vodServer : String.format("%s://%s:%s", getScheme(), getHost(), getPort()), fileId, cryptoKey, RestManager.getSecurityKey());
   }

   /**
    * Only names copied from XyHost at construction exist; any other name throws
    * NoSuchElementException instead of returning null.
    */
   public String getHostValue(String name) {
      if (this.hosts.containsKey(name)) {
         return this.hosts.get(name);
      } else {
         throw new NoSuchElementException("没有找到已经定义的Host名称:" + name + ",请先在com.jalrovik.net.manager.UrlConstants.XyHost中定义!");
      }
   }

   public String getHostName() {
      return defaultHost.get();
   }

   /**
    * The stored user id becomes a path segment, so before setUserId the path is "friendInvite/0".
    */
   public String getFriendInviteUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("friendInvite").addPathSegments(String.valueOf(getUserId())).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * When the configured URL is used, nothing is appended to it; only the fallback gets the "app"
    * path.
    */
   public String getAppDownloadUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getAppDownload());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("http").host("www.vendor.example").addPathSegments("app");
      }

      return builder.toString();
   }

   /**
    * methodType is formatted into the path string, and addPathSegments splits on slashes, so a
    * value containing "/" yields extra segments.
    */
   public String getFriendContactsUrl(String methodType) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("friend/%s/contacts/%s", getUserId(), methodType)).addEncodedQueryParameter("methodBy", "invitation").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getOfficialSiteUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getOfficialSite());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("http").host("www.vendor.example");
      }

      return builder.toString();
   }

   /**
    * Location and version go in through the encoded variant, so callers pass pre-encoded text; the
    * platform is fixed to android.
    */
   public String getLiveCustomerServiceUrl(String longitude, String latitude, String version) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLiveCustomerService())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLiveCustomerService());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("https").host("cloud.vendor.example").addPathSegments("page/customer/live_service");
      }

      builder.addEncodedQueryParameter("platform", "android").addEncodedQueryParameter("longitude", longitude).addEncodedQueryParameter("latitude", latitude).addEncodedQueryParameter("appVersion", version).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * A parsable configured help page is returned in OkHttp's normalised form with no security key,
    * unlike getNemoHelpAuthUrl.
    */
   public String getNemoConfigHelpUrl() {
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getNemoConfigHelpPageUrl())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getNemoConfigHelpPageUrl());
         if (httpUrl != null) {
            return httpUrl.toString();
         }
      }

      HttpUrl.Builder builder = (new HttpUrl.Builder()).scheme("http").host("cloud.vendor.example").addPathSegments("nemoconfig/configHelp.jsp");
      return builder.toString();
   }

   /**
    * Appends the stored user id as "uid", which is 0 before setUserId.
    */
   public String getLiveEntryUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLiveEntryUrl())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLiveEntryUrl());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("https").host("cloud.vendor.example").addPathSegments("live/liveVideo/user");
      }

      builder.addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).addEncodedQueryParameter("uid", String.valueOf(userId));
      return builder.toString();
   }

   /**
    * deviceId is sent as "nemoId", and customizedkey comes from RestManager's private-cloud host
    * rather than from an argument.
    */
   public String getNemoConfigPageUrl(long deviceId, String appVersion, String adeviceId, String adeviceType) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getNemoConfigPageUrl())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getNemoConfigPageUrl());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("https").host("cloud.vendor.example");
      }

      builder.addEncodedQueryParameter("platform", "android").addEncodedQueryParameter("nemoId", String.valueOf(deviceId)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).addEncodedQueryParameter("appVersion", appVersion).addEncodedQueryParameter("adeviceId", adeviceId).addEncodedQueryParameter("adeviceType", adeviceType).addEncodedQueryParameter("customizedkey", RestManager.getPrivateCloudHost());
      return builder.toString();
   }

   public String getCloudConfUrl(String confId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("page/cloudConf").addPathSegments("/").addEncodedQueryParameter("roomId", confId).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * Unlike most builders here, the key goes through addQueryParameter, which percent-encodes it.
    */
   public String getPushFeedbackUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("api/rest/msg/push/v3/action/feedback");
      builder.addQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getUsersInfoUrl() {
      return serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getMatrixApplicationServer()) ? serverConfig.getMatrixApplicationServer() + "/ai/face/usersInfo" : "https://matrix.vendor.example/ai/face/usersInfo";
   }

   /**
    * An instance method that writes the shared static field, so the value is visible through any
    * instance.
    */
   public void setCloudUrl(String cloudUrl) {
      UrlManager.cloudUrl = cloudUrl;
   }

   /**
    * The same bind code is sent as both deviceId and deviceSn.
    */
   public String getBindDeviceUrl(String bindCode) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("users/%s/bindDevice", getUserId())).addEncodedQueryParameter("deviceId", String.valueOf(bindCode)).addEncodedQueryParameter("deviceSn", bindCode).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getNemoHelpAuthUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getNemoConfigHelpPageUrl())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getNemoConfigHelpPageUrl());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = newBaseBuilder();
      }

      builder.addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getNewFeatureUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getNewFetaure())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getNewFetaure());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("http").host("cloud.vendor.example").addPathSegments("nemo/newFunction");
      }

      return builder.toString();
   }

   public String getCloudUrl() {
      return serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getPrivacyPolicyUrl()) ? serverConfig.getPrivacyPolicyUrl() : newBaseBuilder().toString();
   }

   public String getCloudUrlValue() {
      return cloudUrl;
   }

   /**
    * Tries three sources in order: an explicit server address, then the configured access server,
    * then the defaults with trace-dependent scheme and port. The query always ends with "&", e.g.
    * "securityKey=K&sigver=2&deviceType=1&userId=9&".
    */
   public URI buildWebSocketUri(String sigver, ServerAddress noPort, int deviceType, long userId) {
      // Placeholder values such as "{...}" are not sent as a signature version
      if (StringUtils2.isEmpty(sigver) || sigver.startsWith("{") || sigver.endsWith("}")) {
         sigver = "";
      }

      String querys = String.format(Locale.US, "securityKey=%s&sigver=%s&deviceType=%s&userId=%s&", RestManager.getSecurityKey(), sigver, deviceType, userId);

      try {
         if (noPort != null) {
            // The multi-argument URI constructor quotes illegal characters in the query, so the
            // values need no escaping on this path.
            return new URI(getWebSocketScheme(), null, noPort.getHost(), noPort.getPort(), "/en/websocket/message", querys, null);
         } else {
            if (serverConfig != null) {
               // The access server string supplies scheme, host and port itself. The
               // single-argument constructor parses the text as is and throws URISyntaxException
               // on an illegal character, which is rethrown below as IllegalArgumentException.
               String url = serverConfig.getAccessServer() + "/en/websocket/message?" + querys;
               return new URI(url);
            } else {
               return new URI(getWebSocketScheme(), null, getHost(), getActivePort(), "/en/websocket/message", querys, null);
            }
         }
      } catch (URISyntaxException e) {
         throw new IllegalArgumentException("cannot create uri", e);
      }
   }

   public String getEnterpriseConfigUrl(String number) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("iauth/account/enterprise/config");
      builder.addQueryParameter("account", number);
      return builder.toString();
   }

   /**
    * Plain concatenation, so shareCode is used unescaped, and a trailing slash on baseUrl would
    * give a double slash.
    */
   public String getWechatQrcodeUrl(String baseUrl, String shareCode) {
      return baseUrl + "/api/rest/v1/wx/corp/meeting/qrcode?shareCode=" + shareCode;
   }

   /**
    * Times are added through the encoded variant and so must already be in URL-safe form.
    */
   public String getScheduledEventUrl(String startTime, String endTime) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("meetingSchduler/getNewScheduledEvent").addEncodedQueryParameter("startTime", startTime).addEncodedQueryParameter("endTime", endTime).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * Here the caller supplies the customized key, whereas getNemoConfigPageUrl reads it from
    * RestManager.
    */
   public String getRegisterUrl(String key) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("register").addEncodedQueryParameter("customizedkey", key);
      return builder.toString();
   }

   public String getRemoveMetadataUrl(long fileId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("remove_metadata/%s/%s", getUserId(), fileId)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * The checks run in order: the name must already exist, then the value must parse as an http or
    * https URL. Either failure throws and leaves the table unchanged.
    */
   public void setHostValue(String name, String value) {
      if (!this.hosts.containsKey(name)) {
         throw new NoSuchElementException("没有找到已经定义的Host名称:" + name + ",请先在com.jalrovik.net.manager.UrlConstants.XyHost中定义!");
      } else if (HttpUrl.parse(value) == null) {
         throw new IllegalArgumentException("要存入的Host " + name + "对应的value:" + value + "不合法!");
      } else {
         this.hosts.put(name, value);
      }
   }

   public String getXyRestValue(String restName) {
      // Enum.valueOf throws IllegalArgumentException for a name not defined in XyRest and
      // NullPointerException for null.
      return UrlConstants.XyRest.valueOf(restName).getValue();
   }

   public String getFriendRequestUrl(long contactsId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("friendreq/%s/contacts/%s", getUserId(), contactsId)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * The code is sent under the short query key "k".
    */
   public String getLoginUrl(String code, String platform) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("act/login").addEncodedQueryParameter("k", code).addEncodedQueryParameter("platform", platform).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getFriendAcceptUrl(String contactsId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("friend/%s/contacts/%s", getUserId(), contactsId)).addEncodedQueryParameter("accept", "yes").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getRawUrl(String rawString) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(rawString);
      return builder.toString();
   }

   @Nullable
   public String getAlbumServerClearPrefix() {
      return serverConfig == null ? null : serverConfig.getAlbumServerClearPrefix();
   }

   public String getSearchDeviceUrl(String deviceId) {
      HttpUrl.Builder builder = newBaseBuilder();
      // addQueryParameter percent-encodes the id, and the finished URL is logged at info level.
      String url = builder.addPathSegments("device/search").addQueryParameter("key", deviceId).toString();
      logger.info("searchDevice:" + url);
      return url;
   }

   @Nullable
   public String getAlbumUrl(String albumId) {
      // Returns null when no album prefix is set or it does not parse; getAlbumContent turns that
      // null into "".
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getAlbumServerClearPrefix())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getAlbumServerClearPrefix());
         return httpUrl != null ? httpUrl.newBuilder().addPathSegments(albumId).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).toString() : null;
      } else {
         return null;
      }
   }

   public String getDeviceTokenUploadUrl(String token, long deviceId) {
      HttpUrl.Builder builder = newBaseBuilder();
      // The token is URL-encoded first because the encoded variant keeps existing escapes. build()
      // validates the result and throws if scheme or host is missing.
      builder.addPathSegments("device/" + deviceId + "/token_upload").addEncodedQueryParameter("deviceToken", URLEncoder.encode(token)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.build().toString();
   }

   public String getInviteMeetingUrl(String shareCode) {
      // Returns "" rather than null when the invite page is not configured or does not parse.
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getAppInviteMeetingUrl())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getAppInviteMeetingUrl());
         return httpUrl != null ? httpUrl.newBuilder().addEncodedQueryParameter("scheduledMeetingId", shareCode).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).toString() : "";
      } else {
         return "";
      }
   }

   public String getAppShareCenterUrl() {
      return serverConfig != null ? serverConfig.getAppShareCenterUrl() : "";
   }

   public String getBindDeviceByCodeUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("users/%s/bindDeviceByCode", getUserId())).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * deviceType is added only when non-empty, so a null or "" type leaves it out of the query.
    */
   public String getBindDeviceWithTypeUrl(long bindId, String confId, String dType) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("users/%s/bindDevice", getUserId())).addEncodedQueryParameter("deviceId", String.valueOf(bindId)).addEncodedQueryParameter("deviceSn", confId).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      if (StringUtils2.isNotEmpty(dType)) {
         builder.addEncodedQueryParameter("deviceType", dType);
      }

      return builder.toString();
   }

   /**
    * The path uses the userId argument, not the stored id.
    */
   public String getCircleMemberUrl(long circleId, long userId, String type) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("circleofnemo/%s/member/%s", circleId, userId)).addEncodedQueryParameter("type", type).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getChatWsUrl(String meetingId, String conferenceNo, String cloudSrc) {
      // Returns null when there is no config. The user id is sent as "android:" plus the stored
      // id, e.g. "userId=android:9", and no part is escaped.
      return serverConfig != null ? serverConfig.getAccessServer() + "/im/ws/chat?meetingId=" + meetingId + "&userId=android:" + getUserId() + "&source=android&securityKey=" + RestManager.getSecurityKey() + "&conferenceNo=" + conferenceNo + "&mpvc=" + cloudSrc : null;
   }

   public String getTosUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getTos())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getTos());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         // The fallback uses plain HTTP with the HTTP port, not the HTTPS port that newBaseBuilder
         // uses.
         builder = (new HttpUrl.Builder()).scheme("http").host(defaultHost.get()).port(defaultHttpPort.get()).addPathSegments("client/agreement");
      }

      return builder.toString();
   }

   public String getVerificationCodeUrl(String account, String customizedCode) {
      String url = newBaseBuilder().toString();
      url = url + String.format("verificationCode?phone=%s&verificationCode=%s&securityKey=%s", account.replace("+", "%2B"), customizedCode, RestManager.getSecurityKey());
      return url;
   }

   @Nullable
   public String getServiceLine() {
      // Returns "" when there is no config, but the config's own value may be null.
      return serverConfig == null ? "" : serverConfig.getServiceLine();
   }

   /**
    * The fallback path ends in a slash, so the URL reads
    * ".../page/cloudMeetingRoom/?cloudConfNo=...".
    */
   public String getCloudMeetingRoomUrl(String params) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getCloudMeetingRoom())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getCloudMeetingRoom());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = newBaseBuilder().addPathSegments("page/cloudMeetingRoom/");
      }

      builder.addEncodedQueryParameter("cloudConfNo", params).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getPasswordUrl(String password) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("password/").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).addEncodedQueryParameter("customizedkey", password);
      return builder.toString();
   }

   /**
    * Has three outcomes: null for an empty id, "" when no album URL can be built, and otherwise
    * the album URL passed to HttpSignatureHelper.buildSignedUrl with no extra argument.
    */
   public String getAlbumContent(String albumId) {
      if (StringUtils2.isEmpty(albumId)) {
         return null;
      } else {
         String url = this.getAlbumUrl(albumId);
         if (url == null) {
            return "";
         } else {
            return HttpSignatureHelper.buildSignedUrl(url, null).toString();
         }
      }
   }

   public String getVodPublicContent(String account) {
      if (StringUtils2.isNotEmpty(this.getVodPublicUrl(account))) {
         String url = this.getVodPublicUrl(account);
         return HttpSignatureHelper.buildSignedUrl(url.contains("https") ? url.replace("https", "http") : url, null).toString();
      }

      return null;
   }

   /**
    * account and pos are passed on to getThumbnailUrl as fileName and fileId.
    */
   public String getThumbnailContent(String account, long pos) {
      String url = this.getThumbnailUrl(account, pos);
      return HttpSignatureHelper.buildSignedUrl(url, null).toString();
   }

   public String getCircleUrl(long circleId) {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments(String.format("circleofnemo/%s", circleId)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * A configured log server that fails to parse falls back to the base URL, as in
    * getStandardLogUrl and getDebugLogUploadUrl.
    */
   public String getCrashLogUploadUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLogServer())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLogServer());
         if (httpUrl == null) {
            builder = newBaseBuilder();
         } else {
            builder = httpUrl.newBuilder();
         }
      } else {
         builder = newBaseBuilder();
      }

      builder.addPathSegments("api/rest/v3/en").addPathSegments("crashLogUpload").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * Album items are addressed on the image upload server, or on a fixed HTTPS default host.
    */
   public String getAlbumItemsUrl(long albumId) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getImageUpload())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getImageUpload());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("https").host("www.vendor.example");
      }

      builder.addPathSegments("api/rest/v3/en").addPathSegments(String.format("album/%s/items", albumId)).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * Unlike the other log builders, this has no empty check on the log server; an empty or invalid
    * value parses to null and falls back to the base URL.
    */
   public String getExternalLogUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLogServer());
         if (httpUrl == null) {
            builder = newBaseBuilder();
         } else {
            builder = httpUrl.newBuilder();
         }
      } else {
         builder = newBaseBuilder();
      }

      builder.addPathSegments("external").addPathSegments("api/rest/v3/en").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   /**
    * Uses the log server when it is set and parses, otherwise the base URL, then appends
    * "eventReport".
    */
   public String getEventReportUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLogServer())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLogServer());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = newBaseBuilder();
      }

      builder.addPathSegments("eventReport");
      builder.addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getStandardLogUrl() {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLogServer())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLogServer());
         if (httpUrl == null) {
            builder = newBaseBuilder();
         } else {
            builder = httpUrl.newBuilder();
         }
      } else {
         builder = newBaseBuilder();
      }

      // Uses the v1 API prefix, unlike the v3 prefix used by the crash and debug log uploads.
      builder.addPathSegments("api/rest/v1").addPathSegments("log/standardLog").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   public String getAddUpdateUserUrl() {
      return serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getMatrixApplicationServer()) ? serverConfig.getMatrixApplicationServer() + "/ai/face/addUpdateUser" : "https://matrix.vendor.example/ai/face/addUpdateUser";
   }

   public String getDebugLogUploadUrl(String subject, String account, String number, String userDisplayName, long deviceId, String deviceDisplayName) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getLogServer())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getLogServer());
         if (httpUrl == null) {
            builder = newBaseBuilder();
         } else {
            builder = httpUrl.newBuilder();
         }
      } else {
         builder = newBaseBuilder();
      }

      // Only the display name is normalised. All values go in through the encoded variant, and
      // userId is the stored one.
      String displayName = StringUtils2.normalize(userDisplayName);
      builder.addPathSegments("api/rest/v3/en").addPathSegments("debugLogUpload").addEncodedQueryParameter("securityKey", RestManager.getSecurityKey()).addEncodedQueryParameter("subject", subject).addEncodedQueryParameter("dateType", "log").addEncodedQueryParameter("deviceType", "AndroidApp").addEncodedQueryParameter("userId", String.valueOf(userId)).addEncodedQueryParameter("account", account).addEncodedQueryParameter("number", number).addEncodedQueryParameter("userDisplayName", displayName).addEncodedQueryParameter("deviceId", String.valueOf(deviceId)).addEncodedQueryParameter("deviceDisplayName", deviceDisplayName);
      return builder.toString();
   }

   /**
    * "smsWeChatLogin" and "smsCodeLogin" produce the same loginOrRegister query. Any other action,
    * such as "email", becomes the channel with action=register.
    */
   public String getSmsVerificationUrl(String action, boolean isSetParam, String customizedValue) {
      HttpUrl.Builder builder = newBaseBuilder();
      if ("smsWeChatLogin".equals(action)) {
         builder.addPathSegments("verificationCode").addEncodedQueryParameter("action", "loginOrRegister").addEncodedQueryParameter("channel", "sms");
      } else if (StringUtils2.isNotEmpty(action) && action.equals("smsCodeLogin")) {
         builder.addPathSegments("verificationCode").addEncodedQueryParameter("action", "loginOrRegister").addEncodedQueryParameter("channel", "sms");
      } else if ("userDestroyPhoneVerify".equals(action)) {
         builder.addPathSegments("verificationCode").addEncodedQueryParameter("action", "userDestroyPhoneVerify").addEncodedQueryParameter("channel", "sms");
      } else {
         builder.addPathSegments("verificationCode").addEncodedQueryParameter("action", "register").addEncodedQueryParameter("channel", action);
      }

      // customizedValue is added only when isSetParam is true.
      if (isSetParam) {
         builder.addEncodedQueryParameter("customizedkey", customizedValue);
      }

      return builder.toString();
   }

   public String getFaqUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("api/rest/clientConfg/v3/getDefaultServerConfig");
      // getFaqUrl and getDisplayNameSupportUrl call the same endpoint and differ only in
      // configName.
      builder.addQueryParameter("configName", "faqUrl");
      return builder.toString();
   }

   public String getResetPwdUrl(String action, boolean isSetParam, String customizedValue) {
      HttpUrl.Builder builder = newBaseBuilder();
      // As in the last branch of getSmsVerificationUrl, the action argument is sent as the
      // channel.
      builder.addPathSegments("verificationCode").addEncodedQueryParameter("action", "resetpwd").addEncodedQueryParameter("channel", action);
      if (isSetParam) {
         builder.addEncodedQueryParameter("customizedkey", customizedValue);
      }

      return builder.toString();
   }

   public String getDisplayNameSupportUrl() {
      HttpUrl.Builder builder = newBaseBuilder();
      builder.addPathSegments("api/rest/clientConfg/v3/getDefaultServerConfig");
      builder.addQueryParameter("configName", "displayNameSupportCharacters");
      return builder.toString();
   }

   /**
    * Uses the configured URL or a fixed HTTPS default, then adds platform, version and key.
    */
   public String getOpennemosUrl(String version) {
      HttpUrl.Builder builder = null;
      if (serverConfig != null && StringUtils2.isNotEmpty(serverConfig.getOpennemos())) {
         HttpUrl httpUrl = HttpUrl.parse(serverConfig.getOpennemos());
         if (httpUrl != null) {
            builder = httpUrl.newBuilder();
         }
      }

      if (builder == null) {
         builder = (new HttpUrl.Builder()).scheme("https").host("cloud.vendor.example").addPathSegments("opennemos");
      }

      builder.addEncodedQueryParameter("platform", "android").addEncodedQueryParameter("appVersion", version).addEncodedQueryParameter("securityKey", RestManager.getSecurityKey());
      return builder.toString();
   }

   // Lazily created singleton holder
   private static class HostHolder {
      /**
       * Created the first time getInstance runs, when the JVM initialises this holder class; class
       * initialisation happens once and is thread-safe.
       */
      private static final UrlManager INSTANCE = new UrlManager();

      static UrlManager getInstance() {
         return HostHolder.INSTANCE;
      }
   }
}
