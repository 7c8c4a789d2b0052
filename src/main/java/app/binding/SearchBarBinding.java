/*
 * Binds the search_bar layout, a ConstraintLayout root with two icons, two EditText inputs and
 * several text views. Unlike the other binders here, the lookup lives inside inflate rather than
 * in a separate bind, so only a freshly inflated search_bar can be bound. inflate looks up eight
 * children in a fixed order and throws naming the first missing id. The constructor then stores
 * the views under field names that differ from the layout ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView ivClose;
    @NonNull public final ImageView ivUserSelect;
    @NonNull public final EditText tvAccount;
    @NonNull public final TextView tvCancel;
    @NonNull public final TextView tvConfirm;
    @NonNull public final EditText tvPwd;
    @NonNull public final TextView tvUserRuler;

    public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
                            @NonNull ImageView secondIcon, @NonNull EditText startInput,
                            @NonNull TextView startSearchText, @NonNull TextView statusLabel,
                            @NonNull EditText logInput, @NonNull TextView logLabel,
                            @NonNull TextView resultText) {
        this.rootView = rootView;
        // first_icon becomes ivClose, second_icon ivUserSelect, start_input tvAccount,
        // start_search_text tvCancel, status_label tvConfirm, log_input tvPwd and result_text
        // tvUserRuler.
        this.ivClose = firstIcon;
        this.ivUserSelect = secondIcon;
        this.tvAccount = startInput;
        this.tvCancel = startSearchText;
        this.tvConfirm = statusLabel;
        this.tvPwd = logInput;
        this.tvUserRuler = resultText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates search_bar, the account-restore dialog: close icon, agreement tick, account and
     * password inputs, cancel and confirm buttons and the agreement text.
     */
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            // The root is added to parent before any child is checked, so a missing child throws
            // after parent already contains the root. parent must be non-null when attachToParent
            // is true.
            parent.addView(rootView);
        }
        int id;
        // id is set ahead of each lookup, so the break leaves it on the first child not found. For
        // example, a missing log_input is reported as log_input while the five children before it
        // were found.
        missingId: {
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) break missingId;
            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) break missingId;
            id = R.id.start_input;
            EditText startInput = ViewBindings.findChildViewById(rootView, id);
            if (startInput == null) break missingId;
            id = R.id.start_search_text;
            TextView startSearchText = ViewBindings.findChildViewById(rootView, id);
            if (startSearchText == null) break missingId;
            id = R.id.status_label;
            TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) break missingId;
            id = R.id.log_input;
            EditText logInput = ViewBindings.findChildViewById(rootView, id);
            if (logInput == null) break missingId;
            id = R.id.log_label;
            TextView logLabel = ViewBindings.findChildViewById(rootView, id);
            if (logLabel == null) break missingId;
            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) break missingId;
            // The two EditTexts and the five TextViews are positional; swapping startInput and
            // logInput compiles but exchanges tvAccount and tvPwd.
            return new SearchBarBinding((ConstraintLayout) rootView, firstIcon, secondIcon,
                    startInput, startSearchText, statusLabel, logInput, logLabel, resultText);
        }
        // The root cast above only runs on success; on failure the message carries the
        // package-qualified resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
