/*
 * Calls one of two v_2 methods on a listener, chosen by the opcode passed last to the constructor.
 */
package o7;

public final class b_2 implements d9.s_2.a_2 {

    public final int a;

    public b_2(v_2.a_2 callback, int position, long duration, long lastPosition, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 calls C; any other value, negative included, calls l0.
        switch (a) {
            case 0:
                ((v_2) listener).C();
                break;
            default:
                ((v_2) listener).l0();
                break;
        }
    }
}
