/*
 * Dispatches to one of four v_2 methods on the listener by the stored opcode.
 */
package o7;

public final class c_2 implements d9.s_2.a_2 {

    public final int a;

    public c_2(v_2.a_2 callback, Exception error, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 gives V, 1 gives O, 2 gives n, and every other value falls to w. A listener that is
        // not a v_2 throws ClassCastException.
        switch (a) {
            case 0:
                ((v_2) listener).V();
                break;
            case 1:
                ((v_2) listener).O();
                break;
            case 2:
                ((v_2) listener).n();
                break;
            default:
                ((v_2) listener).w();
                break;
        }
    }
}
