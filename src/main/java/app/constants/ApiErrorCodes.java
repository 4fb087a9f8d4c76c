/*
 * Each constant is the string "API:" followed by its numeric code, so a code matches these values
 * only in that exact prefixed form, never as a bare number.
 */
package app.constants;

/**
 * <p>API error code strings.</p>
 */
public @interface ApiErrorCodes {

    String apiError10002 = "API:10002";
    String apiError10003 = "API:10003";
    String apiError10004 = "API:10004";
    String apiError10005 = "API:10005";
    String apiError10006 = "API:10006";
    String apiError10007 = "API:10007";
    String apiError10008 = "API:10008";
    String apiError11005 = "API:11005";
    String apiError11006 = "API:11006";
    String apiError11007 = "API:11007";
    String apiError12007 = "API:12007";
    String apiError12008 = "API:12008";
    String apiError13001 = "API:13001";
    String apiError13002 = "API:13002";
}
