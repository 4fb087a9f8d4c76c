package kotlinx.coroutines;

@kotlin.Metadata(bv = {}, d1 = "\0\u0010\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a\u001e\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003\"\u0004\b\0\u0010\u00002\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u001a!\u0010\u0006\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003\"\u0004\b\0\u0010\u00002\u0006\u0010\u0005\u001a\u00028\0\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = {"T", "Lkotlinx/coroutines/d2;", "parent", "Lkotlinx/coroutines/w;", "b", "value", "a", "(Ljava/lang/Object;)Lkotlinx/coroutines/w;", "kotlinx-coroutines-core"}, k = 2, mv = {1, 4, 0})
public final class x_2 {
    @a5.d_2
    public static final <T> w_2<T> a(T value) {
        CompletableDeferredImpl completableDeferredImpl = new CompletableDeferredImpl(null);
        completableDeferredImpl.F0(value);
        return completableDeferredImpl;
    }

    @a5.d_2
    public static final <T> w_2<T> b(@a5.e_2 d2_2 job) {
        return new CompletableDeferredImpl(job);
    }

    // Default-argument bridge: bit 0 of mask means the parent was omitted.
    public static w_2 c(d2_2 job, int mask, Object unused) {
        if ((mask & 1) != 0) {
            job = null;
        }
        return b(job);
    }
}
