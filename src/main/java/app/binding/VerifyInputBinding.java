/*
 * Groups the views of the SMS code page for its fragment. Unlike the other bindings it has no
 * inflate or bind, so whoever constructs it must look up all ten views and pass them in. getRoot
 * returns the first constructor argument, typed as PlHideBordView. The class also keeps a second
 * PlHideBordView reference, hideBordView, which the constructor stores independently.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

/**
 * Binding for the SMS code page (pl_frag_input_verify_layout); PlVerifyInputFrag.onCreateView
 * looks the views up and builds it.
 */
public final class VerifyInputBinding implements ViewBinding {

    @NonNull
    public final PlHideBordView root;

    @NonNull
    public final AppCompatTextView btnGetSubmit;

    @NonNull
    public final AppCompatEditText etInputVerify;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LinearLayout llInputArea;

    @NonNull
    public final LinearLayout llVerifyParent;

    /** The root again: it hides the keyboard on outside touches and gives the page height. */
    @NonNull
    public final PlHideBordView hideBordView;

    @NonNull
    public final AppCompatTextView tvPhoneInfo;

    @NonNull
    public final AppCompatTextView tvResetGetVerify;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores each argument exactly as given. Nothing here checks for null or confirms that the
     * views come from the same tree, so that rests with the caller.
     */
    public VerifyInputBinding(@NonNull PlHideBordView root, @NonNull AppCompatTextView btnGetSubmit,
            @NonNull AppCompatEditText etInputVerify, @NonNull AppCompatImageView ivClose,
            @NonNull LinearLayout llInputArea, @NonNull LinearLayout llVerifyParent,
            @NonNull PlHideBordView hideBordView, @NonNull AppCompatTextView tvPhoneInfo,
            @NonNull AppCompatTextView tvResetGetVerify, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnGetSubmit = btnGetSubmit;
        this.etInputVerify = etInputVerify;
        this.ivClose = ivClose;
        this.llInputArea = llInputArea;
        this.llVerifyParent = llVerifyParent;
        this.hideBordView = hideBordView;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvResetGetVerify = tvResetGetVerify;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns root, the first constructor argument, not hideBordView. The two refer to one view
     * only when the caller passes the same object for both.
     */
    @NonNull
    @Override
    public PlHideBordView getRoot() {
        return root;
    }
}
