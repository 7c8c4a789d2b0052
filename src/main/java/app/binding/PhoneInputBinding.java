/*
 * Binds pl_frag_input_phone_layout, whose root is a PlHideBordView, to typed references for the
 * phone entry area, the agreement row and four further login entries. The inflate overloads
 * inflate the layout detached, add it to the parent only when asked, and pass the root to bind.
 * bind looks up the fifteen children in field order inside a labeled block, leaves at the first
 * absent id to throw a NullPointerException naming it, and casts the root and builds the binding
 * only when all fifteen are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaren.phonelogin.widget.PlHideBordView;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the SMS login phone page (pl_frag_input_phone_layout): phone input, agreement and the other login entries.
 */
public final class PhoneInputBinding implements ViewBinding {

    /**
     * Typed as PlHideBordView so getRoot returns it without a cast; bind casts the inflated root
     * to this class, which throws ClassCastException if the layout root is of another type.
     */
    @NonNull
    public final PlHideBordView root;

    @NonNull
    public final LinearLayout llPhoneParent;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPhoneInfo;

    @NonNull
    public final LinearLayout llInputArea;

    @NonNull
    public final TextView tvPrefix;

    /**
     * The only EditText field; its lookup declares EditText, so a plain TextView at etInputPhone
     * would fail the implicit cast in bind.
     */
    @NonNull
    public final EditText etInputPhone;

    @NonNull
    public final ImageView ivClearInput;

    /**
     * Declared as TextView, so the layout only needs a TextView or a subclass at btnGetPhone for
     * the lookup to pass.
     */
    @NonNull
    public final TextView btnGetPhone;

    /**
     * An ImageView, looked up just before agreeInfo, the text beside it; the two are separate
     * views.
     */
    @NonNull
    public final ImageView multipleIvAgree;

    @NonNull
    public final TextView agreeInfo;

    /**
     * This is the first of the four login-entry containers; all are LinearLayouts and are looked
     * up last, in field order.
     */
    @NonNull
    public final LinearLayout llGoWxLogin;

    @NonNull
    public final LinearLayout llGoAliLogin;

    @NonNull
    public final LinearLayout llGoHwLogin;

    @NonNull
    public final LinearLayout llGoHonorLogin;

    /**
     * Assigns the sixteen references as given without checks; bind is the path that guarantees
     * each child is non-null.
     */
    public PhoneInputBinding(@NonNull PlHideBordView root, @NonNull LinearLayout llPhoneParent, @NonNull ImageView close, @NonNull TextView tvTitle, @NonNull TextView tvPhoneInfo, @NonNull LinearLayout llInputArea, @NonNull TextView tvPrefix, @NonNull EditText etInputPhone, @NonNull ImageView ivClearInput, @NonNull TextView btnGetPhone, @NonNull ImageView multipleIvAgree, @NonNull TextView agreeInfo, @NonNull LinearLayout llGoWxLogin, @NonNull LinearLayout llGoAliLogin, @NonNull LinearLayout llGoHwLogin, @NonNull LinearLayout llGoHonorLogin) {
        this.root = root;
        this.llPhoneParent = llPhoneParent;
        this.close = close;
        this.tvTitle = tvTitle;
        this.tvPhoneInfo = tvPhoneInfo;
        this.llInputArea = llInputArea;
        this.tvPrefix = tvPrefix;
        this.etInputPhone = etInputPhone;
        this.ivClearInput = ivClearInput;
        this.btnGetPhone = btnGetPhone;
        this.multipleIvAgree = multipleIvAgree;
        this.agreeInfo = agreeInfo;
        this.llGoWxLogin = llGoWxLogin;
        this.llGoAliLogin = llGoAliLogin;
        this.llGoHwLogin = llGoHwLogin;
        this.llGoHonorLogin = llGoHonorLogin;
    }

    @NonNull
    @Override
    public PlHideBordView getRoot() {
        return root;
    }

    @NonNull
    public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as a null parent with no attach, so the returned root belongs to no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent, when given, only supplies layout
        // params; the addView call below does the attaching.
        View root = inflater.inflate(R.layout.pl_frag_input_phone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneInputBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the code after it can read whichever id was being
        // looked up when a break happened.
        int id;
        // Each break jumps past the return to the error path below; the block ends in return, so
        // reaching the lines after it means some lookup failed.
        missingId: {
            // Lookups run in field order and stop at the first absent view, so if several ids are
            // missing only the earliest is reported.
            id = R.id.llPhoneParent;
            LinearLayout llPhoneParent = ViewBindings.findChildViewById(rootView, id);
            if (llPhoneParent == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvPhoneInfo;
            TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneInfo == null) {
                break missingId;
            }
            id = R.id.llInputArea;
            LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
            if (llInputArea == null) {
                break missingId;
            }
            id = R.id.tvPrefix;
            TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvPrefix == null) {
                break missingId;
            }
            // findChildViewById is generic, so the EditText type comes from this declaration; a
            // view of another class at this id throws ClassCastException here rather than
            // returning null.
            id = R.id.etInputPhone;
            EditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
            if (etInputPhone == null) {
                break missingId;
            }
            id = R.id.ivClearInput;
            ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
            if (ivClearInput == null) {
                break missingId;
            }
            id = R.id.btnGetPhone;
            TextView btnGetPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnGetPhone == null) {
                break missingId;
            }
            id = R.id.multipleIvAgree;
            ImageView multipleIvAgree = ViewBindings.findChildViewById(rootView, id);
            if (multipleIvAgree == null) {
                break missingId;
            }
            id = R.id.agreeInfo;
            TextView agreeInfo = ViewBindings.findChildViewById(rootView, id);
            if (agreeInfo == null) {
                break missingId;
            }
            // The four login-entry lookups come last; a missing one is reported only after all
            // eleven earlier views were found.
            id = R.id.llGoWxLogin;
            LinearLayout llGoWxLogin = ViewBindings.findChildViewById(rootView, id);
            if (llGoWxLogin == null) {
                break missingId;
            }
            id = R.id.llGoAliLogin;
            LinearLayout llGoAliLogin = ViewBindings.findChildViewById(rootView, id);
            if (llGoAliLogin == null) {
                break missingId;
            }
            id = R.id.llGoHwLogin;
            LinearLayout llGoHwLogin = ViewBindings.findChildViewById(rootView, id);
            if (llGoHwLogin == null) {
                break missingId;
            }
            id = R.id.llGoHonorLogin;
            LinearLayout llGoHonorLogin = ViewBindings.findChildViewById(rootView, id);
            if (llGoHonorLogin == null) {
                break missingId;
            }
            // Reached only after all fifteen lookups succeed; the cast requires the inflated root
            // to be a PlHideBordView.
            return new PhoneInputBinding((PlHideBordView) rootView, llPhoneParent, close, tvTitle, tvPhoneInfo, llInputArea, tvPrefix, etInputPhone, ivClearInput, btnGetPhone, multipleIvAgree, agreeInfo, llGoWxLogin, llGoAliLogin, llGoHwLogin, llGoHonorLogin);
        }
        // Example: if ivClearInput is absent, the break at its check leaves id equal to
        // R.id.ivClearInput, so the message ends with that resource name in the form
        // package:id/ivClearInput and btnGetPhone onward are never looked up.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
