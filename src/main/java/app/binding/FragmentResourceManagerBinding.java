/*
 * Wraps the root of fragment_resource_manager and six of its views in one immutable holder. Either
 * inflate overload builds the tree and hands the root to bind. bind looks the views up in a fixed
 * order, from the list to the add-background view, and gives up at the first one missing with a
 * NullPointerException naming its ID. Callers therefore get either all six views or an exception,
 * never a partly filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of fragment_resource_manager, the layout of both resource manager pages
 * (app.imagepick.ResourceManagerFragment for pictures, ResourceVideoFragment for videos): the
 * list, its empty view, the delete and add-background (edit) buttons with their label, and the
 * overlay that covers them while nothing is selected.
 */
public final class FragmentResourceManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout userWorkerEmpty;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clAddBg;

  @NonNull
  public final TextView tvAddBg;

  @NonNull
  public final View vAddBg;

  private FragmentResourceManagerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout userWorkerEmpty, @NonNull ConstraintLayout clDelete, @NonNull ConstraintLayout clAddBg, @NonNull TextView tvAddBg, @NonNull View vAddBg) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.userWorkerEmpty = userWorkerEmpty;
    this.clDelete = clDelete;
    this.clAddBg = clAddBg;
    this.tvAddBg = tvAddBg;
    this.vAddBg = vAddBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: with parent null the root gets no layout
    // parameters from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout parameters from it; attachment is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_resource_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceManagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Labelled block: a null from any lookup breaks straight to the error code below, so only a
    // pass in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.user_worker_empty;
      ConstraintLayout userWorkerEmpty = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (userWorkerEmpty == null) {
        break missingId;
      }
      id = R.id.cl_delete;
      ConstraintLayout clDelete = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }
      id = R.id.cl_add_bg;
      ConstraintLayout clAddBg = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (clAddBg == null) {
        break missingId;
      }
      id = R.id.tv_add_bg;
      TextView tvAddBg = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvAddBg == null) {
        break missingId;
      }
      id = R.id.v_add_bg;
      View vAddBg = ViewBindings.<View>findChildViewById(rootView, id);
      if (vAddBg == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentResourceManagerBinding((ConstraintLayout) rootView, recyclerView, userWorkerEmpty, clDelete, clAddBg, tvAddBg, vAddBg);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
