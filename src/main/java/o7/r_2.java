/*
 * invoke calls z on the v_2 listener when the stored opcode is 0, and b otherwise.
 */
package o7;

public final class r_2 implements d9.s_2.a_2 {

    public final int a;

    public r_2(v_2.a_2 callback, int write, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).z();
                break;
            default:
                ((v_2) listener).b();
                break;
        }
    }
}
