package b9;

import p8.p_2;

// context that remembers an exception and delegates everything else
public final class f_2 implements h8.g_2 {
    /**
     * Every context operation goes to p. o is only stored and exposed, and nothing here consults
     * it.
     */
    public final Throwable o;
    private final h8.g_2 p;

    public f_2(Throwable exception, h8.g_2 delegate) {
        this.o = exception;
        this.p = delegate;
    }

    @Override
    public <R> R Z(R initial, p_2<? super R, ? super h8.g_2.b_2, ? extends R> operation) {
        return p.Z(initial, operation);
    }

    @Override
    public <E extends h8.g_2.b_2> E a(h8.g_2.c_2<E> key) {
        return p.a(key);
    }

    @Override
    public h8.g_2 d0(h8.g_2 context) {
        return p.d0(context);
    }

    @Override
    public h8.g_2 m(h8.g_2.c_2<?> key) {
        return p.m(key);
    }
}
