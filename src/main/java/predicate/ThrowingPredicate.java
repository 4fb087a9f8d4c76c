package predicate;

import u3.NotNull;

/**
 * A predicate whose test may throw any checked exception, which callers must handle.
 */
public interface ThrowingPredicate<T> {

    boolean test(@NotNull T t) throws Exception;
}
