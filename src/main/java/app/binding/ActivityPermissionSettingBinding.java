/*
 * Wraps the activity_permission_setting layout in typed references. inflate builds the tree and
 * passes it to bind, which fetches five child views by ID in order. bind returns them with the
 * LinearLayout root, or throws naming the first ID it could not find. The fields are final and set
 * once by the constructor, so a binding from bind or inflate has every view present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the permission settings screen (activity_permission_setting).
 */
public final class ActivityPermissionSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backBtn;

    /**
     * Each field here is bound to an ID spelled exactly like the field name, such as
     * R.id.clCamera.
     */
    @NonNull
    public final ConstraintLayout clCamera;

    @NonNull
    public final TextView tvPermissionTipCamera;

    @NonNull
    public final ConstraintLayout clStorage;

    @NonNull
    public final TextView tvPermissionTipStorage;

    public ActivityPermissionSettingBinding(@NonNull LinearLayout root, @NonNull ImageView backBtn, @NonNull ConstraintLayout clCamera, @NonNull TextView tvPermissionTipCamera, @NonNull ConstraintLayout clStorage, @NonNull TextView tvPermissionTipStorage) {
        this.root = root;
        this.backBtn = backBtn;
        this.clCamera = clCamera;
        this.tvPermissionTipCamera = tvPermissionTipCamera;
        this.clStorage = clStorage;
        this.tvPermissionTipStorage = tvPermissionTipStorage;
    }

    /**
     * The return type narrows ViewBinding's View to LinearLayout, so callers get the root without
     * a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; attaching happens through addView,
     * which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the code after the block knows which lookup broke out.
        int id;
        missingId: {
            // If, say, clStorage is missing, the three earlier lookups pass, id becomes
            // R.id.clStorage, and the exception message carries that ID's resource name.
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.clCamera;
            ConstraintLayout clCamera = ViewBindings.findChildViewById(rootView, id);
            if (clCamera == null) {
                break missingId;
            }
            id = R.id.tvPermissionTipCamera;
            TextView tvPermissionTipCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTipCamera == null) {
                break missingId;
            }
            id = R.id.clStorage;
            ConstraintLayout clStorage = ViewBindings.findChildViewById(rootView, id);
            if (clStorage == null) {
                break missingId;
            }
            id = R.id.tvPermissionTipStorage;
            TextView tvPermissionTipStorage = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTipStorage == null) {
                break missingId;
            }
            // The cast requires the given view to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityPermissionSettingBinding((LinearLayout) rootView, backBtn, clCamera, tvPermissionTipCamera, clStorage, tvPermissionTipStorage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
