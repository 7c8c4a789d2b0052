/*
 * invoke casts the listener to v_2 once and calls S, then y, on it.
 */
package o7;

import n7.e1_2;

public final class m_2 implements d9.s_2.a_2 {

    public m_2(v_2.a_2 callback, int reason, e1_2.f_2 oldPosition, e1_2.f_2 newPosition) {
    }

    @Override
    public final void invoke(Object listener) {
        v_2 editorCallback = (v_2) listener;

        editorCallback.S();
        editorCallback.y();
    }
}
