package s4;

import kotlin.Metadata;
import kotlin.SinceKotlin;

@Metadata(bv = {}, d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0011\u0010\u0002\u001a\u00020\u0001\"\u0006\b\0\u0010\0\u0018\u0001H\u0087\b\u00a8\u0006\u0003", d2 = {"T", "Ls4/p;", "a", "kotlin-stdlib"}, k = 2, mv = {1, 4, 0})
public final class s_2 {
    @a5.d_2
    @kotlin.h_2
    @SinceKotlin(version = "1.3")
    public static final <T> p_2 a() {
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }
}
