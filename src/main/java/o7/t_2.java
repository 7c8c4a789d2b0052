/*
 * The constructor chosen sets the opcode: (callback, int, long) gives 0 and invoke calls f, while
 * (callback, long, int) gives 1 and invoke calls a0.
 */
package o7;

public final class t_2 implements d9.s_2.a_2 {

    public final int a;

    public t_2(v_2.a_2 callback, int write, long duration) {
        this.a = 0;
    }

    /**
     * Two int arguments after the callback fit both constructors equally and do not compile; a
     * long literal picks one.
     */
    public t_2(v_2.a_2 callback, long position, int write) {
        this.a = 1;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).f();
                break;
            default:
                ((v_2) listener).a0();
                break;
        }
    }
}
