/*
 * Binds one item_member_detail cell with name, price and description text views under a
 * ConstraintLayout root. The only factory is inflate, which both inflates the layout and resolves
 * the three children, so there is no path for binding a view that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * One membership plan in the member page list: name, price and description.
 */
public final class MemberItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDesc;

  /**
   * Stores the views as given; inflate is the path that checks each before calling this.
   */
  public MemberItemBinding(@NonNull ConstraintLayout root, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvDesc) {
    this.root = root;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent, if any, only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_member_detail, parent, false);
    if (attachToParent) {
      // Attachment happens before the child checks, so if a child is missing the exception is
      // thrown with the view already added to the parent.
      parent.addView(rootView);
    }
    // id is reassigned before each lookup so the failing one is still in id when control reaches
    // the error path.
    int id = R.id.tv_name;
    TextView tvName = ViewBindings.findChildViewById(rootView, id);
    if (tvName != null) {
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice != null) {
        id = R.id.tv_desc;
        TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvDesc != null) {
          // Reached only when all three lookups succeed; the root must be a ConstraintLayout or
          // the cast throws ClassCastException.
          return new MemberItemBinding((ConstraintLayout) rootView, tvName, tvPrice, tvDesc);
        }
      }
    }
    // Example: if tv_desc is absent, tv_name and tv_price pass, id equals R.id.tv_desc, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
