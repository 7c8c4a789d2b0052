/*
 * Binds an already inflated view tree by finding fourteen children by id and keeping the root plus
 * eight of them in fields. There is no inflate here, so callers inflate the layout themselves and
 * pass the root to bind. Some fields keep the id's name, such as image and recyclerView, while
 * others do not, such as rbAlipay for layout_footer.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout rbWechatPay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rbAlipay;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView infoText;

  /**
   * Parameters follow bind's lookup order: besides the root there are four ConstraintLayout, three
   * ImageView and five TextView children. Because so many share a type, a hand-written call with
   * two arguments swapped still compiles. layoutHeader is stored as rbWechatPay, layoutFooter as
   * rbAlipay and nameText as tvTips.
   */
  public ProfileDetailBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout extraLayout, @NonNull ConstraintLayout layoutHeader, @NonNull ImageView extraImageView, @NonNull ImageView image, @NonNull ImageView extraImageView1, @NonNull LinearLayout extraLinearLayout, @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutBody, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull TextView extraTextView, @NonNull TextView nameText, @NonNull TextView infoText, @NonNull TextView extraTextView1) {
    super();
    this.layoutRoot = layoutRoot;
    this.rbWechatPay = layoutHeader;
    this.image = image;
    this.rbAlipay = layoutFooter;
    this.layoutBody = layoutBody;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.tvTips = nameText;
    this.infoText = infoText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  /**
   * Binds fragment_member_normal_2: layout_header is the WeChat Pay option, layout_footer the
   * Alipay option and name_text the tips line.
   */
  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Fourteen lookups follow in order, searching only below rootView. The first null leaves id at
    // that entry for the message after the block.
    int id;
    missingId: {
      id = R.id.extra_layout;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) break missingId;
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
      // extra_text_view sits between recycler_view and name_text in the order. When both it and
      // name_text are absent, extra_text_view is the one reported.
      id = R.id.extra_text_view;
      TextView extraTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraTextView == null) break missingId;
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) break missingId;
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) break missingId;
      id = R.id.extra_text_view1;
      TextView extraTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (extraTextView1 == null) break missingId;
      // The root must be a ConstraintLayout, which is checked only after every lookup passed.
      return new ProfileDetailBinding((ConstraintLayout) rootView, extraLayout, layoutHeader,
          extraImageView, image, extraImageView1, extraLinearLayout, layoutFooter, layoutBody,
          titleText, recyclerView, extraTextView, nameText, infoText, extraTextView1);
    }
    // Example: a missing info_text gives a message ending in id/info_text, with the twelve earlier
    // lookups having passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
