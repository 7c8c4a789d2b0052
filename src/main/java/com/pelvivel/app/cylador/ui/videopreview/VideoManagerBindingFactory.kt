/*
 * Inflates the video manager screen's layout and builds an ActivityVideoManagerBinding from it,
 * stopping at the first expected view that is absent. invoke is the only entry point: it inflates
 * a root view, then finds each required child by ID and checks it for null right after the lookup,
 * so the exception names the first missing ID. Two sub-groups, image_crop_group and
 * video_crop_group, reuse several of the same IDs. Their children are therefore searched under the
 * group view rather than the root, and are wrapped in FivePanelBinding and ResultPanelBinding
 * before the outer binding is built. Nothing is cached: each invoke inflates a new view tree and
 * returns a new binding typed as Any.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBindings
import app.binding.ActivityVideoManagerBinding
import app.binding.FivePanelBinding
import app.binding.ResultPanelBinding
import app.ui.click.ViewInflater
import com.galberio.cylador.video.cutout.R

/**
 * Keeps only the activity handed to the inflater; as a Function0, no view is inflated when this
 * object is built, only when invoke is called.
 */
class VideoManagerBindingFactory(
  private val activity: Activity,
) : Function0<Any> {
  /**
   * Declared to return Any, so a caller has to cast the result to ActivityVideoManagerBinding. The
   * value is whatever the run block below yields, and its last expression is the binding
   * constructor call.
   */
  public override fun invoke(): Any {
    // The returned root is the search base for every top-level lookup below. It is later cast to
    // ConstraintLayout, so the layout's root element must be one, or invoke ends in a
    // ClassCastException after all the child checks have passed.
    val root = ViewInflater.inflate(activity, "this.layoutInflater", R.layout.activity_video_manager, null, false)
    // run makes root the receiver and yields the block's last expression as viewBinding. Any
    // exception thrown inside the block leaves invoke without a binding.
    val viewBinding = root.run {
      val backBtnId = R.id.back_btn
      // findChildViewById returns null when no descendant carries the ID. The nullable cast lets
      // null through, but throws ClassCastException if a view with this ID exists with another
      // type, so a wrong type shows up differently from a missing view.
      val back_btn = ViewBindings.findChildViewById(root, backBtnId) as android.widget.ImageButton?
      if (back_btn == null) {
        // getResourceName turns the numeric ID into its readable package:type/entry name for the
        // message; it throws NotFoundException instead if the ID has no resource entry.
        val missingId = root.resources.getResourceName(backBtnId)
        // Every required view below follows this same check. The first missing ID in lookup order
        // aborts the whole binding, and later views are never checked: if both delete and toolbar
        // were absent, only delete's name would appear in the message.
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val deleteId = R.id.delete
      val delete = ViewBindings.findChildViewById(root, deleteId) as android.widget.ImageButton?
      if (delete == null) {
        val missingId = root.resources.getResourceName(deleteId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val gifShareContainerId = R.id.gif_share_container
      // The binding receives the ViewStub itself, not the view it would inflate; nothing here
      // inflates the stub.
      val gif_share_container = ViewBindings.findChildViewById(root, gifShareContainerId) as android.view.ViewStub?
      if (gif_share_container == null) {
        val missingId = root.resources.getResourceName(gifShareContainerId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val imageContainerId = R.id.image_container
      val image_container = ViewBindings.findChildViewById(root, imageContainerId) as android.widget.ImageView?
      if (image_container == null) {
        val missingId = root.resources.getResourceName(imageContainerId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val imageCropGroupId = R.id.image_crop_group
      // Found as a plain View so its children can be searched next. It is cast to ConstraintLayout
      // only when FivePanelBinding is built, after all its children have passed their checks.
      val image_crop_group = ViewBindings.findChildViewById<View>(root, imageCropGroupId)
      if (image_crop_group == null) {
        val missingId = root.resources.getResourceName(imageCropGroupId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val cl34CropId = R.id.cl_3_4_crop
      // From here through tv_passport_make the search base is image_crop_group, not root. IDs such
      // as cl_3_4_crop, cl_square_crop and iv_more appear again under video_crop_group, so a
      // root-level search could return the other panel's view. The null check above smart-casts
      // image_crop_group to non-null, which allows it to be passed here.
      val cl_3_4_crop = ViewBindings.findChildViewById(image_crop_group, cl34CropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_3_4_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(cl34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val clBusinessCropId = R.id.cl_business_crop
      val cl_business_crop = ViewBindings.findChildViewById(image_crop_group, clBusinessCropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_business_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(clBusinessCropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val clPassportMakeId = R.id.cl_passport_make
      val cl_passport_make = ViewBindings.findChildViewById(image_crop_group, clPassportMakeId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_passport_make == null) {
        val missingId = image_crop_group.resources.getResourceName(clPassportMakeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val clSquareCropId = R.id.cl_square_crop
      val cl_square_crop = ViewBindings.findChildViewById(image_crop_group, clSquareCropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_square_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(clSquareCropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val iv34CropId = R.id.iv_3_4_crop
      val iv_3_4_crop = ViewBindings.findChildViewById(image_crop_group, iv34CropId) as android.widget.ImageView?
      if (iv_3_4_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(iv34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val ivBusinessCropId = R.id.iv_business_crop
      val iv_business_crop = ViewBindings.findChildViewById(image_crop_group, ivBusinessCropId) as android.widget.ImageView?
      if (iv_business_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(ivBusinessCropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val ivMoreId = R.id.iv_more
      val iv_more = ViewBindings.findChildViewById(image_crop_group, ivMoreId) as android.widget.TextView?
      if (iv_more == null) {
        val missingId = image_crop_group.resources.getResourceName(ivMoreId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val ivPassportMakeId = R.id.iv_passport_make
      val iv_passport_make = ViewBindings.findChildViewById(image_crop_group, ivPassportMakeId) as android.widget.ImageView?
      if (iv_passport_make == null) {
        val missingId = image_crop_group.resources.getResourceName(ivPassportMakeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val ivSquareId = R.id.iv_square
      val iv_square = ViewBindings.findChildViewById(image_crop_group, ivSquareId) as android.widget.ImageView?
      if (iv_square == null) {
        val missingId = image_crop_group.resources.getResourceName(ivSquareId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tv34CropId = R.id.tv_3_4_crop
      val tv_3_4_crop = ViewBindings.findChildViewById(image_crop_group, tv34CropId) as android.widget.TextView?
      if (tv_3_4_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(tv34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvBusinessCropId = R.id.tv_business_crop
      val tv_business_crop = ViewBindings.findChildViewById(image_crop_group, tvBusinessCropId) as android.widget.TextView?
      if (tv_business_crop == null) {
        val missingId = image_crop_group.resources.getResourceName(tvBusinessCropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvCropSquareId = R.id.tv_crop_square
      val tv_crop_square = ViewBindings.findChildViewById(image_crop_group, tvCropSquareId) as android.widget.TextView?
      if (tv_crop_square == null) {
        val missingId = image_crop_group.resources.getResourceName(tvCropSquareId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvPassportMakeId = R.id.tv_passport_make
      val tv_passport_make = ViewBindings.findChildViewById(image_crop_group, tvPassportMakeId) as android.widget.TextView?
      if (tv_passport_make == null) {
        val missingId = image_crop_group.resources.getResourceName(tvPassportMakeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      // The arguments are positional and several share a type, such as the runs of ImageView and
      // TextView. Reordering two of them would still compile but would bind the wrong views, so
      // this order must match the FivePanelBinding constructor. The group cast throws
      // ClassCastException if the group is not a ConstraintLayout.
      val fivePanel = FivePanelBinding(
        image_crop_group as androidx.constraintlayout.widget.ConstraintLayout,
        cl_3_4_crop,
        cl_business_crop,
        cl_passport_make,
        cl_square_crop,
        iv_3_4_crop,
        iv_business_crop,
        iv_more,
        iv_passport_make,
        iv_square,
        tv_3_4_crop,
        tv_business_crop,
        tv_crop_square,
        tv_passport_make
      )
      // The search base returns to root for the views outside the two panels: toolbar, share
      // controls and containers.
      val ivBackHomeId = R.id.iv_back_home
      val iv_back_home = ViewBindings.findChildViewById(root, ivBackHomeId) as android.widget.ImageView?
      if (iv_back_home == null) {
        val missingId = root.resources.getResourceName(ivBackHomeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val ivLevelFlagId = R.id.iv_level_flag
      val iv_level_flag = ViewBindings.findChildViewById(root, ivLevelFlagId) as android.widget.ImageView?
      if (iv_level_flag == null) {
        val missingId = root.resources.getResourceName(ivLevelFlagId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val saveTextId = R.id.save_text
      val save_text = ViewBindings.findChildViewById(root, saveTextId) as android.widget.TextView?
      if (save_text == null) {
        val missingId = root.resources.getResourceName(saveTextId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val shareGroupId = R.id.share_group
      val share_group = ViewBindings.findChildViewById(root, shareGroupId) as androidx.constraintlayout.widget.Group?
      if (share_group == null) {
        val missingId = root.resources.getResourceName(shareGroupId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val toolbarId = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById(root, toolbarId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (toolbar == null) {
        val missingId = root.resources.getResourceName(toolbarId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvDouyinId = R.id.tv_douyin
      val tv_douyin = ViewBindings.findChildViewById(root, tvDouyinId) as android.widget.TextView?
      if (tv_douyin == null) {
        val missingId = root.resources.getResourceName(tvDouyinId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvFriendId = R.id.tv_friend
      val tv_friend = ViewBindings.findChildViewById(root, tvFriendId) as android.widget.TextView?
      if (tv_friend == null) {
        val missingId = root.resources.getResourceName(tvFriendId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvKuaishouId = R.id.tv_kuaishou
      val tv_kuaishou = ViewBindings.findChildViewById(root, tvKuaishouId) as android.widget.TextView?
      if (tv_kuaishou == null) {
        val missingId = root.resources.getResourceName(tvKuaishouId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvOutGifId = R.id.tv_out_gif
      val tv_out_gif = ViewBindings.findChildViewById(root, tvOutGifId) as android.widget.TextView?
      if (tv_out_gif == null) {
        val missingId = root.resources.getResourceName(tvOutGifId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvShareId = R.id.tv_share
      val tv_share = ViewBindings.findChildViewById(root, tvShareId) as android.widget.TextView?
      if (tv_share == null) {
        val missingId = root.resources.getResourceName(tvShareId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val tvWechatId = R.id.tv_wechat
      val tv_wechat = ViewBindings.findChildViewById(root, tvWechatId) as android.widget.TextView?
      if (tv_wechat == null) {
        val missingId = root.resources.getResourceName(tvWechatId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoContainerId = R.id.video_container
      val video_container = ViewBindings.findChildViewById(root, videoContainerId) as android.widget.FrameLayout?
      if (video_container == null) {
        val missingId = root.resources.getResourceName(videoContainerId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoCropGroupId = R.id.video_crop_group
      // Handled the same way as image_crop_group: found under root as a plain View, its children
      // searched under it, then cast to ConstraintLayout for ResultPanelBinding.
      val video_crop_group = ViewBindings.findChildViewById<View>(root, videoCropGroupId)
      if (video_crop_group == null) {
        val missingId = root.resources.getResourceName(videoCropGroupId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      // Reuses the cl_3_4_crop ID from the image panel. Searching under video_crop_group is what
      // makes this return a different view from cl_3_4_crop above, and the trailing underscore
      // keeps the two local names apart.
      val videoCl34CropId = R.id.cl_3_4_crop
      val cl_3_4_crop_ = ViewBindings.findChildViewById(video_crop_group, videoCl34CropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_3_4_crop_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoCl34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      // cl_9_16_crop is looked up only in this panel. This panel also has no business-crop views
      // and no cl_passport_make, so its binding takes 11 views where the image panel's takes 14.
      val videoCl916CropId = R.id.cl_9_16_crop
      val cl_9_16_crop = ViewBindings.findChildViewById(video_crop_group, videoCl916CropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_9_16_crop == null) {
        val missingId = video_crop_group.resources.getResourceName(videoCl916CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoClSquareCropId = R.id.cl_square_crop
      val cl_square_crop_ = ViewBindings.findChildViewById(video_crop_group, videoClSquareCropId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (cl_square_crop_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoClSquareCropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoIv34CropId = R.id.iv_3_4_crop
      val iv_3_4_crop_ = ViewBindings.findChildViewById(video_crop_group, videoIv34CropId) as android.widget.ImageView?
      if (iv_3_4_crop_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoIv34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoIvMoreId = R.id.iv_more
      val iv_more_ = ViewBindings.findChildViewById(video_crop_group, videoIvMoreId) as android.widget.TextView?
      if (iv_more_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoIvMoreId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoIvPassportMakeId = R.id.iv_passport_make
      val iv_passport_make_ = ViewBindings.findChildViewById(video_crop_group, videoIvPassportMakeId) as android.widget.ImageView?
      if (iv_passport_make_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoIvPassportMakeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoIvSquareId = R.id.iv_square
      val iv_square_ = ViewBindings.findChildViewById(video_crop_group, videoIvSquareId) as android.widget.ImageView?
      if (iv_square_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoIvSquareId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoTv34CropId = R.id.tv_3_4_crop
      val tv_3_4_crop_ = ViewBindings.findChildViewById(video_crop_group, videoTv34CropId) as android.widget.TextView?
      if (tv_3_4_crop_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoTv34CropId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoTvCropSquareId = R.id.tv_crop_square
      val tv_crop_square_ = ViewBindings.findChildViewById(video_crop_group, videoTvCropSquareId) as android.widget.TextView?
      if (tv_crop_square_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoTvCropSquareId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoTvPassportMakeId = R.id.tv_passport_make
      val tv_passport_make_ = ViewBindings.findChildViewById(video_crop_group, videoTvPassportMakeId) as android.widget.TextView?
      if (tv_passport_make_ == null) {
        val missingId = video_crop_group.resources.getResourceName(videoTvPassportMakeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      // Positional again: the 11 arguments must follow ResultPanelBinding's constructor order. The
      // cast of video_crop_group throws if that group is not a ConstraintLayout.
      val resultPanel = ResultPanelBinding(
        video_crop_group as androidx.constraintlayout.widget.ConstraintLayout,
        cl_3_4_crop_,
        cl_9_16_crop,
        cl_square_crop_,
        iv_3_4_crop_,
        iv_more_,
        iv_passport_make_,
        iv_square_,
        tv_3_4_crop_,
        tv_crop_square_,
        tv_passport_make_
      )
      // These are the remaining root-level views; once they pass, every required view is known to
      // be non-null.
      val videoManagerBackHomeId = R.id.video_manager_back_home
      val video_manager_back_home = ViewBindings.findChildViewById(root, videoManagerBackHomeId) as android.widget.ImageButton?
      if (video_manager_back_home == null) {
        val missingId = root.resources.getResourceName(videoManagerBackHomeId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val videoSaveBtnId = R.id.video_save_btn
      val video_save_btn = ViewBindings.findChildViewById(root, videoSaveBtnId) as androidx.constraintlayout.widget.ConstraintLayout?
      if (video_save_btn == null) {
        val missingId = root.resources.getResourceName(videoSaveBtnId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      val wmvWaterMarkId = R.id.wmv_water_mark
      // Since WaterMarkView is an app widget class, this cast also requires the layout to place
      // that exact class at this ID.
      val wmv_water_mark = ViewBindings.findChildViewById(root, wmvWaterMarkId) as com.pelvivel.app.cylador.widget.WaterMarkView?
      if (wmv_water_mark == null) {
        val missingId = root.resources.getResourceName(wmvWaterMarkId)
        throw NullPointerException("Missing required view with ID: $missingId")
      }
      // This is the last expression of run, so it becomes viewBinding. Its 22 arguments mix single
      // views with the two panel bindings at fixed positions: fivePanel is sixth and resultPanel
      // nineteenth. Casting root here throws if the layout root is not a ConstraintLayout.
      ActivityVideoManagerBinding(
        root as androidx.constraintlayout.widget.ConstraintLayout,
        back_btn,
        delete,
        gif_share_container,
        image_container,
        fivePanel,
        iv_back_home,
        iv_level_flag,
        save_text,
        share_group,
        toolbar,
        tv_douyin,
        tv_friend,
        tv_kuaishou,
        tv_out_gif,
        tv_share,
        tv_wechat,
        video_container,
        resultPanel,
        video_manager_back_home,
        video_save_btn,
        wmv_water_mark
      )
    }
    // Each call returns a freshly inflated tree; nothing in invoke attaches the root view to the
    // activity.
    return viewBinding
  }
}
