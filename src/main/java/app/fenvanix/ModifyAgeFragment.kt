/*
 * Shows an age-editing screen that turns one photo into three younger or older variants and lets
 * the user preview, pick and save them. onCreate reads the photo path and the mode (1001 younger,
 * otherwise older) from the arguments, and onCreateView builds the view binding by hand.
 * onViewCreated then, in a coroutine, shrinks the photo, builds the three-entry faceArray, fills
 * the views, wires the click listeners and starts processing the first entry. binding, imgPath and
 * faceArray are lateinit, so code that reads them must run after that sequence has set them.
 * Preview and save state depend on each entry's isPreLoad and isUnlocked flags and on
 * AppUtils.isLowEndDevice(), while an action deferred until login waits in pendingLoginAction.
 */
package app.fenvanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import route.FragmentAnnotation
import route.PageRoute
import app.binding.MemberCardBinding
import event.LoginEvent
import app.file.initStatusBar
import app.prefs.AppPrefs
import app.prefs.ImageLoader
import app.ui.base.BasePermissionFragment
import app.util2.AppUtils
import app.util2.MediaFileUtils
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import app.util2.setVisible
import adapter.ShapeImageLoader
import analytics.EventReporter
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.baidu.FaceLocation
import com.google.android.material.imageview.ShapeableImageView
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 这里是年龄处理模块
 */
@FragmentAnnotation
@PageRoute
class ModifyAgeFragment : BasePermissionFragment() {
    /**
     * Assigned only in onCreateView, after every required child view has been found; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MemberCardBinding
    /**
     * First read from the arguments in onCreate, then replaced in onViewCreated by the path of the
     * extracted file; every FaceBean is built with the replaced path, not the original one.
     */
    lateinit var imgPath: String
    /**
     * Always holds three entries, in the same order as faceViews; updateSelectState reads it at
     * index - 1, so selections 1..3 map to entries 0..2.
     */
    lateinit var faceArray: Array<FaceBean>
    // 1001: 变年轻 (young), 1002: 变老 (old)
    var ageEditType = 1001
    /**
     * Read once, on first access, and falls back to "unknow" when there are no arguments or no
     * such key; initView reports it with "_bj" appended, so "home" becomes "home_bj".
     */
    val fromFunc: String by lazy {
        arguments?.getString("params:from_func") ?: "unknow"
    }
    /**
     * Only its isUnlocked flag is read here, and a null value counts as locked because the check
     * compares against true.
     */
    var selectedFace: FaceBean? = null
    var modifyInProgress = false
    // 登录后需要执行的操作
    var pendingLoginAction: Runnable? = null
    /**
     * Lazy so that binding already exists on first access; the order of the three views defines
     * the index shared with faceArray in initView and with the click listeners in onViewCreated.
     */
    val faceViews: Array<ShapeableImageView> by lazy { arrayOf<ShapeableImageView>(binding.avatarImage, binding.coverImage, binding.badgeImage) }
    /**
     * requireArguments() throws IllegalStateException when the fragment has no arguments, and the
     * !! throws NullPointerException when the parcelable is missing under that key; either failure
     * surfaces on first access, not at creation.
     */
    val faceLocation: FaceLocation by lazy {
        requireArguments().getParcelable<FaceLocation>("young:param:location")!!
    }

    /**
     * Runs the work in lifecycleScope, so it is cancelled together with the fragment's lifecycle;
     * onViewCreated starts it with index 0, the same entry that initView previews first.
     */
    fun startModifyForFace(faceIndex: Int) {
        lifecycleScope.launch { ProcessFaceLambda(this@ModifyAgeFragment, faceIndex).invoke() }
    }

