/*
 * Pairs a progress bar with an animating flag, which is false at construction and reset to false
 * by ProgressHideListener when a hide animation ends.
 */
package app.login2;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressHolder {
    public boolean animating;

    public final ProgressBar bar;
    public ArrayList listeners = new ArrayList();
    public ArrayList pending = new ArrayList();

    public ProgressHolder(ProgressBar progressBar) {
        this.bar = progressBar;
        this.animating = false;
    }
}
