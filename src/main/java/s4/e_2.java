package s4;

import kotlin.Metadata;
import kotlin.SinceKotlin;

@Metadata(bv = {}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\bg\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Ls4/e;", "", "kotlin-stdlib"}, k = 1, mv = {1, 4, 0})
@SinceKotlin(version = "1.1")
public abstract interface e_2 {
}
