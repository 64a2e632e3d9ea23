package b9;

import e8.s_2;

/**
 * The array has zero length, so one instance can be shared by all callers.
 */
public final class b_2 {
    // shared empty array of continuations
    public static final h8.d_2<s_2>[] a = new h8.d_2[0];
}
