package functions;

public interface OneArgFunction<P1, R> extends kotlin.Function<R> {
    /**
     * Returns the result of calling the function on [p1].
     *
     * @return the result of calling the function on [p1].
     */
    R invoke(P1 p1);
}
