/*
 * invoke casts the listener to v_2 and calls N when the stored opcode is 0, or W for any other
 * value.
 */
package o7;

public final class d_2 implements d9.s_2.a_2 {

    public final int a;

    public d_2(v_2.a_2 callback, String state, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                ((v_2) listener).N();
                break;
            default:
                ((v_2) listener).W();
                break;
        }
    }
}
