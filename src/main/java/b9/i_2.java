package b9;

// continuation that ignores its result
final class i_2 implements kotlin.coroutines.Continuation<Object> {
    /**
     * This is the only instance, since the constructor is private. d discards every result it
     * receives.
     */
    public static final i_2 o = new i_2();
    private static final kotlin.coroutines.CoroutineContext p = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    private i_2() {}

    @Override
    public void resumeWith(Object result) {}

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return p;
    }
}
