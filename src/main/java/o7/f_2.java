/*
 * Runs one of two three-call sequences on a v_2 listener, chosen by the stored opcode.
 */
package o7;

import n7.j0_2;

public final class f_2 implements d9.s_2.a_2 {

    public final int a;

    public f_2(v_2.a_2 callback, j0_2 read, r7.i_2 write, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // Opcode 0 runs h0, B then x; any other value runs d0, v then x, so x is always the last
        // call.
        switch (a) {
            case 0:
                v_2 editorCallback = (v_2) listener;

                editorCallback.h0();
                editorCallback.B();
                editorCallback.x();
                break;
            default:
                editorCallback = (v_2) listener;

                editorCallback.d0();
                editorCallback.v();
                editorCallback.x();
                break;
        }
    }
}
