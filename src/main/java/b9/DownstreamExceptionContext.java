package b9;

import kotlin.jvm.functions.Function2;

// context that remembers an exception and delegates everything else
public final class DownstreamExceptionContext implements kotlin.coroutines.CoroutineContext {
    /**
     * Every context operation goes to delegate. exception is stored and exposed; nothing here consults
     * it.
     */
    public final Throwable exception;
    private final kotlin.coroutines.CoroutineContext delegate;

    /**
     * Neither argument is checked; a null delegate fails on the first context call.
     */
    public DownstreamExceptionContext(Throwable exception, kotlin.coroutines.CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        // The result comes from delegate alone, so this wrapper and its exception are not part of
        // it; minusKey works the same way.
        return delegate.plus(context);
    }

    @Override
    public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
        return delegate.minusKey(key);
    }
}
