/*
 * Binds a ConstraintLayout root to its task description text after checking that an image at
 * root_name also exists; the binding keeps the root and the text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

public final class TextCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTaskDesc;

  public TextCardBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTaskDesc,
      @NonNull AppCompatImageView rootName) {
    this.root = root;
    this.tvTaskDesc = tvTaskDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, R.id.tv_task_desc);
    // Both lookups run before any check, so the condition below can report either one.
    AppCompatImageView rootName = ViewBindings.findChildViewById(rootView, R.id.root_name);
    if (tvTaskDesc == null || rootName == null) {
      // When both are absent the ternary picks tv_task_desc, so the message names it; root_name is
      // named only when tv_task_desc was found.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(tvTaskDesc == null ? R.id.tv_task_desc : R.id.root_name));
    }
    return new TextCardBinding((ConstraintLayout) rootView, tvTaskDesc, rootName);
  }
}
