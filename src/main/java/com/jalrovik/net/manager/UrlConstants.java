/*
 * Holds the constants used to address the REST service: URL schemes and ports, header lines that
 * tag requests with a host name or REST version, and two enums. One enum pairs host names with
 * base URLs, the other pairs version keys with path prefixes. HostRewriteInterceptor reads the
 * HostName and RestVersion headers, and SignatureInterceptor reads SignKey.
 */
package com.jalrovik.net.manager;

public interface UrlConstants {

    /**
     * Joins scheme and authority, e.g. "https" + "://" + host.
     */
    String SCHEME_SEPARATOR = "://";

    interface SecurityConstants {
		String SECURITY_KEY = "securityKey";
		String PLATFORM = "platform";
    }

	interface PlatformConstants {
		String ANDROID = "android";
	}

    /**
     * Scheme names without the separator; see SCHEME_SEPARATOR.
     */
    interface HttpSchemes {
        String HTTP_SCHEME = "http";
        String HTTPS_SCHEME = "https";
    }

    interface WebSocketSchemes {
        String WS_SCHEME = "ws";
        String WSS_SCHEME = "wss";
    }

    /**
     * Default ports for the http and https schemes.
     */
    interface PortNumbers {
		int HTTP_PORT = 80;
		int HTTPS_PORT = 443;
    }

    /**
     * Strings containing VALUE_SEPARATOR are whole header lines, with the name before the colon
     * and the value after. V3_VERSION_HEADER is "RestVersion:V3", so HostRewriteInterceptor sees
     * "V3". HOST_NAME_HEADER and REST_VERSION_HEADER are the bare names it reads.
     */
    interface HeaderKeys {
		/**
		 * These three are written as literals; their values equal the matching RestVersions keys.
		 */
		String AGGREGATION_CLIENT_VERSION_HEADER = "RestVersion:AGGREGATION_CLIENT_V1";
		String IM_REST_VERSION_HEADER = "RestVersion:IM_REST";
		String IAUTH_V5_EN_VERSION_HEADER = "RestVersion:IAUTH_V5_EN";

        /**
         * Header name that SignatureInterceptor reads to get the signing key.
         */
        String SIGN_KEY_HEADER = "SignKey";
		String VALUE_SEPARATOR = ":";
        String HOST_NAME_HEADER = "HostName";
        /**
         * The values after the colon match HostNames; there is no header line for MATRIX.
         */
        String CLOUD_HOST_HEADER = "HostName:CLOUD";
        String PRIVATE_HOST_HEADER = "HostName:PRIVATE";
        String DEV_HOST_HEADER = "HostName:DEV";
        String VOD_BROKER_HOST_HEADER = "HostName:VOD_BROKER";
        String EMPTY_HOST_HEADER = "HostName:EMPTY";
        String LOG_HOST_HEADER = "HostName:LOG";
        String REST_VERSION_HEADER = "RestVersion";
        /**
         * Its value "EMPTY" makes HostRewriteInterceptor add no version prefix.
         */
        String EMPTY_VERSION_HEADER = "RestVersion:" + RestVersions.EMPTY_VERSION;
        String V3_VERSION_HEADER = "RestVersion:" + RestVersions.V3_VERSION;
        String V2_VERSION_HEADER = "RestVersion:" + RestVersions.V2_VERSION;
        String V1_VERSION_HEADER = "RestVersion:" + RestVersions.V1_VERSION;
        String V3_EN_VERSION_HEADER = "RestVersion:" + RestVersions.V3_EN_VERSION;
        String V4_VERSION_HEADER = "RestVersion:" + RestVersions.V4_VERSION;
        String V4_EN_VERSION_HEADER = "RestVersion:" + RestVersions.V4_EN_VERSION;
        String V5_VERSION_HEADER = "RestVersion:" + RestVersions.V5_VERSION;
        String V6_VERSION_HEADER = "RestVersion:" + RestVersions.V6_VERSION;
        String VOD_V3_VERSION_HEADER = "RestVersion:" + RestVersions.VOD_V3_VERSION;
        String CONSOLE_V1_VERSION_HEADER = "RestVersion:" + RestVersions.CONSOLE_V1_VERSION;
        String EXTERNAL_V1_VERSION_HEADER = "RestVersion:" + RestVersions.EXTERNAL_V1_VERSION;
		String INTERNAL_V1_VERSION_HEADER = "RestVersion:" + RestVersions.INTERNAL_V1_VERSION;
		String NO_VERSION_VERSION_HEADER = "RestVersion:" + RestVersions.NO_VERSION_VERSION;
		String CLIENT_CONFIG_VERSION_HEADER = "RestVersion:" + RestVersions.CLIENT_CONFIG_VERSION;
		String OVER_MEETING_V2_VERSION_HEADER = "RestVersion:" + RestVersions.OVER_MEETING_V2_VERSION;
    }

