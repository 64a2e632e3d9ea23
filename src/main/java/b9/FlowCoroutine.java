/*
 * Scope coroutine for flowScope; a cancelled child cancels this scope, and that call's result is
 * returned to the child.
 */
package b9;

import kotlinx.coroutines.internal.ScopeCoroutine;

final class FlowCoroutine<T> extends ScopeCoroutine<T> {
    public FlowCoroutine(kotlin.coroutines.CoroutineContext parentContext, kotlin.coroutines.Continuation<? super T> uCont) {
        super(parentContext, uCont);
    }

    @Override
    public boolean childCancelled(Throwable exception) {
        return cancelCoroutine(exception);
    }
}
