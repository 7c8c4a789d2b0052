/*
 * Gives callers typed access to the about screen's views instead of repeated findViewById calls.
 * The inflate methods build the tree from activity_about_us and pass its root to bind. bind looks
 * up the nine required children by id and returns a new instance, or throws if any one is absent.
 * All fields are final and set once by the constructor, so a binding always refers to one fixed
 * view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the about screen (activity_about_us): app icon and version, agreements, update check and filing number.
 */
public final class ActivityAboutUsBinding implements ViewBinding {

    /**
     * The same LinearLayout that getRoot returns, also exposed as a public field.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView userAgreement;

    @NonNull
    public final TextView tvUpdateVersion;

    @NonNull
    public final TextView shareLog;

    @NonNull
    public final TextView tvCaseNumber;

    /**
     * Public, so a binding can also be built from views found some other way; bind is the path
     * that checks every view before calling this.
     */
    public ActivityAboutUsBinding(@NonNull LinearLayout root, @NonNull ImageView backBtn, @NonNull TextView title, @NonNull ImageView appIcon, @NonNull TextView appVersion, @NonNull TextView privacyPolicy, @NonNull TextView userAgreement, @NonNull TextView tvUpdateVersion, @NonNull TextView shareLog, @NonNull TextView tvCaseNumber) {
        this.root = root;
        this.backBtn = backBtn;
        this.title = title;
        this.appIcon = appIcon;
        this.appVersion = appVersion;
        this.privacyPolicy = privacyPolicy;
        this.userAgreement = userAgreement;
        this.tvUpdateVersion = tvUpdateVersion;
        this.shareLog = shareLog;
        this.tvCaseNumber = tvCaseNumber;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind needs. Passing parent still lets the inflater build layout params that suit that
        // parent.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break out of this labeled block leaves
        // id holding the view that was not found. Lookups run in field order, and only the first
        // absent view is reported.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.appIcon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }
            id = R.id.appVersion;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }
            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }
            id = R.id.userAgreement;
            TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
            if (userAgreement == null) {
                break missingId;
            }
            id = R.id.tvUpdateVersion;
            TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateVersion == null) {
                break missingId;
            }
            id = R.id.shareLog;
            TextView shareLog = ViewBindings.findChildViewById(rootView, id);
            if (shareLog == null) {
                break missingId;
            }
            id = R.id.tvCaseNumber;
            TextView tvCaseNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCaseNumber == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded. The cast requires activity_about_us to
            // have a LinearLayout root, or it throws ClassCastException.
            return new ActivityAboutUsBinding((LinearLayout) rootView, backBtn, title, appIcon, appVersion, privacyPolicy, userAgreement, tvUpdateVersion, shareLog, tvCaseNumber);
        }
        // getResourceName returns the full package:type/entry name of that id, for example one
        // ending in id/shareLog, which goes into the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
