/*
 * Binds the login reminder dialog's FrameLayout root to its agree, cancel and message texts.
 * inflate, with or without a parent, leads to bind, which tries the ids agree, cancel and
 * tvLoginDialogInfo in that order. It builds the binding only when all three exist. Field names do
 * not match the ids: tvAgree comes from R.id.agree, tvCancel from R.id.cancel and tvContent from
 * R.id.tvLoginDialogInfo.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the login reminder dialog (dialog_login_warn_layout) of PrivacyDialog.
 */
public final class WarnDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    /** View agree. */
    @NonNull
    public final AppCompatTextView tvAgree;

    /** View cancel. */
    @NonNull
    public final AppCompatTextView tvCancel;

    /** View tvLoginDialogInfo. */
    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * Public and does no null checks, so callers that skip bind must supply three non-null views.
     */
    public WarnDialogBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView tvAgree, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvContent) {
        this.root = root;
        this.tvAgree = tvAgree;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Same as a null parent with no attach: the caller must place the returned root itself.
     */
    @NonNull
    public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching is a separate addView
     * call. attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static WarnDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login_warn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WarnDialogBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if agree and cancel are found but
        // tvLoginDialogInfo is not, id stays at R.id.tvLoginDialogInfo and the message names it.
        int id;
        missingId: {
            id = R.id.agree;
            AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }
            id = R.id.cancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tvLoginDialogInfo;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            // The cast assumes the layout's top view is a FrameLayout and throws
            // ClassCastException otherwise.
            return new WarnDialogBinding((FrameLayout) rootView, tvAgree, tvCancel, tvContent);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
