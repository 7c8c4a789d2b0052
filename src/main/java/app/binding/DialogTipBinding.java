/*
 * Binds the one-button tip dialog: a linear root with a close icon, title, description and confirm
 * text. inflate creates the layout, optionally adds it to parent, and passes the root to bind.
 * bind looks up the four children in a fixed order. It returns a binding only if all are found,
 * and otherwise throws a NullPointerException naming the first missing id.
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
 * Binding for the one-button tip dialog (dialog_tip): title, text, confirm and close.
 */
public final class DialogTipBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvConfirm;

    public DialogTipBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull TextView tvConfirm) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so no layout params are applied from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only borrows parent's layout params. addView does
        // the attaching and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.dialog_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup must succeed before the next runs. Example: with ivClose present but tvTip
        // missing, id is tvTip when the block breaks, and tvDesc and tvConfirm are never searched.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new DialogTipBinding((LinearLayout) rootView, ivClose, tvTip, tvDesc, tvConfirm);
        }
        // The failed id becomes its full package:type/entry name for the message. getResourceName
        // throws Resources.NotFoundException if the id is unknown.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
