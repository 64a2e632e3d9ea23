package b9;

import e8.s_2;

/**
 * For each scope value, a answers a yes/no test and b returns continuations.
 */
public abstract class c_2<F> {
    public abstract boolean a(F scope);

    public abstract h8.d_2<s_2>[] b(F scope);
}
