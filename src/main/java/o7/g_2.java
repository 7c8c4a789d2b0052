/*
 * Calls k, R or p on a v_2 listener according to the stored opcode.
 */
package o7;

public final class g_2 implements d9.s_2.a_2 {

    public final int a;

    public g_2(v_2.a_2 callback, n8.m_2 loadData, n8.p chunk, int opcode) {
        this.a = opcode;
    }

    @Override
    public final void invoke(Object listener) {
        // Values other than 0 and 1, such as 2 or -1, all reach p.
        switch (a) {
            case 0:
                ((v_2) listener).k();
                break;
            case 1:
                ((v_2) listener).R();
                break;
            default:
                ((v_2) listener).p();
                break;
        }
    }
}