    /**
     * 更新选中状态, 0 为原图
     */
    fun updateSelectState(index: Int) {
        // Each icon and divider pair is switched on only for its own index, so for any value 0..3
        // exactly one slot looks selected and the other three look unselected.
        binding.iconFour.setVisible(index == 0)
        binding.iconOne.setVisible(index == 1)
        binding.iconTwo.setVisible(index == 2)
        binding.iconThree.setVisible(index == 3)
        binding.dividerFour.setBackgroundResource(if (index == 0) R.drawable.shape_modify_face_selected else R.drawable.shape_modify_face_unselected)
        binding.dividerOne.setBackgroundResource(if (index == 1) R.drawable.shape_modify_face_selected else R.drawable.shape_modify_face_unselected)
        binding.dividerTwo.setBackgroundResource(if (index == 2) R.drawable.shape_modify_face_selected else R.drawable.shape_modify_face_unselected)
        binding.dividerThree.setBackgroundResource(if (index == 3) R.drawable.shape_modify_face_selected else R.drawable.shape_modify_face_unselected)
        // The save text is enabled only for a processed variant; for example, index 2 checks
        // faceArray[1].isPreLoad == 2, and then also needs a low-end device or an unlocked
        // selectedFace. Index 0 fails the first test, so faceArray is never read at -1.
        binding.nameText.isEnabled = index != 0 && faceArray[index - 1].isPreLoad == 2 &&
                (AppUtils.isLowEndDevice() || selectedFace?.isUnlocked == true)
    }

    /**
     * 处理结束, 隐藏处理中的提示
     */
    fun hideModifying(unlocked: Boolean) {
        binding.lottieAnimation.hide()
        binding.statusText.hide()
        // The two conditions are equal, because !(a || b) is !a && !b, so dateText and detailsRow
        // always share one visibility: both shown only on a device that is not low-end with
        // unlocked false, and both hidden when unlocked is true.
        binding.dateText.setVisible(!AppUtils.isLowEndDevice() && !unlocked)
        binding.detailsRow.setVisible(!(AppUtils.isLowEndDevice() || unlocked))
    }

    /**
     * 显示处理中的提示
     */
    fun showModifying(text: String) {
        // Also hides the two rows that hideModifying may reveal, so while work runs only the
        // animation and the status text remain.
        binding.lottieAnimation.show()
        binding.statusText.show()
        binding.statusText.text = text
        binding.dateText.hide()
        binding.detailsRow.hide()
    }

    override fun initView() {
        // Needs binding and faceArray to be set; onViewCreated calls it only after the coroutine
        // has built faceArray.
        EventReporter.reportMemberShow("${fromFunc}_bj")
        binding.countText.setText(if (ageEditType == 1001) R.string.modify_age_young else R.string.modify_age_old)
        binding.durationText.setText(R.string.modify_age_template_source)
        binding.thumbnailImage.setImageResource(R.mipmap.ic_modify_age_source)
        // The loop is bounded by faceViews (three views) but also indexes faceArray with the same
        // i, so faceArray must hold at least as many entries as there are face views.
        var i = 0
        while (i < faceViews.size) {
            faceViews[i].setImageResource(
                faceArray[i].imgResId)
            i++
        }
        // The preview opens on the first entry, matching the startModifyForFace(0) call that
        // onViewCreated makes right after.
        loadPreview(faceArray[0])
        // 1001 sets the younger labels and 1002 the older ones; any other value leaves whatever
        // text the layout already holds.
        if (ageEditType != 1001) {
            if (ageEditType == 1002) {
                binding.titleText.setText(R.string.modify_age_template_40)
                binding.subtitleText.setText(R.string.modify_age_template_60)
                binding.priceText.setText(R.string.modify_age_template_80)
            }
        } else {
            binding.titleText.setText(R.string.modify_age_template_5)
            binding.subtitleText.setText(R.string.modify_age_template_10)
            binding.priceText.setText(R.string.modify_age_template_18)
        }
    }

