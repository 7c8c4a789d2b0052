/*
 * invoke casts the listener to v_2 and calls l on it.
 */
package o7;

public final class l_2 implements d9.s_2.a_2 {

    public l_2(v_2.a_2 callback, int start, int end) {
    }

    @Override
    public final void invoke(Object listener) {
        ((v_2) listener).l();
    }
}
