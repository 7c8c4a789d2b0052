/*
 * Mutable holder for an f_2 value plus a dirty flag and enabled, resizable and movable flags,
 * where the last three start true. The fields are public and unsynchronised, so callers coordinate
 * access themselves.
 */
package app.state;

import androidx.constraintlayout.core.state.f_2;

public final class ConstraintStateHolder {
    public f_2 state;
    public boolean dirty;
    public boolean enabled = true;
    public boolean resizable = true;
    public boolean movable = true;
}
