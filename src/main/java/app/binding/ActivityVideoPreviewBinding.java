/*
 * Gives typed access to the views of `activity_video_preview`. `inflate` builds the tree from the
 * layout resource and passes the root to `bind`. `bind` finds eleven children by id in a fixed
 * order and throws at the first missing one, naming it by resource name. The views found are a
 * button, containers, a Group, images, an animation view, a RecyclerView and a ViewStub. The root
 * must be a ConstraintLayout. The returned object keeps every reference in a final field for the
 * caller to configure.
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

/** Binding of R.layout.activity_video_preview. */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; `bind` supplies it by casting the inflated root.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView btnMaking;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clCollection;

  @NonNull
  public final android.widget.FrameLayout flContent;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to all views it references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.ImageView ivCollection;

  /**
   * A Lottie animation view; `bind` only locates it, and loading and playing an animation are left
   * to the caller.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lavCollection;

  /**
   * A RecyclerView shows nothing until a layout manager and adapter are set on it; `bind` only
   * finds it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFaceList;

  /**
   * A ViewStub. Once inflated it leaves the hierarchy, so this reference stays on the stub itself
   * and `bind` can only find it before inflation.
   */
  @NonNull
  public final android.view.ViewStub viewSub;

  /** Holds the video pager fragment. */
  @NonNull
  public final android.widget.FrameLayout container;

  /** The template cover shown until the video plays. */
  @NonNull
  public final android.widget.ImageView ivPreview;

  /**
   * Parameters and assignments are in different orders, which is harmless because each final field
   * is set exactly once. `bind` must pass the arguments in this parameter order, with `container`
   * and `ivPreview` last.
   */
  public ActivityVideoPreviewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView btnMaking, @NonNull androidx.constraintlayout.widget.ConstraintLayout clCollection, @NonNull android.widget.FrameLayout flContent, @NonNull androidx.constraintlayout.widget.Group group, @NonNull android.widget.ImageView ivAdd, @NonNull android.widget.ImageView ivCollection, @NonNull com.airbnb.lottie.LottieAnimationView lavCollection, @NonNull androidx.recyclerview.widget.RecyclerView rvFaceList, @NonNull android.view.ViewStub viewSub, @NonNull android.widget.FrameLayout container, @NonNull android.widget.ImageView ivPreview) {
    this.rootView = rootView;
    this.container = container;
    this.ivPreview = ivPreview;
    this.btnMaking = btnMaking;
    this.clCollection = clCollection;
    this.flContent = flContent;
    this.group = group;
    this.ivAdd = ivAdd;
    this.ivCollection = ivCollection;
    this.lavCollection = lavCollection;
    this.rvFaceList = rvFaceList;
    this.viewSub = viewSub;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root is built detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with `attachToParent` false and adds the view itself, so `bind` gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when `attachToParent` is true; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after any break it holds the id of the view that was missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported. For example, with both `btn_making` and
      // `iv_preview` absent, the message names `btn_making`.
      id = R.id.btn_making;
      android.widget.TextView btnMaking = ViewBindings.findChildViewById(rootView, id);
      if (btnMaking == null) {
        break missingId;
      }

      id = R.id.cl_collection;
      androidx.constraintlayout.widget.ConstraintLayout clCollection = ViewBindings.findChildViewById(rootView, id);
      if (clCollection == null) {
        break missingId;
      }

      id = R.id.fl_content;
      android.widget.FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.group;
      androidx.constraintlayout.widget.Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_add;
      android.widget.ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      android.widget.ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.lav_collection;
      com.airbnb.lottie.LottieAnimationView lavCollection = ViewBindings.findChildViewById(rootView, id);
      if (lavCollection == null) {
        break missingId;
      }

      id = R.id.rv_face_list;
      androidx.recyclerview.widget.RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      // Fails if the stub was already inflated, because it is then gone from the tree.
      id = R.id.view_sub;
      android.view.ViewStub viewSub = ViewBindings.findChildViewById(rootView, id);
      if (viewSub == null) {
        break missingId;
      }

      // `container` and `ivPreview` are looked up after all other children, matching their last
      // place in the constructor.
      id = R.id.container;
      android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      android.widget.ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityVideoPreviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnMaking, clCollection, flContent, group, ivAdd, ivCollection, lavCollection, rvFaceList, viewSub, container, ivPreview);
    }
    // Resolves the failing id to its resource name so the exception message identifies which
    // required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
