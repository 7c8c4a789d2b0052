/*
 * Gives typed access to every view of the `activity_video_manager` layout. `inflate` builds the
 * tree and passes the root to `bind`. `bind` looks up twenty-one children by id in a fixed order.
 * Two of those children are included layouts: `bind` does not keep them as views but turns them
 * into nested binding objects, through `FivePanelBinding.bind` and `ResultPanelBinding.bind`. Any
 * missing id stops `bind`, which throws with that id's resource name. The root is cast to
 * ConstraintLayout, and all fields are final once built.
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

/** Binding of R.layout.activity_video_manager. */
public final class ActivityVideoManagerBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; comes from the view `bind` casts to ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageButton backBtn;

  @NonNull
  public final android.widget.ImageButton delete;

  /**
   * A ViewStub reference. A stub is removed from the hierarchy once inflated, so this field keeps
   * pointing at the stub rather than at the view it produces. `bind` can only find it while it is
   * still in the tree.
   */
  @NonNull
  public final android.view.ViewStub gifShareContainer;

  @NonNull
  public final android.widget.ImageView imageContainer;

  /**
   * Not a view but the nested binding built from the view with id `image_crop_group`. Its children
   * are reached through this object.
   */
  @NonNull
  public final app.binding.FivePanelBinding imageCropGroup;

  @NonNull
  public final android.widget.ImageView ivBackHome;

  @NonNull
  public final android.widget.ImageView ivLevelFlag;

  @NonNull
  public final android.widget.TextView saveText;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to all the views it references at
   * once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group shareGroup;

  /**
   * Here the toolbar is a plain ConstraintLayout found by id `toolbar`, not a dedicated toolbar
   * widget class.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout toolbar;

  /**
   * One of the text views for the share targets. Each is a separate required lookup in `bind`, and
   * any one of them missing stops the whole bind.
   */
  @NonNull
  public final android.widget.TextView tvDouyin;

  @NonNull
  public final android.widget.TextView tvFriend;

  @NonNull
  public final android.widget.TextView tvKuaishou;

  @NonNull
  public final android.widget.TextView tvOutGif;

  @NonNull
  public final android.widget.TextView tvShare;

  @NonNull
  public final android.widget.TextView tvWechat;

  /**
   * The FrameLayout with id `video_container`, found by the same required lookup as the others.
   */
  @NonNull
  public final android.widget.FrameLayout videoContainer;

  /**
   * Nested binding built from the view with id `video_crop_group`, in the same way as
   * `imageCropGroup`.
   */
  @NonNull
  public final app.binding.ResultPanelBinding videoCropGroup;

  @NonNull
  public final android.widget.ImageButton videoManagerBackHome;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout videoSaveBtn;

  @NonNull
  public final com.pelvivel.app.cylador.widget.WaterMarkView wmvWaterMark;

  /**
   * Stores the references without checks; the parameter order must match the call at the end of
   * `bind`.
   */
  public ActivityVideoManagerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageButton backBtn, @NonNull android.widget.ImageButton delete, @NonNull android.view.ViewStub gifShareContainer, @NonNull android.widget.ImageView imageContainer, @NonNull app.binding.FivePanelBinding imageCropGroup, @NonNull android.widget.ImageView ivBackHome, @NonNull android.widget.ImageView ivLevelFlag, @NonNull android.widget.TextView saveText, @NonNull androidx.constraintlayout.widget.Group shareGroup, @NonNull androidx.constraintlayout.widget.ConstraintLayout toolbar, @NonNull android.widget.TextView tvDouyin, @NonNull android.widget.TextView tvFriend, @NonNull android.widget.TextView tvKuaishou, @NonNull android.widget.TextView tvOutGif, @NonNull android.widget.TextView tvShare, @NonNull android.widget.TextView tvWechat, @NonNull android.widget.FrameLayout videoContainer, @NonNull app.binding.ResultPanelBinding videoCropGroup, @NonNull android.widget.ImageButton videoManagerBackHome, @NonNull androidx.constraintlayout.widget.ConstraintLayout videoSaveBtn, @NonNull com.pelvivel.app.cylador.widget.WaterMarkView wmvWaterMark) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.delete = delete;
    this.gifShareContainer = gifShareContainer;
    this.imageContainer = imageContainer;
    this.imageCropGroup = imageCropGroup;
    this.ivBackHome = ivBackHome;
    this.ivLevelFlag = ivLevelFlag;
    this.saveText = saveText;
    this.shareGroup = shareGroup;
    this.toolbar = toolbar;
    this.tvDouyin = tvDouyin;
    this.tvFriend = tvFriend;
    this.tvKuaishou = tvKuaishou;
    this.tvOutGif = tvOutGif;
    this.tvShare = tvShare;
    this.tvWechat = tvWechat;
    this.videoContainer = videoContainer;
    this.videoCropGroup = videoCropGroup;
    this.videoManagerBackHome = videoManagerBackHome;
    this.videoSaveBtn = videoSaveBtn;
    this.wmvWaterMark = wmvWaterMark;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches manually, so `bind` gets the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_video_manager, parent, false);
    if (attachToParent) {
      // A null parent combined with `attachToParent` true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivityVideoManagerBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the error path knows which view was not found.
    int id;
    missingId: {
      id = R.id.back_btn;
      android.widget.ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete;
      android.widget.ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Found only while the stub has not been inflated; after that its id is no longer in the
      // tree, and this lookup breaks out.
      id = R.id.gif_share_container;
      android.view.ViewStub gifShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifShareContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      android.widget.ImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_crop_group;
      // The included layout is first found as a plain View, so its root may be any view class.
      View imageCropGroupView = ViewBindings.findChildViewById(rootView, id);
      if (imageCropGroupView == null) {
        break missingId;
      }
      // The found view is passed to `FivePanelBinding.bind`. Any exception from that call leaves
      // this method directly, not through the `missingId` path below.
      app.binding.FivePanelBinding imageCropGroup = app.binding.FivePanelBinding.bind(imageCropGroupView);

      id = R.id.iv_back_home;
      android.widget.ImageView ivBackHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBackHome == null) {
        break missingId;
      }

      id = R.id.iv_level_flag;
      android.widget.ImageView ivLevelFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelFlag == null) {
        break missingId;
      }

      id = R.id.save_text;
      android.widget.TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.share_group;
      androidx.constraintlayout.widget.Group shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      // The same id name, `toolbar`, as other layouts, but typed here as ConstraintLayout. A
      // different class under this id would fail the generic assignment with ClassCastException.
      id = R.id.toolbar;
      androidx.constraintlayout.widget.ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_douyin;
      android.widget.TextView tvDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tvDouyin == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      android.widget.TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tv_kuaishou;
      android.widget.TextView tvKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaishou == null) {
        break missingId;
      }

      id = R.id.tv_out_gif;
      android.widget.TextView tvOutGif = ViewBindings.findChildViewById(rootView, id);
      if (tvOutGif == null) {
        break missingId;
      }

      id = R.id.tv_share;
      android.widget.TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      android.widget.TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.video_container;
      android.widget.FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_crop_group;
      // The second included layout, found as a plain View before being wrapped.
      View videoCropGroupView = ViewBindings.findChildViewById(rootView, id);
      if (videoCropGroupView == null) {
        break missingId;
      }
      // As with `imageCropGroup`, a failure inside the nested bind propagates from here unchanged.
      app.binding.ResultPanelBinding videoCropGroup = app.binding.ResultPanelBinding.bind(videoCropGroupView);

      id = R.id.video_manager_back_home;
      android.widget.ImageButton videoManagerBackHome = ViewBindings.findChildViewById(rootView, id);
      if (videoManagerBackHome == null) {
        break missingId;
      }

      id = R.id.video_save_btn;
      androidx.constraintlayout.widget.ConstraintLayout videoSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSaveBtn == null) {
        break missingId;
      }

      // Checked last. If only `wmv_water_mark` is missing, every earlier lookup has already run
      // before the error is raised.
      id = R.id.wmv_water_mark;
      com.pelvivel.app.cylador.widget.WaterMarkView wmvWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (wmvWaterMark == null) {
        break missingId;
      }

      // All lookups succeeded. Both nested bindings are stored in place of their include views,
      // and the root must be a ConstraintLayout for the cast.
      return new ActivityVideoManagerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backBtn, delete, gifShareContainer, imageContainer, imageCropGroup, ivBackHome, ivLevelFlag, saveText, shareGroup, toolbar, tvDouyin, tvFriend, tvKuaishou, tvOutGif, tvShare, tvWechat, videoContainer, videoCropGroup, videoManagerBackHome, videoSaveBtn, wmvWaterMark);
    }
    // Converts the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
