/*
 * Declares a final class with no members, so it cannot be extended.
 */
package android.service.proxy;

public final class ProxyConstants {
}