    /**
     * Host keys carried in the HostName header and paired with base URLs in XyHost.
     */
    interface HostNames {
        String CLOUD = "CLOUD";
        String PRIVATE = "PRIVATE";
        String DEV = "DEV";
        String VOD_BROKER = "VOD_BROKER";
        String EMPTY = "EMPTY";
        String LOG = "LOG";
        String MATRIX = "MATRIX";
    }

    /**
     * Base URLs paired with the host keys in XyHost.
     */
    interface CloudHosts {
        String CLOUD_URL = "https://cloud.example";
        String PRIVATE_URL = "https://private.example";
        String DEV_URL = "https://dev.example";
        String EMPTY_URL = "";
        String LOG_URL = "";
		String MATRIX_URL = "https://matrix.example";
    }

    /**
     * Pairs each host key with its base URL; MATRIX has a key and a URL constant but no entry
     * here.
     */
    enum XyHost {

		CLOUD(HostNames.CLOUD, CloudHosts.CLOUD_URL),
        PRIVATE(HostNames.PRIVATE, CloudHosts.PRIVATE_URL),
        DEV(HostNames.DEV, CloudHosts.DEV_URL),
        EMPTY(HostNames.EMPTY, CloudHosts.EMPTY_URL),
		LOG(HostNames.LOG, CloudHosts.LOG_URL),
		VOD_BROKER(HostNames.VOD_BROKER, ""),;

        private String name;
        private String value;

