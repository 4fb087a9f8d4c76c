package util;

import java.util.Objects;

/**
 * Simple static methods to be called at the start of methods to verify correct arguments and state.
 */
public final class Preconditions {

    /**
     * Throws even when reached through reflection.
     */
    private Preconditions() {
        throw new AssertionError("No instances.");
    }

    /**
     * Checks that the specified object reference is not null.
     *
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, String name) {
        // Returns the reference so the check can sit inline in an assignment; name becomes the
        // exception message.
        return Objects.requireNonNull(reference, name);
    }

}
