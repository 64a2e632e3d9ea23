/*
 * Declares two abstract operations on F: a returns a boolean, b an array of Unit continuations.
 */
package b9;

import kotlin.Unit;

public abstract class c_2<F> {
    public abstract boolean a(F scope);

    public abstract kotlin.coroutines.Continuation<Unit>[] b(F scope);
}
