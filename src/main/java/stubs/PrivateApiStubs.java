/*
 * Holds two private static methods that ignore their monitor argument and each throw
 * UnsupportedOperationException with the same message.
 */
package stubs;

public final class PrivateApiStubs {

    private static final void throwUnsupportedFirst(Object monitor) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    private static final void throwUnsupportedSecond(Object monitor) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
