package b9;

// continuation that ignores its result
final class i_2 implements h8.d_2<Object> {
    /**
     * This is the only instance, since the constructor is private. d discards every result it
     * receives.
     */
    public static final i_2 o = new i_2();
    private static final h8.g_2 p = h8.h_2.o;

    private i_2() {}

    @Override
    public void d(Object result) {}

    @Override
    public h8.g_2 getContext() {
        return p;
    }
}
