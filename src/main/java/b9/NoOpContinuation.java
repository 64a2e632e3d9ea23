package b9;

// continuation that ignores its result
final class NoOpContinuation implements kotlin.coroutines.Continuation<Object> {
    /**
     * This is the only instance, since the constructor is private. resumeWith discards every result it
     * receives.
     */
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    /**
     * Empty context: whatever is resumed with this continuation gets no job or dispatcher from it.
     */
    private static final kotlin.coroutines.CoroutineContext context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    private NoOpContinuation() {}

    @Override
    public void resumeWith(Object result) {}

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return context;
    }
}
