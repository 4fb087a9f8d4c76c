package callback;

/**
 * One-shot result hand-off: apply gets the result, or null or the error on failure, as each
 * caller documents.
 */
public interface Callback<T, R> {

    R apply(T t);
}
