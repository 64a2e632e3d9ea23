package b9;

import p8.p_2;

import x8.e0_2;

public final class h_2 {
    public static final <R> Object a(p_2<? super e0_2, ? super h8.d_2<? super R>, ? extends Object> block,
            h8.d_2<? super R> continuation) {
        g_2<R> coroutine = new g_2<>(continuation.getContext(), continuation);
        Object result = d9.b_2.b(coroutine, coroutine, block);
        // j8.h_2.c runs only when the result equals i8.b_2.c(). The result is returned in both
        // cases.
        if (result == i8.b_2.c()) {
            j8.h_2.c(continuation);
        }
        return result;
    }
}
