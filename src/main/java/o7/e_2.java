/*
 * Calls a fixed sequence of three v_2 methods on the listener, picked by the opcode given last to
 * the constructor.
 */
package o7;

public final class e_2 implements d9.s_2.a_2 {

    public final int a;

    public e_2(v_2.a_2 callback, String state, long start, long end, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // Both branches end with T: opcode 0 runs k0, U, T in that order, and anything else runs
        // i0, M, T.
        switch (a) {
            case 0:
                v_2 editorCallback = (v_2) listener;

                editorCallback.k0();
                editorCallback.U();
                editorCallback.T();
                break;
            default:
                editorCallback = (v_2) listener;

                editorCallback.i0();
                editorCallback.M();
                editorCallback.T();
                break;
        }
    }
}
