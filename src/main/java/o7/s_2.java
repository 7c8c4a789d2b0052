/*
 * Opcode 0 makes invoke call p0 and then X on a v_2 listener; any other opcode calls c0 alone.
 */
package o7;

public final class s_2 implements d9.s_2.a_2 {

    public final int a;

    public s_2(v_2.a_2 callback, int write, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        switch (a) {
            case 0:
                v_2 editorCallback = (v_2) listener;

                editorCallback.p0();
                editorCallback.X();
                break;
            default:
                ((v_2) listener).c0();
                break;
        }
    }
}
