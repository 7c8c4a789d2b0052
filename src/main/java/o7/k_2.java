/*
 * invoke calls c on the v_2 listener; the tag passed to the constructor is held in field a.
 */
package o7;

public final class k_2 implements d9.s_2.a_2 {

    public final Object a;

    public k_2(v_2.a_2 callback, Object tag, long trigger) {
        this.a = tag;
    }

    @Override
    public final void invoke(Object listener) {
        ((v_2) listener).c();
    }
}
