/*
 * Selects one of three v_2 calls by the stored opcode.
 */
package o7;

public final class p implements d9.s_2.a_2 {

    public final int a;

    public p(v_2.a_2 callback, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 calls j0, 1 calls g0, and any other value, such as 5, calls s.
        switch (a) {
            case 0:
                ((v_2) listener).j0();
                break;
            case 1:
                ((v_2) listener).g0();
                break;
            default:
                ((v_2) listener).s();
                break;
        }
    }
}
