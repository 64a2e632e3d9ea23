package b9;

import kotlin.jvm.functions.Function2;

// context that remembers an exception and delegates everything else
public final class f_2 implements kotlin.coroutines.CoroutineContext {
    /**
     * Every context operation goes to p. o is only stored and exposed, and nothing here consults
     * it.
     */
    public final Throwable o;
    private final kotlin.coroutines.CoroutineContext p;

    public f_2(Throwable exception, kotlin.coroutines.CoroutineContext delegate) {
        this.o = exception;
        this.p = delegate;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> operation) {
        return p.fold(initial, operation);
    }

    @Override
    public <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
        return p.get(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return p.plus(context);
    }

    @Override
    public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
        return p.minusKey(key);
    }
}
