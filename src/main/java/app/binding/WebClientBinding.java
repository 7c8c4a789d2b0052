/*
 * Wraps the inflated pl_activity_web_client layout and exposes its title bar, progress bar and web
 * container as fields. Both inflate overloads end in bind, which looks up the four required child
 * views by ID under the given root. It builds the binding only when all four are found. A missing
 * view stops the lookup and throws NullPointerException naming that view's resource. The root view
 * is held twice, as root and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the login agreement web page (pl_activity_web_client): title bar, load progress and
 * the container the WebView is added to.
 */
public final class WebClientBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView backView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final FrameLayout webContainer;

    private WebClientBinding(@NonNull LinearLayout root, @NonNull ImageView backView, @NonNull TextView titleView,
                             @NonNull ProgressBar progressView, @NonNull FrameLayout webContainer) {
        this.root = root;
        // contentLayout is the same object as root, not a separate child, so anything done through
        // either field affects the one view.
        this.contentLayout = root;
        this.backView = backView;
        this.titleView = titleView;
        this.progressView = progressView;
        this.webContainer = webContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebClientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with attachToParent false returns the new root rather than the parent, which
        // is what bind needs; the parent only supplies layout params, and the view is added to it
        // explicitly below.
        View root = inflater.inflate(R.layout.pl_activity_web_client, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebClientBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the code
        // falls through with that missing view's ID for the message.
        int id = R.id.backView;
        ImageView backView = ViewBindings.findChildViewById(rootView, id);
        if (backView != null) {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.progressView;
                ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
                if (progressView != null) {
                    id = R.id.webContainer;
                    FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
                    if (webContainer != null) {
                        return new WebClientBinding((LinearLayout) rootView, backView, titleView, progressView,
                                webContainer);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
