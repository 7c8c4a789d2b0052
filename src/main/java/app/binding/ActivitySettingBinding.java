/*
 * Gives typed access to the settings screen's views. `inflate` builds the view tree from
 * `R.layout.activity_setting`, and `bind` resolves the back button, six entry rows and a divider
 * under the root, in a fixed order. `bind` stops at the first id it cannot find and throws with
 * that id's resource name. Callers keep the returned object and reach each row through its final
 * fields. The root itself must be a LinearLayout for the cast in `bind` to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the settings screen (activity_setting): one row per entry.
 */
public final class ActivitySettingBinding implements ViewBinding {

    /**
     * Unlike the row fields, this is the root itself. It is public and named `root`. `bind` fills
     * it with the inflated view cast to LinearLayout, and `getRoot` returns it.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final LinearLayout llUserAgreement;

    @NonNull
    public final LinearLayout llPrivacyPolicy;

    @NonNull
    public final LinearLayout llPermissionManager;

    @NonNull
    public final LinearLayout llPersonalAd;

    @NonNull
    public final LinearLayout llAboutUs;

    @NonNull
    public final LinearLayout llLogOff;

    /**
     * Typed as plain View, so a widget of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View dividerLogOff;

    /**
     * Assigns the views without checking them; going through `bind` is what guarantees each one
     * exists in the same tree.
     */
    public ActivitySettingBinding(@NonNull LinearLayout root, @NonNull ImageView backBtn, @NonNull LinearLayout llUserAgreement, @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llPermissionManager, @NonNull LinearLayout llPersonalAd, @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llLogOff, @NonNull View dividerLogOff) {
        this.root = root;
        this.backBtn = backBtn;
        this.llUserAgreement = llUserAgreement;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llPermissionManager = llPermissionManager;
        this.llPersonalAd = llPersonalAd;
        this.llAboutUs = llAboutUs;
        this.llLogOff = llLogOff;
        this.dividerLogOff = dividerLogOff;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is built detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with false and attaches by hand below. This keeps the returned view the
        // layout's root even when attaching.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // Throws if `attachToParent` is true but `parent` is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it identifies the missing view.
        int id;
        missingId: {
            // Lookups run in this order. If, for example, both `llAboutUs` and `dividerLogOff` are
            // missing, only `llAboutUs` is reported, because its check comes first.
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.llUserAgreement;
            LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (llUserAgreement == null) {
                break missingId;
            }
            id = R.id.llPrivacyPolicy;
            LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.llPermissionManager;
            LinearLayout llPermissionManager = ViewBindings.findChildViewById(rootView, id);
            if (llPermissionManager == null) {
                break missingId;
            }
            id = R.id.llPersonalAd;
            LinearLayout llPersonalAd = ViewBindings.findChildViewById(rootView, id);
            if (llPersonalAd == null) {
                break missingId;
            }
            id = R.id.llAboutUs;
            LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (llAboutUs == null) {
                break missingId;
            }
            id = R.id.llLogOff;
            LinearLayout llLogOff = ViewBindings.findChildViewById(rootView, id);
            if (llLogOff == null) {
                break missingId;
            }
            id = R.id.dividerLogOff;
            View dividerLogOff = ViewBindings.findChildViewById(rootView, id);
            if (dividerLogOff == null) {
                break missingId;
            }
            // All eight children were found. The cast fails with ClassCastException if the root is
            // not a LinearLayout.
            return new ActivitySettingBinding((LinearLayout) rootView, backBtn, llUserAgreement, llPrivacyPolicy, llPermissionManager, llPersonalAd, llAboutUs, llLogOff, dividerLogOff);
        }
        // Resolves the id to its resource name for the message; the missing view is reported as a
        // NullPointerException.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
