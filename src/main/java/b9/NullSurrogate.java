/*
 * Holds three named Symbol markers, each a distinct object compared by reference.
 */
package b9;

import kotlinx.coroutines.internal.Symbol;

public final class NullSurrogate {
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
    public static final Symbol DONE = new Symbol("DONE");
}
