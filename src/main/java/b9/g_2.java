package b9;

import c9.d0_2;

final class g_2<T> extends d0_2<T> {
    public g_2(h8.g_2 parentContext, h8.d_2<? super T> uCont) {
        super(parentContext, uCont);
    }

    @Override
    public boolean I(Throwable exception) {
        return C(exception);
    }
}
