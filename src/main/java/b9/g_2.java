package b9;

import kotlinx.coroutines.internal.ScopeCoroutine;

final class g_2<T> extends ScopeCoroutine<T> {
    public g_2(kotlin.coroutines.CoroutineContext parentContext, kotlin.coroutines.Continuation<? super T> uCont) {
        super(parentContext, uCont);
    }

    @Override
    public boolean childCancelled(Throwable exception) {
        return cancelCoroutine(exception);
    }
}
