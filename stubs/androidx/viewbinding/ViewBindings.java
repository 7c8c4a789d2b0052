// Stand-in for androidx.viewbinding (not served by any registry): only the member the app calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup helper used by binding code. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the first view with the given id below {@code rootView}, searching each direct child
     * (the child itself, then its descendants) in order. The root itself is not matched. Returns
     * null when the root is not a ViewGroup or no child holds the id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
