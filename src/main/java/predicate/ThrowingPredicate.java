/*
 * Tests a non-null value and may throw any checked exception.
 */
package predicate;

import org.jetbrains.annotations.NotNull;

public interface ThrowingPredicate<T> {

    boolean test(@NotNull T t) throws Exception;
}
