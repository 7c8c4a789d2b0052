/*
 * Calls E on a v_2 listener for opcode 0, and A for any other opcode.
 */
package o7;

public final class q_2 implements d9.s_2.a_2 {

    public final int a;

    public q_2(v_2.a_2 callback, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).E();
                break;
            default:
                ((v_2) listener).A();
                break;
        }
    }
}
