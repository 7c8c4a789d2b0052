/*
 * Inflates fragment_member_normal_2 and resolves its children inside inflate itself, since the
 * class has no separate bind method. Eleven ids are looked up in order. The root and eight of the
 * children are stored under field names that differ from the ids, for example rbWechatPay for
 * layout_header and rvVip for recycler_view. A missing id ends with a NullPointerException naming
 * it.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ListDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout rbWechatPay;

  @NonNull
  public final ImageView ivUserSelect;

  @NonNull
  public final ConstraintLayout rbAlipay;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final TextView renewNow;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVipRule;

  /**
   * Parameters arrive in lookup order and fields are filled from them by position. layoutHeader
   * becomes rbWechatPay, image becomes ivUserSelect, layoutFooter becomes rbAlipay, titleText
   * becomes renewNow, recyclerView becomes rvVip, nameText becomes tvTips and infoText becomes
   * tvVipRule.
   */
  public ListDetailBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutHeader, @NonNull ImageView extraImageView, @NonNull ImageView image, @NonNull ImageView extraImageView1, @NonNull LinearLayout extraLinearLayout, @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutBody, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull TextView nameText, @NonNull TextView infoText) {
    super();
    this.layoutRoot = layoutRoot;
    this.rbWechatPay = layoutHeader;
    this.ivUserSelect = image;
    this.rbAlipay = layoutFooter;
    this.layoutBody = layoutBody;
    this.renewNow = titleText;
    this.rvVip = recyclerView;
    this.tvTips = nameText;
    this.tvVipRule = infoText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  /**
   * Inflates the member page layout: layout_header is the WeChat Pay option, layout_footer the
   * Alipay option, image the agreement tick, title_text the pay button, name_text the tips line
   * and info_text the agreement text.
   */
  @NonNull
  public static ListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_member_normal_2, parent, false);
    // The root is added to parent before any lookup runs. If attachToParent is true and a child is
    // then missing, the exception is thrown with the new view already inside parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // This is the same labelled-block scheme as the bind methods: id is reassigned before each
    // lookup, and a null result breaks out with id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) break missingId;
      id = R.id.extra_image_view;
      ImageView extraImageView = ViewBindings.findChildViewById(rootView, id);
      if (extraImageView == null) break missingId;
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) break missingId;
      id = R.id.extra_image_view1;
      ImageView extraImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (extraImageView1 == null) break missingId;
      id = R.id.extra_linear_layout;
      LinearLayout extraLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLinearLayout == null) break missingId;
      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) break missingId;
      id = R.id.layout_body;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) break missingId;
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) break missingId;
      // Reached only after all eleven lookups succeed. The root must be a ConstraintLayout for the
      // cast.
      return new ListDetailBinding((ConstraintLayout) rootView, layoutHeader, extraImageView,
          image, extraImageView1, extraLinearLayout, layoutFooter, layoutBody, titleText,
          recyclerView, nameText, infoText);
    }
    // Example: with only name_text missing, the first nine lookups pass and the tenth breaks, so
    // the message ends in id/name_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
