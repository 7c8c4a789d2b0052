/*
 * Binds the profile screen's root to its twelve child views: back button, user-info group, title
 * bar, the name and id rows with their leading labels and divider, the avatar, and the log-out and
 * cancellation texts. The two inflate overloads funnel into bind, which checks each id in
 * alphabetical order and throws on the first gap. So a binding from bind exists only when all
 * twelve views are present. The public constructor accepts views directly and performs no checks
 * of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the profile screen (activity_user_center): avatar, name, id, log out and account cancellation.
 */
public final class UserCenterBinding implements ViewBinding {

    /**
     * The layout's top view, exposed as a public field as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backBtn;

    /**
     * A container nested inside the root. bind still finds views placed inside it, because each
     * lookup searches the whole tree below the root.
     */
    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final TextView destoryAccount;

    @NonNull
    public final View nameDivideLine;

    /**
     * This title bar is a plain ConstraintLayout, not the HeadBar type used by the eraser binding,
     * so only ConstraintLayout methods apply to it.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvIdStart;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNameStart;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeableImageView userIcon;

    public UserCenterBinding(@NonNull ConstraintLayout root, @NonNull ImageView backBtn, @NonNull ConstraintLayout clUserInfo, @NonNull TextView destoryAccount, @NonNull View nameDivideLine, @NonNull ConstraintLayout toolbar, @NonNull TextView tvId, @NonNull TextView tvIdStart, @NonNull TextView tvLogout, @NonNull TextView tvName, @NonNull TextView tvNameStart, @NonNull TextView tvTitle, @NonNull ShapeableImageView userIcon) {
        this.root = root;
        this.backBtn = backBtn;
        this.clUserInfo = clUserInfo;
        this.destoryAccount = destoryAccount;
        this.nameDivideLine = nameDivideLine;
        this.toolbar = toolbar;
        this.tvId = tvId;
        this.tvIdStart = tvIdStart;
        this.tvLogout = tvLogout;
        this.tvName = tvName;
        this.tvNameStart = tvNameStart;
        this.tvTitle = tvTitle;
        this.userIcon = userIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Equivalent to passing a null parent and false: the root is neither given layout params from
     * a container nor attached.
     */
    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only to build layout params; the view is added afterwards by addView.
     * attachToParent true therefore requires a non-null parent.
     */
    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserCenterBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup. For example, a layout lacking tv_logout passes
        // the first seven checks and leaves id at R.id.tv_logout for the message.
        int id;
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }
            id = R.id.destory_account;
            TextView destoryAccount = ViewBindings.findChildViewById(rootView, id);
            if (destoryAccount == null) {
                break missingId;
            }
            id = R.id.name_divide_line;
            View nameDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (nameDivideLine == null) {
                break missingId;
            }
            // Uses the same R.id.toolbar as the eraser binding, because ids with one name share
            // one value across layouts. Each binding only finds the view under its own root.
            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }
            id = R.id.tv_id_start;
            TextView tvIdStart = ViewBindings.findChildViewById(rootView, id);
            if (tvIdStart == null) {
                break missingId;
            }
            id = R.id.tv_logout;
            TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_name_start;
            TextView tvNameStart = ViewBindings.findChildViewById(rootView, id);
            if (tvNameStart == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.user_icon;
            ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }
            // Runs only after all twelve lookups succeed. The cast throws ClassCastException if
            // the top view is not a ConstraintLayout.
            return new UserCenterBinding((ConstraintLayout) rootView, backBtn, clUserInfo, destoryAccount, nameDivideLine, toolbar, tvId, tvIdStart, tvLogout, tvName, tvNameStart, tvTitle, userIcon);
        }
        // Resolves the int id to its full package:id/name form for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
