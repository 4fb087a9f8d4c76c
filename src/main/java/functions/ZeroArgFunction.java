package functions;

public interface ZeroArgFunction<R> extends kotlin.Function<R>  {
    /**
     * Returns the result of calling the function.
     *
     * @return the result of calling the function.
     */
    R invoke();
}
