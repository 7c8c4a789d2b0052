/*
 * Holds views of a ConstraintLayout-rooted layout: an image and several AppCompatTextViews, four
 * of which are exposed as textView to textView3. No inflate or bind is defined, so the
 * constructor's caller supplies every view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TagListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final AppCompatTextView textView;
    @NonNull public final AppCompatTextView textView1;
    @NonNull public final AppCompatTextView textView2;
    @NonNull public final AppCompatTextView textView3;

    /**
     * The six AppCompatTextView arguments are positional. textView is the fourth argument overall,
     * after rootView, divider and imageView, and inserting one ahead of it shifts every text field
     * by a place.
     */
    public TagListBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ConstraintLayout divider, @NonNull ImageView imageView,
                          @NonNull AppCompatTextView textView,
                          @NonNull AppCompatTextView textView1,
                          @NonNull AppCompatTextView textView2,
                          @NonNull AppCompatTextView textView3,
                          @NonNull AppCompatTextView textView4,
                          @NonNull AppCompatTextView textView5) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
