/*
 * Calls a on a v_2 listener when the opcode is 0, and Y for every other opcode.
 */
package o7;

public final class o_2 implements d9.s_2.a_2 {

    public final int a;

    public o_2(v_2.a_2 callback, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).a();
                break;
            default:
                ((v_2) listener).Y();
                break;
        }
    }
}
