package b9;

import c9.h0_2;

public final class j_2 {
    /**
     * These are three separate static instances, each built from its own string.
     */
    public static final h0_2 a = new h0_2("NULL");
    public static final h0_2 b = new h0_2("UNINITIALIZED");
    public static final h0_2 c = new h0_2("DONE");
}
