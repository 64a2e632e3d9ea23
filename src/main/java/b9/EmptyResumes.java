package b9;

import kotlin.Unit;

/**
 * The array has zero length, so one instance can be shared by all callers.
 */
public final class EmptyResumes {
    // shared empty array of continuations
    public static final kotlin.coroutines.Continuation<Unit>[] EMPTY_RESUMES = new kotlin.coroutines.Continuation[0];
}
