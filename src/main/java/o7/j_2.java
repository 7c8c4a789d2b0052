/*
 * invoke casts the listener to v_2 and calls e for opcode 0, or G for any other opcode.
 */
package o7;

public final class j_2 implements d9.s_2.a_2 {

    public final int a;

    public j_2(v_2.a_2 callback, boolean read, int write, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).e();
                break;
            default:
                ((v_2) listener).G();
                break;
        }
    }
}
