/*
 * invoke casts the listener to v_2 and calls u; a listener of another type throws
 * ClassCastException.
 */
package o7;

import java.io.IOException;

public final class n_2 implements d9.s_2.a_2 {

    public n_2(v_2.a_2 callback, n8.m_2 loadData, n8.p chunk, IOException error, boolean cancelled) {
    }

    @Override
    public final void invoke(Object listener) {
        ((v_2) listener).u();
    }
}
