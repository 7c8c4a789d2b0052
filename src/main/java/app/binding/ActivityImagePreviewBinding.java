/*
 * Gives typed access to activity_image_preview. inflate builds the layout and hands its root to
 * bind. bind fetches the seven required children and creates the binding only when every one of
 * them is present. Among the children are a RecyclerView, a FrameLayout content container and a
 * ConstraintLayout Group; the fields are final and are never reassigned after construction.
 */
package app.binding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.activity_image_preview. */
public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView btnMaking;

  @NonNull
  public final android.widget.FrameLayout flContent;

  /**
   * A ConstraintLayout helper, not a container: setting this Group's visibility applies to every
   * view it references in the layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.ImageView ivPreview;

  /**
   * This class sets no adapter or layout manager on the RecyclerView, and without both it shows no
   * items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFaceList;

  @NonNull
  public final android.widget.TextView tvCollection;

  /**
   * Public, so a binding can be built from views held elsewhere; bind is the path that checks them
   * first.
   */
  public ActivityImagePreviewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView btnMaking, @NonNull android.widget.FrameLayout flContent, @NonNull androidx.constraintlayout.widget.Group group, @NonNull android.widget.ImageView ivAdd, @NonNull android.widget.ImageView ivPreview, @NonNull androidx.recyclerview.widget.RecyclerView rvFaceList, @NonNull android.widget.TextView tvCollection) {
    this.rootView = rootView;
    this.btnMaking = btnMaking;
    this.flContent = flContent;
    this.group = group;
    this.ivAdd = ivAdd;
    this.ivPreview = ivPreview;
    this.rvFaceList = rvFaceList;
    this.tvCollection = tvCollection;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first child that
    // was not found.
    missingId: {
      id = R.id.btn_making;
      android.widget.TextView btnMaking = ViewBindings.findChildViewById(rootView, id);
      if (btnMaking == null) {
        break missingId;
      }

      id = R.id.fl_content;
      android.widget.FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.group;
      // A Group is a View subclass, so the same generic lookup finds it and casts it on
      // assignment.
      androidx.constraintlayout.widget.Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_add;
      android.widget.ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      android.widget.ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rv_face_list;
      androidx.recyclerview.widget.RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      android.widget.TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      // Runs only when all seven lookups passed. A layout root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityImagePreviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnMaking, flContent, group, ivAdd, ivPreview, rvFaceList, tvCollection);
    }
    // The failing id's full resource name, for example one ending in id/rv_face_list, becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
