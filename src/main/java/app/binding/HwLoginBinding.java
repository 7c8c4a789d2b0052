/*
 * Gives typed access to the pl_frag_hw_login layout: a LinearLayout root holding a back icon, an
 * app icon, a page title, a login button container with its icon and label, and a bottom text.
 * Either inflate overload builds the tree and passes the root to bind. bind resolves the seven
 * views in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * The constructor is public and every field is public and final, so a holder can also be put
 * together by hand without any lookup.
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
 * Binding for the Huawei ID login page (pl_frag_hw_login): app icon, login button and agreement line.
 */
public final class HwLoginBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView ivAppLaunch;

    @NonNull
    public final TextView tvPageName;

    @NonNull
    public final LinearLayout llHwLogin;

    @NonNull
    public final ImageView ivLoginIcon;

    @NonNull
    public final TextView tvBtnName;

    @NonNull
    public final TextView tvLoginBottomInfo;

    public HwLoginBinding(@NonNull LinearLayout root, @NonNull ImageView back, @NonNull ImageView ivAppLaunch, @NonNull TextView tvPageName, @NonNull LinearLayout llHwLogin, @NonNull ImageView ivLoginIcon, @NonNull TextView tvBtnName, @NonNull TextView tvLoginBottomInfo) {
        this.root = root;
        this.back = back;
        this.ivAppLaunch = ivAppLaunch;
        this.tvPageName = tvPageName;
        this.llHwLogin = llHwLogin;
        this.ivLoginIcon = ivLoginIcon;
        this.tvBtnName = tvBtnName;
        this.tvLoginBottomInfo = tvLoginBottomInfo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: no container layout parameters and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true, addView attaches the root and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.pl_frag_hw_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwLoginBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: the first null lookup breaks out to the error code, and the lookups
        // after it are skipped.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.ivAppLaunch;
            ImageView ivAppLaunch = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLaunch == null) {
                break missingId;
            }
            id = R.id.tvPageName;
            TextView tvPageName = ViewBindings.findChildViewById(rootView, id);
            if (tvPageName == null) {
                break missingId;
            }
            id = R.id.llHwLogin;
            LinearLayout llHwLogin = ViewBindings.findChildViewById(rootView, id);
            if (llHwLogin == null) {
                break missingId;
            }
            id = R.id.ivLoginIcon;
            ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginIcon == null) {
                break missingId;
            }
            id = R.id.tvBtnName;
            TextView tvBtnName = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnName == null) {
                break missingId;
            }
            id = R.id.tvLoginBottomInfo;
            TextView tvLoginBottomInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginBottomInfo == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned a view; the root must be a LinearLayout
            // or the cast throws ClassCastException.
            return new HwLoginBinding((LinearLayout) rootView, back, ivAppLaunch, tvPageName, llHwLogin, ivLoginIcon, tvBtnName, tvLoginBottomInfo);
        }
        // id is the ID of the failed lookup, e.g. R.id.tvBtnName when the first five views were
        // found but the button label was not.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
