/*
 * Converts a string to some object; implementations may throw any Throwable.
 */
package console;

public interface StringResolver {
    Object resolve(String value) throws Throwable;
}
