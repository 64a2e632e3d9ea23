/*
 * Runs block inside a new FlowCoroutine whose parent context is the caller's, started undispatched
 * on the current thread. The block's result, or the suspension marker, is returned unchanged.
 */
package b9;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FlowScope {
    public static final <R> Object flowScope(Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super R>, ? extends Object> block,
            kotlin.coroutines.Continuation<? super R> continuation) {
        FlowCoroutine<R> coroutine = new FlowCoroutine<>(continuation.getContext(), continuation);
        // The coroutine acts as both the block's receiver scope and its completion.
        Object result = kotlinx.coroutines.intrinsics.UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        // probeCoroutineSuspended runs only when the result equals COROUTINE_SUSPENDED. The result is returned in both
        // cases.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