    /**
     * 预览图片
     * @param imageBean 要预览的人脸
     */
    fun loadPreview(imageBean: FaceBean) {
        // Three cases: a processed entry (isPreLoad == 2) on a low-end device or when unlocked
        // shows outputPath unblurred, a processed but locked entry shows sourcePath blurred, and
        // an unprocessed entry also shows sourcePath blurred.
        if (imageBean.isPreLoad == 2) {
            if (AppUtils.isLowEndDevice() || imageBean.isUnlocked) {
                // With the disk cache strategy set to NONE, Glide reads the file again on each
                // load instead of serving a copy it stored on disk earlier for the same path.
                ShapeImageLoader.loadImage(imageBean.outputPath, ImageLoader.with(requireContext()).load(imageBean.outputPath)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply {
                        ShimmerPlaceholders.createPlaceholder(binding.previewImage)?.takeIf { true }?.let { placeholder(it) }
                    }, binding.previewImage)
            } else {
                // BlurTransformation(25, 3) is applied to the source photo, so a locked result is
                // never drawn here; only the original photo appears, blurred.
                ShapeImageLoader.loadImage(imageBean.sourcePath, ImageLoader.with(requireContext()).load(imageBean.sourcePath)
                    .apply(RequestOptions().transform(BlurTransformation(25, 3))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply {
                        ShimmerPlaceholders.createPlaceholder(binding.previewImage)?.takeIf { true }?.let { placeholder(it) }
                    }, binding.previewImage)
            }
        } else {
            // Same blurred source request as the locked case above, used while the entry has not
            // reached isPreLoad == 2; a shimmer placeholder is attached whenever createPlaceholder
            // returns one.
            ShapeImageLoader.loadImage(
                imageBean.sourcePath, ImageLoader.with(requireContext())
                    .load(imageBean.sourcePath)
                    .apply(
                        RequestOptions().transform(BlurTransformation(25, 3))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).apply {
                        ShimmerPlaceholders.createPlaceholder(binding.previewImage)?.takeIf { true }
                            ?.let { placeholder(it) }
                    },
                binding.previewImage
            )
        }
    }

    /**
     * Any value other than 1001 yields "old", including 1002 and any unknown mode.
     */
    val ageType: String
        get() = if (ageEditType == 1001) "young" else "old"

    /**
     * Receives LoginEvent on the main thread and gives the deferred action the same handling as
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginEvent) {
        if (pendingLoginAction != null) {
            // The action is taken and cleared before it runs, so whichever of this method or
            // onResume sees it first consumes it, and it runs at most once.
            val toRun = pendingLoginAction
            pendingLoginAction = null
            // When the feature check fails the action has already been cleared, so it is dropped
            // rather than kept for a later attempt.
            if (AppUtils.isFeatureEnabled()) {
                toRun!!.run()
            }
        }
    }

    /**
     * Arguments are required: without them imgPath is never assigned, and onViewCreated would
     * throw on reading it, while ageEditType keeps its default of 1001.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing key yields an empty path, which is still passed on to the thumbnail
            // extraction in onViewCreated.
            imgPath = bundle.getString("young:param:imgPath", "")
            ageEditType =
                bundle.getInt("young:param:ageEditType", 1001)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Looks up each child by hand in a fixed order and builds MemberCardBinding only when
        // every lookup has succeeded; the first lookup that returns null skips straight to the
        // exception at the end.
        val rootView: View = inflater.inflate(R.layout.fragment_modify_age, container,false)
        // Before each lookup, i records the ID being searched for, so after a failed lookup it
        // holds exactly the ID that was missing.
        var i = R.id.bottom_card
        val viewBottomCard = ViewBindings.findChildViewById<View>(rootView, R.id.bottom_card)
        if (viewBottomCard != null) {
            i = R.id.btn_save
            val tvSave = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.btn_save)
            if (tvSave != null) {
                i = R.id.cl_save_no_water
                val clWaterMarkFree = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_save_no_water)
                if (clWaterMarkFree != null) {
                    i = R.id.cl_saved
                    val clSaved = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_saved)
                    if (clSaved != null) {
                        i = R.id.ib_back
                        val ibBack = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, R.id.ib_back)
                        if (ibBack != null) {
                            i = R.id.iv_01
                            val iv01 = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.iv_01)
                            if (iv01 != null) {
                                i = R.id.iv_02
                                val iv02 = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.iv_02)
                                if (iv02 != null) {
                                    i = R.id.iv_03
                                    val iv03 = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.iv_03)
                                    if (iv03 != null) {
                                        i = R.id.iv_modifying
                                        val ivModifying = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.iv_modifying)
                                        if (ivModifying != null) {
                                            i = R.id.iv_save_no_water
                                            val ivWatermarkFree = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_save_no_water)
                                            if (ivWatermarkFree != null) {
                                                i = R.id.iv_saved
                                                val ivSaved = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_saved)
                                                if (ivSaved != null) {
                                                    i = R.id.iv_select_01
                                                    val ivSelect01 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_select_01)
                                                    if (ivSelect01 != null) {
                                                        i = R.id.iv_select_02
                                                        val ivSelect02 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_select_02)
                                                        if (ivSelect02 != null) {
                                                            i = R.id.iv_select_03
                                                            val ivSelect03 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_select_03)
                                                            if (ivSelect03 != null) {
                                                                i = R.id.iv_select_source
                                                                val ivSelectSource = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_select_source)
                                                                if (ivSelectSource != null) {
                                                                    i = R.id.iv_source
                                                                    val ivSource = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.iv_source)
                                                                    if (ivSource != null) {
                                                                        i = R.id.ll_purchase
                                                                        val llPurchase = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_purchase)
                                                                        if (llPurchase != null) {
                                                                            i = R.id.preview_img
                                                                            val previewImg = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.preview_img)
                                                                            if (previewImg != null) {
                                                                                i = R.id.toolbar
                                                                                val toolbar = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.toolbar)
                                                                                if (toolbar != null) {
                                                                                    i = R.id.tv_01
                                                                                    val tv01 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_01)
                                                                                    if (tv01 != null) {
                                                                                        i = R.id.tv_02
                                                                                        val tv02 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_02)
                                                                                        if (tv02 != null) {
                                                                                            i = R.id.tv_03
                                                                                            val tv03 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_03)
                                                                                            if (tv03 != null) {
                                                                                                i = R.id.tv_modify_finish
                                                                                                val tvModifyFinish = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_modify_finish)
                                                                                                if (tvModifyFinish != null) {
                                                                                                    i = R.id.tv_modifying
                                                                                                    val tvModifying = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_modifying)
                                                                                                    if (tvModifying != null) {
                                                                                                        i = R.id.tv_save_no_water
                                                                                                        val tvSaveNoWater = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_save_no_water)
                                                                                                        if (tvSaveNoWater != null) {
                                                                                                            i = R.id.tv_saved
                                                                                                            val tvSaved = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_saved)
                                                                                                            if (tvSaved != null) {
                                                                                                                i = R.id.tv_saved_tip
                                                                                                                val tvSavedTip = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_saved_tip)
                                                                                                                if (tvSavedTip != null) {
                                                                                                                    i = R.id.tv_source
                                                                                                                    val tvSource = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_source)
                                                                                                                    if (tvSource != null) {
                                                                                                                        i = R.id.tv_text
                                                                                                                        val tvText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_text)
                                                                                                                        if (tvText != null) {
                                                                                                                            i = R.id.v_01
                                                                                                                            val v01 = ViewBindings.findChildViewById<View>(rootView, R.id.v_01)
                                                                                                                            if (v01 != null) {
                                                                                                                                i = R.id.v_02
                                                                                                                                val v02 = ViewBindings.findChildViewById<View>(rootView, R.id.v_02)
                                                                                                                                if (v02 != null) {
                                                                                                                                    i = R.id.v_03
                                                                                                                                    val v03 = ViewBindings.findChildViewById<View>(rootView, R.id.v_03)
                                                                                                                                    if (v03 != null) {
                                                                                                                                        i = R.id.v_source
                                                                                                                                        val vSource = ViewBindings.findChildViewById<View>(rootView, R.id.v_source)
                                                                                                                                        if (vSource != null) {
                                                                                                                                            // The root is cast to ConstraintLayout and forced
                                                                                                                                            // non-null, so the layout's root must be a
                                                                                                                                            // ConstraintLayout; the binding's fields are the
                                                                                                                                            // views found above.
                                                                                                                                            binding = MemberCardBinding((rootView as ConstraintLayout?)!!, viewBottomCard, tvSave, clWaterMarkFree, clSaved, ibBack, iv01, iv02, iv03, ivModifying, ivWatermarkFree, ivSaved, ivSelect01, ivSelect02, ivSelect03, ivSelectSource, ivSource, llPurchase, previewImg, toolbar, tv01, tv02, tv03, tvModifyFinish, tvModifying, tvSaveNoWater, tvSaved, tvSavedTip, tvSource, tvText, v01, v02, v03, vSource)
                                                                                                                                            return rootView
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the missing view; for example, if iv_02 is absent, i still holds
        // R.id.iv_02 and getResourceName returns its full "package:id/iv_02" form.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(i)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the stored preference value to 0 each time this fragment is destroyed.
        AppPrefs.motivationVideoAdLoadFail = 0
    }

    override fun onResume() {
        super.onResume()
        // The same take, clear and check steps as loginSuccess, so the deferred action also runs
        // when the fragment comes back to the foreground, at most once in total.
        if (pendingLoginAction != null) {
            val toRun = pendingLoginAction
            pendingLoginAction = null
            if (AppUtils.isFeatureEnabled()) {
                toRun!!.run()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar(true, false)
        // Everything after the extraction waits for it inside this coroutine, so faceArray,
        // initView, the click listeners and the first processing run only once the new imgPath is
        // known.
        lifecycleScope.launch {
            // imgPath is overwritten with the path of the file that the extraction returns, and
            // its output goes into the age result directory.
            imgPath = MediaFileUtils.extractThumbnailAsync(
                File(imgPath), 1200, AppUtils.getAgeModifyResultDir(CylaDorApp.getInstance()), false
            ).path
            // Mode 1001 builds entries with first arguments 5, 10 and 18; every other mode builds
            // entries with 50, 65 and 80, each with its own icon and the shared extracted path.
            faceArray = if (ageEditType == 1001) arrayOf(
                FaceBean(
                    5,
                    R.mipmap.ic_modify_age_5,
                    imgPath
                ),
                FaceBean(
                    10,
                    R.mipmap.ic_modify_age_10,
                    imgPath
                ),
                FaceBean(
                    18,
                    R.mipmap.ic_modify_age_18,
                    imgPath
                )
            ) else arrayOf(
                FaceBean(
                    50,
                    R.mipmap.ic_modify_age_40,
                    imgPath
                ),
                FaceBean(
                    65,
                    R.mipmap.ic_modify_age_60,
                    imgPath
                ),
                FaceBean(
                    80,
                    R.mipmap.ic_modify_age_80,
                    imgPath
                )
            )
            // Must run after faceArray is assigned, because it reads faceArray[i] for each face
            // view.
            initView()
            // Each listener receives its view, the value 300 and this fragment; the listeners are
            // set only after initView, so no tap can reach faceArray before it exists.
            binding.closeButton.setOnClickListener(
                BackClickListener(
                    binding.closeButton,
                    300,
                    this@ModifyAgeFragment
                )
            )
            binding.nameText.setOnClickListener(
                SaveClickListener(
                    binding.nameText,
                    300,
                    this@ModifyAgeFragment
                )
            )
            binding.thumbnailImage.setOnClickListener(
                ModifyClickListener(
                    binding.thumbnailImage,
                    300,
                    this@ModifyAgeFragment
                )
            )
            // Each face view's listener is given its 0-based position i, the same index that links
            // the view to faceArray in initView.
            var i = 0
            while (i < faceViews.size) {
                faceViews[i].setOnClickListener(
                    ThrottledClickListener(
                        faceViews[i], 300,
                        this@ModifyAgeFragment, i
                    )
                )
                i++
            }
            binding.detailsRow.setOnClickListener(
                MemberClickListener(
                    binding.detailsRow,
                    300,
                    this@ModifyAgeFragment
                )
            )
            binding.infoPanel.setOnClickListener(
                UnsavedStateClickListener(
                    binding.infoPanel,
                    300,
                    this@ModifyAgeFragment
                )
            )
            // Processing starts on the first entry with no user tap, while the preview from
            // initView shows that same entry.
            startModifyForFace(0)
            if (AppUtils.isFeatureEnabled()) {
                val adTag = this@ModifyAgeFragment::class.java.simpleName
            }
        }
    }

    companion object {
        const val AGE_EDIT_NO: Int = 0
    }
}
