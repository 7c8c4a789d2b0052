/*
 * Binds the main_frame layout, whose FrameLayout root holds ten required children. inflate creates
 * the tree without a parent and hands it to bind. bind checks the ten children in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. Only rootFrame is kept,
 * so after binding the children must be reached through the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class MainFrameBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Takes eleven views, but only rootFrame is stored; the other ten serve only as proof that
     * bind found them.
     */
    public MainFrameBinding(@NonNull FrameLayout rootFrame, @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout contentFrame,
            @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
            @NonNull AppCompatImageView imageView3, @NonNull Guideline guideline,
            @NonNull ConstraintLayout toolbarLayout, @NonNull TextView textView1,
            @NonNull TextView textView2) {
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static MainFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so LayoutInflater does not apply the root's layout_ attributes; the
        // caller attaches the returned root later.
        return bind(inflater.inflate(R.layout.main_frame, null, false));
    }

    @NonNull
    public static MainFrameBinding bind(@NonNull View rootView) {
        // Lookups run from top_layout down to text_view2, and id is rewritten before each one. A
        // break therefore leaves id on the first missing view. Example: if guideline is absent,
        // the six lookups before it succeed and id ends as R.id.guideline.
        int id;
        missingId: {
            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.image_view1;
            AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }
            id = R.id.image_view2;
            AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = R.id.image_view3;
            AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.toolbar_layout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.text_view1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }
            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeed, and the root must be a FrameLayout for
            // the cast to pass.
            return new MainFrameBinding((FrameLayout) rootView, topLayout, bottomLayout, contentFrame, imageView1,
                    imageView2, imageView3, guideline, toolbarLayout, textView1, textView2);
        }
        // Only a break reaches this point; the full resource name of the missing id goes into the
        // exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

}
