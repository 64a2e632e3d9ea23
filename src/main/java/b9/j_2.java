package b9;

import kotlinx.coroutines.internal.Symbol;

public final class j_2 {
    /**
     * These are three separate static instances, each built from its own string.
     */
    public static final Symbol a = new Symbol("NULL");
    public static final Symbol b = new Symbol("UNINITIALIZED");
    public static final Symbol c = new Symbol("DONE");
}
