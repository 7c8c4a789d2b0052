/*
 * Calls a pair of v_2 methods on the listener, with the pair chosen from four by the stored
 * opcode.
 */
package o7;

public final class h_2 implements d9.s_2.a_2 {

    public final int a;

    public h_2(v_2.a_2 callback, r7.e_2 source, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 gives Z then F, 1 gives h then F, 2 gives d then g, and any other value gives m then
        // g, so F or g is always the second call.
        switch (a) {
            case 0:
                v_2 editorCallback = (v_2) listener;

                editorCallback.Z();
                editorCallback.F();
                break;
            case 1:
                editorCallback = (v_2) listener;

                editorCallback.h();
                editorCallback.F();
                break;
            case 2:
                editorCallback = (v_2) listener;

                editorCallback.d();
                editorCallback.g();
                break;
            default:
                editorCallback = (v_2) listener;

                editorCallback.m();
                editorCallback.g();
                break;
        }
    }
}
