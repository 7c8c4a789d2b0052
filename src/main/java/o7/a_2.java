/*
 * Its invoke casts the given listener to v_2 and calls b0 on it.
 */
package o7;

public final class a_2 implements d9.s_2.a_2 {

    public a_2(v_2.a_2 callback, float speed) {
    }

    @Override
    public final void invoke(Object listener) {
        ((v_2) listener).b0();
    }
}