        XyHost(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Keys carried in the RestVersion header; each one has exactly one XyRest entry.
     */
    interface RestVersions {

        String EMPTY_VERSION = "EMPTY";
        String V1_VERSION = "V1";
        String V2_VERSION = "V2";
        String V3_VERSION = "V3";
        String V3_EN_VERSION = "V3_EN";
        String V4_VERSION = "V4";
        String V4_EN_VERSION = "V4_EN";
        String V5_VERSION = "V5";
        String V6_VERSION = "V6";
        String VOD_V3_VERSION = "VOD_V#3";
        String CONSOLE_V1_VERSION = "CONSOLE_V1";
        String EXTERNAL_V1_VERSION = "EXTERNAL_V1";
		String INTERNAL_V1_VERSION = "INTERNAL_V1";
        String NO_VERSION_VERSION = "NO_VERSION";

        String CLIENT_CONFIG_VERSION = "CLIENT_CONFIG";

        String OVER_MEETING_V2_VERSION = "OVER_MEETING_V2";

		String AGGREGATION_CLIENT_V1_VERSION = "AGGREGATION_CLIENT_V1";
		String IM_REST_VERSION = "IM_REST";

		String IAUTH_V5_EN_VERSION = "IAUTH_V5_EN";
	}

    /**
     * Prefixes have no leading or trailing slash because HostRewriteInterceptor adds them with
     * addPathSegments, which splits on "/". For example, "api/rest/v3/en" becomes four segments
     * ahead of the original path.
     */
    interface RestPaths {

        /**
         * Used only by XyRest.EMPTY; HostRewriteInterceptor tests for "EMPTY" before any lookup,
         * so it never adds this space.
         */
        String SPACE = " ";
        String V1_PATH = "api/rest/v1";
        String V2_PATH = "api/rest/v2";
        String V3_PATH = "api/rest/v3";
        String V4_PATH = "api/rest/v4";
        String V5_PATH = "api/rest/v5";
        String V6_PATH = "api/rest/v6";
        String V3_EN_PATH = "api/rest/v3/en";
        String V4_EN_PATH = "api/rest/v4/en";
        String VOD_V3_PATH = "vod/v3";
        String CONSOLE_V1_PATH = "api/rest/external/v1/en";
        String EXTERNAL_V1_PATH = "api/rest/external/v1";
		String INTERNAL_V1_PATH = "api/rest/v1/en";
        String NO_VERSION_PATH = "api/rest";

        String CLIENT_CONFIG_PATH = "api/rest/clientConfg/v3";

        String OVER_MEETING_V2_PATH = "page/api/rest/v2";

		String AGGREGATION_CLIENT_V1_PATH = "api/rest/css/v1";
		String IM_REST_PATH = "im/api/rest";

		String IAUTH_V5_EN_PATH = "api/rest/iauth/v5/en";
	}

    /**
     * Pairs each RestVersions key with its path prefix. Constant names equal their version strings
     * except VOD_V3, whose version is "VOD_V#3".
     */
    enum XyRest {
        EMPTY(RestVersions.EMPTY_VERSION, RestPaths.SPACE),
        V1(RestVersions.V1_VERSION, RestPaths.V1_PATH),
        V2(RestVersions.V2_VERSION, RestPaths.V2_PATH),
        V3(RestVersions.V3_VERSION, RestPaths.V3_PATH),
        V3_EN(RestVersions.V3_EN_VERSION, RestPaths.V3_EN_PATH),
        V4(RestVersions.V4_VERSION, RestPaths.V4_PATH),
        V4_EN(RestVersions.V4_EN_VERSION, RestPaths.V4_EN_PATH),
        V5(RestVersions.V5_VERSION, RestPaths.V5_PATH),
        V6(RestVersions.V6_VERSION, RestPaths.V6_PATH),
        VOD_V3(RestVersions.VOD_V3_VERSION, RestPaths.VOD_V3_PATH),
        CONSOLE_V1(RestVersions.CONSOLE_V1_VERSION, RestPaths.CONSOLE_V1_PATH),
        EXTERNAL_V1(RestVersions.EXTERNAL_V1_VERSION, RestPaths.EXTERNAL_V1_PATH),
		INTERNAL_V1(RestVersions.INTERNAL_V1_VERSION, RestPaths.INTERNAL_V1_PATH),
        NO_VERSION(RestVersions.NO_VERSION_VERSION, RestPaths.NO_VERSION_PATH),
        OVER_MEETING_V2(RestVersions.OVER_MEETING_V2_VERSION, RestPaths.OVER_MEETING_V2_PATH),

		AGGREGATION_CLIENT_V1(RestVersions.AGGREGATION_CLIENT_V1_VERSION, RestPaths.AGGREGATION_CLIENT_V1_PATH),

        CLIENT_CONFIG(RestVersions.CLIENT_CONFIG_VERSION, RestPaths.CLIENT_CONFIG_PATH),

		IM_REST(RestVersions.IM_REST_VERSION, RestPaths.IM_REST_PATH),

		IAUTH_V5_EN(RestVersions.IAUTH_V5_EN_VERSION, RestPaths.IAUTH_V5_EN_PATH);

		private String version;
        private String value;

        XyRest(String version, String value) {
            this.version = version;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

		public String getVersion() {
			return version;
		}
	}

}
