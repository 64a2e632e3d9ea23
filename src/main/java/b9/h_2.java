package b9;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class h_2 {
    public static final <R> Object a(Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super R>, ? extends Object> block,
            kotlin.coroutines.Continuation<? super R> continuation) {
        g_2<R> coroutine = new g_2<>(continuation.getContext(), continuation);
        Object result = kotlinx.coroutines.intrinsics.UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        // probeCoroutineSuspended runs only when the result equals COROUTINE_SUSPENDED. The result is returned in both
        // cases.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
