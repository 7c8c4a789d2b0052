/*
 * Binds a network-error view: an icon, a description and a RadiusTextView labelled retryText,
 * under a ConstraintLayout root. bind checks the three children in order. It builds the binding
 * only when all are found, otherwise it throws a NullPointerException naming the missing id. The
 * binding keeps just the root and the retry text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.galberio.cylador.video.cutout.R;

public final class NetErrorBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RadiusTextView retryText;

    /**
     * errorIcon and errorDesc are accepted but not stored; they are checked by bind only.
     */
    public NetErrorBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView errorIcon, @NonNull TextView errorDesc,
            @NonNull RadiusTextView retryText) {
        this.rootLayout = rootLayout;
        this.retryText = retryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Takes an already inflated view and does no inflating itself; the view passed in must be the
     * ConstraintLayout root.
     */
    @NonNull
    public static NetErrorBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is set before each lookup, so after a break it names the failing view. For example,
        // if tv_retry is missing, the icon and description are found and id ends as R.id.tv_retry.
        missingId: {
            id = R.id.iv_error_net;
            AppCompatImageView ivErrorNet = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorNet == null) {
                break missingId;
            }

            id = R.id.tv_error_desc;
            TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorDesc == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            RadiusTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            // Built only when all three lookups succeed; the cast requires the root to be a
            // ConstraintLayout.
            return new NetErrorBinding((ConstraintLayout) rootView, ivErrorNet, tvErrorDesc,
                                       tvRetry);
        }
        // Reached only through a break; getResourceName supplies the id's full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
