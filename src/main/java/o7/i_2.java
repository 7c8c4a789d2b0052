/*
 * Maps the stored opcode to calls on a v_2 listener: either one pair of calls or one of three
 * single calls.
 */
package o7;

public final class i_2 implements d9.s_2.a_2 {

    public final int a;

    public i_2(v_2.a_2 callback, boolean latitude, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 runs L then Q; 1 runs D; 2 runs q; every other value runs o.
        switch (a) {
            case 0:
                v_2 editorCallback = (v_2) listener;

                editorCallback.L();
                editorCallback.Q();
                break;
            case 1:
                ((v_2) listener).D();
                break;
            case 2:
                ((v_2) listener).q();
                break;
            default:
                ((v_2) listener).o();
                break;
        }
    }
}
