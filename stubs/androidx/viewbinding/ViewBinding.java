// Stand-in for androidx.viewbinding (not served by any registry): only the member the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

/** A generated-style binding: it holds the views of one layout and hands out its root. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
