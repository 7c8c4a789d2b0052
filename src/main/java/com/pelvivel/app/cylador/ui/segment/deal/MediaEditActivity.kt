package com.pelvivel.app.cylador.ui.segment.deal

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.Analytics
import analytics.EventReporter
import annotation.ActivityMarker
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.GlideRequest
import com.pelvivel.app.cylador.core.lifecycle.BackendMakeNotifyLifecycle
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.widget.LoadingDialog
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.gyf.barlibrary.ImmersionBar
import com.luck.picture.lib.config.PictureSelectionConfig
import com.lxj.xpopup.core.BasePopupView
import com.xiaopo.flying.sticker.BitmapStickerIcon
import app.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import config.BackendConfig
import databinding.ActivityMediaEditBinding
import edit.AddBgPanelAnimation
import edit.AddStickersTask
import edit.AddTextClickListener
import edit.ApplyBackgroundTask
import edit.ApplyMannequinTask
import edit.BackClickListener
import edit.BackEndContentClickListener
import edit.BackEndTipsClickListener
import edit.BackendMakeTask
import edit.BackgroundMannequinClickListener
import edit.BackgroundSoundClickListener
import edit.BgSoundClickListener
import edit.BorderIconEvent
import edit.ClosePanelClickListener
import edit.DynamicStickerPanelAnimation
import edit.DynamicStickersClickListener
import edit.ExitCancelClickListener
import edit.ExitConfirmClickListener
import edit.ExitDialogDismissListener
import edit.ExitDialogShowListener
import edit.GoodsClickListener
import edit.HidePanelClickListener
import edit.ImageStickerObserver
import edit.LoadBackgroundImageTask
import edit.LoadVideosTask
import edit.LocalBgPanelAnimation
import edit.MakeStateObserver
import edit.MannequinClickListener
import edit.MannequinPanelAnimation
import app.media.deal.MediaEditViewModel
import edit.MenuBackgroundClickListener
import edit.MenuCutoutClickListener
import edit.MenuDynamicStickerClickListener
import edit.MenuGoodsClickListener
import edit.MenuLocalBackgroundClickListener
import edit.MenuMannequinClickListener
import edit.MenuTextClickListener
import edit.OpenPanelCallback
import edit.PickerResultCallback
import edit.RemoveIconEvent
import edit.ResolutionClickListener
import edit.SaveClickListener
import edit.SoundIconEvent
import app.media.deal.SpaceItemDecoration
import edit.StickListClickListener
import edit.StickListInitRunnable
import edit.StickerActionListener
import edit.StickerItemClickListener
import edit.StickerItemRemoveListener
import edit.StickerItemSelectListener
import edit.StickerItemSoundListener
import edit.StickerListAdapter
import edit.StickerOutOfBoundListener
import edit.TextInputCallback
import edit.TextInputDialog
import edit.TextPanelAnimation
import edit.TextStickerObserver
import edit.UserPanelAnimation
import edit.VideoStickerObserver
import image.ImageLoader
import kotlinx.coroutines.launch
import org.json.JSONObject
import panel.AddTextFragment
import panel.BackgroundFragment
import panel.DynamicStickersFragment
import panel.GoodsFragment
import panel.LocalBackgroundItem
import panel.MannequinFragment
import statusbar.StatusBarHelper
import app.util2.AppUtils
import utils.currentDrawable
import utils.fitVideoSize
import utils.gone
import utils.setHeight
import utils.setTextColorRes
import utils.setVisible
import utils.showToast
import utils.visible
import java.util.Collections

@ActivityMarker
class MediaEditActivity : BaseActivity() {
    var dorleBexBean: DorleBexBean? = null

    var imageBean: ImageBean? = null

    var currentTextSticker: TextSticker? = null


    var isRunnablePending: Boolean = false

    var pendingRunnable: Runnable? = null

    var backendMakeLifecycle: BackendMakeNotifyLifecycle? = null


    var popupView: BasePopupView? = null



    /**
     * Any earlier observer is destroyed and detached before the new one is added, so repeated
     * calls never leave two of them attached. onDestroy is called by hand because removeObserver
     * does not deliver that event.
     */
    fun registerBackendMakeLifecycle() {
        backendMakeLifecycle?.let {
            it.onDestroy(this)
            lifecycle.removeObserver(it)
        }

        backendMakeLifecycle = BackendMakeNotifyLifecycle(this)
        lifecycle.addObserver(backendMakeLifecycle!!)
    }

    var stickerAdapter: StickerListAdapter? = null

    lateinit var itemTouchHelper: ItemTouchHelper

    var isSaveEnabled: Boolean = true

    private val binding: ActivityMediaEditBinding by lazy {
        ActivityMediaEditBinding.inflate(layoutInflater)
    }

    private val viewModel: MediaEditViewModel by viewModels()

    /**
     * Text sticker configs saved when the text panel opens, keyed by the sticker's hashCode.
     */
    var textConfigs = hashMapOf<Int, ae.k_2>()

    var selectedStickerId: Long = -1



    fun viewBinding(): ActivityMediaEditBinding = binding

    /**
     * Throws if called before onCreate has set the adapter.
     */
    fun requireStickerAdapter(): StickerListAdapter = stickerAdapter ?: throw UninitializedPropertyAccessException(
        "lateinit property mStickerAdapter has not been initialized"
    )

    /**
     * A failed load is ignored silently. A successful result is cast to DrawableSticker and added
     * to the canvas.
     */
    fun addImageSticker(path: String) {
        editViewModel().loadImageSticker(this, path).observe(this) {
            if (it.isSuccess) {
                viewBinding().svDorleBex.a(it.getOrNull() as DrawableSticker)
            }
        }
    }

    fun addVideoSticker(path: String) {
        editViewModel().loadVideoSticker(this, path).observe(this) {
            if (it.isSuccess) {
                viewBinding().svDorleBex.a(it.getOrNull() as DrawableSticker)
            }
        }
    }


    fun editViewModel() = viewModel

    /**
     * Falls back to an empty string in onCreate when the extra is missing.
     */
    private val fromTypeLazy = lazy {
        intent.getStringExtra("params:from_type")
    }

    /**
     * Defaults to "unknow" when the caller passed no func name.
     */
    private val fromFuncLazy = lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    /**
     * Null when the intent has no video array.
     */
    private val videoArrayLazy = lazy {
        intent.getParcelableArrayExtra("video_array")?.map {
            it as VideoExtData
        }?.toTypedArray()
    }

    fun pickLocalBackground(context: Context) {
        viewBinding().clAddLocalBackground.setVisible(true)
        val options = PictureSelectionConfig.b_2.a.also {
            it.a1 = true
            it.a = 0
        }
        mb.c_2(context, options).a(object : kb.e_2 {
            override fun b(result: MutableList<Any?>) {
                val files = arrayListOf<LocalBackgroundItem>()
                lifecycleScope.launch {
                }
            }
        })


    }


    /**
     * When skip is true the method returns before anything changes: the previous background stays,
     * and no listener or thumbnail is set.
     */
    fun playBackgroundVideo(videoPath: String, skip: Boolean) {
        val exoPlayer = viewBinding().exoImageBg.exoPlayer
        if (skip) {
            return
        }
        // The still background is cleared so it does not show over the video.
        viewBinding().ivBackground.setImageDrawable(null)
        viewBinding().exoImageBg.visible()
        exoPlayer.G(MediaItem.fromUri(videoPath))
        exoPlayer.M(2)
        exoPlayer.B(false)
        exoPlayer.b()
        exoPlayer.addListener(object : Player.Listener {

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                viewBinding().cardView.fitVideoSize(videoSize.width, videoSize.height, viewBinding().root)
            }

            override fun u(i1: Int) {
                // 3 为就绪状态，页面可见时才开始播放
                if (i1 == 3) {
                    // Playback starts only while the page is resumed; onResume starts it
                    // otherwise.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        exoPlayer.g()
                    }
                }
            }
        })
        // The current drawable, when there is one, is used as the placeholder, so the old frame
        // stays until the new thumbnail loads.
        viewBinding().sivBackground.apply {
            val placeholder = currentDrawable()
            val request = (Glide.with(this@MediaEditActivity).k().Z(videoPath) as GlideRequest<*>)
                .g0(o2.h_2()) as GlideRequest<*>
            if (placeholder != null) {
                request.x(placeholder)
            }
            ImageLoader.load(videoPath, request, this)
        }


    }


    /**
     * Each panel's tag holds its expanded state as a Boolean, set in onCreate. A panel id whose
     * tag was never set fails the cast.
     */
    fun togglePanel(panelId: Int) {
        when (panelId) {
            viewBinding().flAddBackground.id -> {
                val tag = viewBinding().flAddBackground.tag as Boolean
                toggleAddBgPanel(!tag)
            }

            viewBinding().clAddLocalBackground.id -> {
                val tag = viewBinding().clAddLocalBackground.tag as Boolean
                toggleLocalBgPanel(!tag)
            }

            viewBinding().flMannequin.id -> {
                val tag = viewBinding().flMannequin.tag as Boolean
                toggleMannequinPanel(!tag)
            }

            viewBinding().flDynamicStickers.id -> {
                val tag = viewBinding().flDynamicStickers.tag as Boolean
                toggleDynamicStickerPanel(!tag)
            }


            viewBinding().flAddText.id -> {
                val tag = viewBinding().flAddText.tag as Boolean
                toggleTextPanel(!tag)
            }

            viewBinding().flAddUser.id -> {
                val tag = viewBinding().flAddUser.tag as Boolean
                toggleUserPanel(!tag)
            }


        }
    }


    /**
     * Every toggle passes exactly two values, start and end height. The animator is started from
     * lifecycleScope, so it never starts once the activity is destroyed.
     */
    fun animatePanel(
        onAnimationUpdate: (ValueAnimator) -> Unit,
        onAnimationEnd: () -> Unit,
        vararg values: Int
    ) {
        lifecycleScope.launch {
            ValueAnimator.ofInt(*values).apply {
                addUpdateListener { onAnimationUpdate(it) }
                doOnEnd { onAnimationEnd() }
                start()
            }
        }
    }


    fun showBottomPanelMenu() {
        viewBinding().llBottomMenu.apply {
            setHeight(bottomMenuHeight)
            translationY = 0F
            tag = false
        }
        viewBinding().flAddBackground.apply {
            setHeight(0)
            tag = false
        }
        viewBinding().clBottomPanelMenu.apply {
            setHeight(bottomMenuHeight + AppUtils.dimen(R.dimen.dp_10))
        }

        viewBinding().ivAddBg.apply {
            setImageResource(R.mipmap.ic_result_change_add_bg)

        }

        viewBinding().tvAddBg.apply {
            setTextColorRes(R.color.color_ff000000)
        }


    }

    fun toggleAddBgPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        viewBinding().ivAddBg.setImageResource(
            if (expanded) R.mipmap.ic_result_change_add_bg_select else R.mipmap.ic_result_change_add_bg
        )
        viewBinding().tvAddBg.setTextColorRes(if (expanded) R.color.color_FFFFAF07 else R.color.color_ff000000)
        val panel = viewBinding().flAddBackground
        // On collapse, the arrow's tag records which panel was closed last.
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        // The tag is updated before the animation starts, so a second tap during the animation
        // already sees the new state.
        panel.tag = expanded
        // Expanding animates the height from 0 to bgPanelHeight (the dp_106 dimen), and collapsing
        // runs the reverse.
        val values = if (expanded) arrayOf(0, bgPanelHeight) else arrayOf(bgPanelHeight, 0)
        animatePanel(AddBgPanelAnimation(panel, this), onEnd, values[0], values[1])
    }

    fun toggleDynamicStickerPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flDynamicStickers
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, stickerPanelHeight) else arrayOf(stickerPanelHeight, 0)
        animatePanel(DynamicStickerPanelAnimation(panel, expanded, this), onEnd, values[0], values[1])
    }

    fun toggleLocalBgPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().clAddLocalBackground
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, soundPanelHeight) else arrayOf(soundPanelHeight, 0)
        animatePanel(LocalBgPanelAnimation(panel, expanded, this), onEnd, values[0], values[1])
    }


    fun toggleUserPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flAddUser
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, cutPanelHeight) else arrayOf(cutPanelHeight, 0)
        animatePanel(UserPanelAnimation(panel, expanded, this), onEnd, values[0], values[1])
    }


    /**
     * Opening snapshots every text sticker's config, keyed by the sticker's hashCode. Closing
     * clears that snapshot and removes each text sticker whose config.f() is null or empty. This
     * cleanup runs even when the panel is already closed.
     */
    fun toggleTextPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        if (expanded) {
            // 展开时保存当前文字贴纸的配置
            textConfigs.clear()
            val textStickers = viewBinding().svDorleBex.stickers.filter { it.q() }
            for (sticker in textStickers) {
                textConfigs[sticker.hashCode()] = (sticker as TextSticker).config.copy()
            }
        } else {
            currentTextSticker = null
            editViewModel().setEditingTextSticker(currentTextSticker)
            textConfigs.clear()
            val textStickers = viewBinding().svDorleBex.stickers.filter { it.q() }
            for (sticker in textStickers) {
                if ((sticker as TextSticker).config.f().isNullOrEmpty()) {
                    viewBinding().svDorleBex.m(sticker)
                }
            }
        }
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        // Closing an already closed text panel stops after the cleanup and runs no animation.
        // onEnd is not called in that case.
        if (!expanded && !(viewBinding().flAddText.tag as Boolean)) {
            return
        }
        val panel = viewBinding().flAddText
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, maskPanelHeight) else arrayOf(maskPanelHeight, 0)
        animatePanel(TextPanelAnimation(panel, expanded, this), onEnd, values[0], values[1])
    }

    fun toggleMannequinPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flMannequin
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, adjustPanelHeight) else arrayOf(adjustPanelHeight, 0)
        animatePanel(MannequinPanelAnimation(panel, expanded, this), onEnd, values[0], values[1])
    }

    /**
     * Stops and hides the background video; the player is kept for reuse.
     */
    fun stopBackgroundVideo() {
        viewBinding().exoImageBg.exoPlayer.stop()
        viewBinding().exoImageBg.gone()
    }

    /**
     * A panelId of -1 changes only the arrow image and keeps the previous tag.
     */
    fun updatePanelArrow(expanded: Boolean, panelId: Int) {
        viewBinding().ivPanelArrow.apply {
            if (expanded) {
                this.setImageResource(R.drawable.ic_down)
            } else {
                this.setImageResource(R.drawable.ic_up)
            }
            if (panelId != -1) this.tag = panelId
        }

    }



    /**
     * Returns early while dorleBexBean is null. The resolution button shows for a video source
     * (sourceType 3) or when at least one sticker passes r() or o().
     */
    fun updateResolutionButton() {
        val stickers = viewBinding().svDorleBex.stickers
        val bean = dorleBexBean ?: return
        val editableCount = stickers.count {
            it.r() || it.o()
        }
        val isBackendShowResult = bean.sourceType == 3 || editableCount != 0

        viewBinding().tvResolution.apply {
            setVisible(isBackendShowResult)
        }
        viewBinding().flBackEndContent.apply {
            if (this.visibility == View.VISIBLE) {
                // Posted so the tips are updated after the current layout pass.
                viewBinding().root.post {
                    updateBackEndTips(this@MediaEditActivity)
                }
            }


        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Code 1000 expects a non-null "path" extra; the result adds one image sticker.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            addImageSticker(intent!!.getStringExtra("path")!!)

        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            val resultImagePath = intent?.getStringExtra("result_path")
            val url = intent?.getStringExtra("crop_path")
            val originalPath = intent?.getStringExtra("original_path")
            val stickerNums = intent?.getIntExtra("sticker_nums", 0)
            val stickerType = intent?.getIntExtra("sticker_type", 0)

            // The sticker is built only when all five extras are present; otherwise the result is
            // ignored.
            if (stickerNums == null) return
            if (stickerType == null) return
            if (url == null) return
            if (originalPath == null) return
            if (resultImagePath == null) return


            // stickerType 0 uses the single-argument constructor; any other type is passed
            // through.
            val sticker: Sticker = if (stickerType == 0) {
                DrawableSticker(
                    BitmapDrawable(resources, BitmapFactory.decodeFile(url))
                )
            } else {
                DrawableSticker(
                    BitmapDrawable(resources, BitmapFactory.decodeFile(url)),
                    stickerType
                )
            }
            sticker.c = resultImagePath
            sticker.d = originalPath
            sticker.e = stickerNums.toInt()
            viewBinding().svDorleBex.apply {

                // Replaces the selected sticker in place. The new one takes over its matrix, its o
                // and n fields and its slot in h, so position, size and layer order are kept. When
                // nothing is selected (B is null), the result is dropped.
                this.B?.also { cur ->
                    val canvasWidth = this.width
                    val canvasHeight = this.height
                    val nowMatrix = cur.m
                    sticker.m.set(nowMatrix)
                    sticker.o = cur.o
                    sticker.n = cur.n
                    val index = this.h.indexOf(cur)

                    this.h[index] = sticker
                    this.B = sticker
                    this.invalidate()
                }
            }


        } else if (requestCode == 10002 && resultCode == RESULT_OK) {

            // In 10002 and 10003 alike, type 0 adds an image sticker, 1 adds a video sticker, and
            // any other type is skipped.
            val insertList = intent?.getSerializableExtra("path_and_type_list")
                    as List<Pair<String, Int>>
            insertList.forEach {
                if (it.second == 0) {
                    addImageSticker(it.first)
                } else if (it.second == 1) {
                    addVideoSticker(it.first)
                }
            }
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            val replaceList = intent?.getSerializableExtra("path_and_type_list")
                    as List<Pair<String, Int>>
            replaceList.forEach {
                if (it.second == 0) {
                    addImageSticker(it.first)
                } else if (it.second == 1) {
                    addVideoSticker(it.first)
                }
            }
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            val videoBeans: Array<VideoExtData>? = intent?.getParcelableArrayExtra(
                "video_array"
            )?.toList()?.map { it as VideoExtData }?.toTypedArray()?.apply {
                // Every returned video starts unchecked before it is loaded.
                this.forEach {
                    it.checked = false

                }
            }

            lifecycleScope.launch {
                LoadVideosTask(videoBeans, this@MediaEditActivity).execute()
            }
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            // Code 1010 turns the selected sticker into the background. The sticker is removed and
            // the first returned video plays behind the canvas.
            editViewModel().removeStickerById(selectedStickerId)
            intent?.getParcelableArrayExtra(
                "video_array"
            )?.toList()?.map { it as VideoExtData }?.toTypedArray()?.also {
                playBackgroundVideo(
                    it[0].path, false

                )
                viewBinding().tvBgSoundControl.visible()
                viewBinding().ivBackgroundSound.visible()
                val startupUrl = it[0].path
                // The new bean marks the source as video (sourceType 3), so updateResolutionButton
                // shows the resolution button and startMake goes to the backend.
                dorleBexBean = DorleBexBean(type = 2, sourceType = 3, backgroundVideoUrl = startupUrl)
            }
            updateResolutionButton()
        }
    }

    /**
     * Back never calls super here. Leaving always goes through this confirm dialog.
     */
    override fun onBackPressed() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.seg_result_change_exit_dialog,
            null
        )
        val tvCancel = view.findViewById<TextView>(R.id.tv_exit_edit_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_exit_edit_confirm)
        val dialog = AlertDialog.Builder(this).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
        tvConfirm.setOnClickListener(ExitConfirmClickListener(tvConfirm, 300L, dialog, this))
        tvCancel.setOnClickListener(ExitCancelClickListener(tvCancel, 300L, dialog))
        dialog.setOnDismissListener(ExitDialogDismissListener(this))
        dialog.setOnShowListener(ExitDialogShowListener(this))
        dialog.setView(view)
        dialog.show()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initWindow()
        setContentView(viewBinding().root)
        StatusBarHelper.setLightMode(this, true)


        dorleBexBean = intent.getParcelableExtra<DorleBexBean>(
            "image_bean_parcelable"
        )


        imageBean = intent.getParcelableExtra<ImageBean>(
            "data_bean_parcelable"
        )



        // Empty beans stand in for missing extras, so the background fragment always receives both
        // arguments.
        val currentImageBean = dorleBexBean ?: DorleBexBean()
        val currentImageResultBean = imageBean ?: ImageBean()
        val fromType = fromTypeLazy.value ?: ""
        val bgFragment = BackgroundFragment().apply {
            arguments = Bundle().apply {
                putParcelable("image_deal_bean", currentImageBean)
                putParcelable(
                    "image_bean", currentImageResultBean
                )
                putString("from_type", fromType)
            }
            mannequinClickListener = BackgroundMannequinClickListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_background_container, bgFragment)
            .commit()

        val mannequinFragment = MannequinFragment().apply {
            mannequinClickListener = MannequinClickListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_mannequin_container, mannequinFragment).commit()

        val addTextFragment = AddTextFragment().apply {
            arguments = Bundle()
            addTextClickListener = AddTextClickListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_text_container, addTextFragment)
            .commit()

        val textStickerObserver = TextStickerObserver(this)
        editViewModel().textStickerEvent.observe(this) { textStickerObserver(it) }

        val dynamicStickersFragment = DynamicStickersFragment().apply {
            dynamicStickersClickListener = DynamicStickersClickListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_dynamic_stickers_container, dynamicStickersFragment).commit()
        val userFragment = GoodsFragment().apply {
            goodsClickListener = GoodsClickListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_user_container, userFragment)
            .commit()
        val makeStateObserver = MakeStateObserver(this)
        editViewModel().makeStateData.observe(this) { makeStateObserver(it) }

        viewBinding().tvBackEndCount.gone()
        viewBinding().lavBackEndMake.gone()
        viewBinding().ivBackEndReplace.gone()
        viewBinding().flBackEndContent.gone()
        viewBinding().llBackEndTips.gone()
        updateResolutionButton()
        viewBinding().ivBack.setOnClickListener(BackClickListener(viewBinding().ivBack, 300L, this))

        viewBinding().flBackEndContent.setOnClickListener(
            BackEndContentClickListener(viewBinding().flBackEndContent, 300L, this)
        )
        viewBinding().llBackEndTips.setOnClickListener(
            BackEndTipsClickListener(viewBinding().llBackEndTips, 300L, this)
        )

        // The event name starts with the caller's func name, for example "unknow_bj" when no
        // from_func extra was passed.
        Analytics.logEvent("${fromFuncLazy.value}_bj")

        val videoBeans = videoArrayLazy.value


        lifecycleScope.launch {
            LoadVideosTask(videoBeans, this@MediaEditActivity).execute()
        }

        intent.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")?.also {
            if (it.isNotEmpty()) {
                for (item in it) {
                    if (item.type == 0) {
                        val path = item.path
                        val imageObserver = ImageStickerObserver(this)
                        editViewModel().loadImageSticker(this, path).observe(this) { result ->
                            imageObserver(result)
                        }
                    } else {
                        val path1 = item.path
                        val videoObserver = VideoStickerObserver(this)
                        editViewModel().loadVideoSticker(this, path1).observe(this) { result ->
                            videoObserver(result)
                        }
                    }
                }
            }
        }
        // A still background is used only when backImage is set and the source is not video.
        // sourceType 3 plays backgroundVideoUrl. Otherwise the canvas stays transparent and both
        // sound controls are hidden.
        dorleBexBean.run {
            if (!this?.backImage.isNullOrEmpty() && this?.sourceType != 3) {
                stopBackgroundVideo()
                viewBinding().tvBgSoundControl.gone()
                viewBinding().ivBackgroundSound.gone()

                lifecycleScope.launch {
                    LoadBackgroundImageTask(
                        this@MediaEditActivity
                    ).execute()
                }
            } else if (this?.sourceType == 3) {

                val it = dorleBexBean!!
                playBackgroundVideo(
                    it.backgroundVideoUrl, false

                )

                viewBinding().tvBgSoundControl.visible()
                viewBinding().ivBackgroundSound.visible()
            } else {
                viewBinding().transparentView.setVisible(true)
                viewBinding().tvBgSoundControl.gone()
                viewBinding().ivBackgroundSound.gone()
            }
        }


        viewBinding().statusBarSpace.setHeight(ImmersionBar.getStatusBarHeight(this))
        // The sticker list is set up after a 200 ms delay rather than inline.
        viewBinding().clStickList.postDelayed(StickListInitRunnable(this), 200L)
        //初始化贴纸视图

        val deleteIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_remove),
            1
        )
        deleteIcon.y = RemoveIconEvent(this)
        val scaleIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_scale),
            3
        )
        scaleIcon.y = be.g_2()

        val replaceIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_copy),
            0
        )
        replaceIcon.y = be.a_2(viewBinding().svDorleBex)

        val flipIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_mirror),
            2
        )
        flipIcon.y = be.e_2()

        val soundIcon = ae.e_2(
            ContextCompat.getDrawable(this, R.drawable.ic_sound_open),
            ContextCompat.getDrawable(this, R.drawable.ic_sound_close), 4
        )
        soundIcon.y = SoundIconEvent(this)


        viewBinding().svDorleBex.apply {
            icons = listOf(
                deleteIcon,
                scaleIcon,
                flipIcon,
                replaceIcon,
                soundIcon
            )
            N = resources.getDrawable(
                R.mipmap.ic_sticker_right_border
            ).run {
                com.xiaopo.flying.sticker.a_2(this).apply {
                    x = BorderIconEvent(this@MediaEditActivity)
                }
            }

            invalidate()
            g = false
            val editIcon = ae.i_2(this.context)
            e = editIcon
            editIcon.apply {
                s.color = -16777216
                A(resources.getDrawable(R.drawable.top_text_sticker_bg))
                v = Layout.Alignment.ALIGN_CENTER
                s.textSize = y(11.0f)
                x = s.textSize
            }
        }
        viewBinding().svDorleBex.setOnStickerOutOfBoundListener(StickerOutOfBoundListener(this))

        stickerAdapter = StickerListAdapter()
        val padding = hashMapOf(
            "bottom_space" to AppUtils.dimen(R.dimen.dp_10)
        )

        viewBinding().rvStickers.addItemDecoration(
            SpaceItemDecoration(
                padding
            )
        )
        viewBinding().rvStickers.adapter = requireStickerAdapter()
        itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(viewBinding().rvStickers)
        requireStickerAdapter().onItemClickListener = StickerItemClickListener(this)
        requireStickerAdapter().onRemoveListener = StickerItemRemoveListener(this)
        requireStickerAdapter().onSelectListener = StickerItemSelectListener(this)
        requireStickerAdapter().onSoundListener = StickerItemSoundListener(this)
        // Starting state: the background panel and the bottom menu are open, and every other panel
        // is closed. These tags must be set before any togglePanel call.
        viewBinding().llBottomMenu.tag = true
        viewBinding().flAddBackground.tag = true
        viewBinding().clAddLocalBackground.tag = false
        viewBinding().flMannequin.tag = false
        viewBinding().flDynamicStickers.tag = false
        viewBinding().flAddText.tag = false
        viewBinding().flAddUser.tag = false
        // The arrow starts out pointing at the background panel.
        viewBinding().ivPanelArrow.tag = viewBinding().flAddBackground.id

        // A failure in the page-show report is swallowed so it cannot stop the screen from
        // opening.
        try {

            val params = JSONObject()
            params.put("page", "result_change")
            Analytics.sdk.h("page_show", params)
        } catch (e: Exception) {

        }
        EventReporter.instance.report("edit_page_show", "page", "result_change")

        viewBinding().tvResolution.apply {

            text = editViewModel().resolutionText()
            setOnClickListener(ResolutionClickListener(this, 300L, this@MediaEditActivity))
        }

        viewBinding().ivClosePanel.setOnClickListener(
            ClosePanelClickListener(viewBinding().ivClosePanel, 300L, this)
        )

        viewBinding().tvBgSoundControl.isSelected = true
        viewBinding().tvBgSoundControl.setOnClickListener(
            BgSoundClickListener(viewBinding().tvBgSoundControl, 300L, this)
        )


        viewBinding().ivBackgroundSound.isSelected = true
        viewBinding().ivBackgroundSound.setOnClickListener(
            BackgroundSoundClickListener(viewBinding().ivBackgroundSound, 300L)
        )


        // Save waits 1000 ms between clicks where the other controls wait 300 ms.
        viewBinding().tvSave.setOnClickListener(SaveClickListener(viewBinding().tvSave, 1000L, this))
        viewBinding().svDorleBex.J = StickerActionListener(this)
        viewBinding().svDorleBex.apply {
            C = false
            postInvalidate()
        }


        viewBinding().clStickList.setOnClickListener(
            StickListClickListener(viewBinding().clStickList, 300L, this)
        )
        viewBinding().clMenuBackground.setOnClickListener(
            MenuBackgroundClickListener(viewBinding().clMenuBackground, 300L, this)
        )
        viewBinding().clMenuCutout.setOnClickListener(
            MenuCutoutClickListener(viewBinding().clMenuCutout, 300L, this)
        )
        viewBinding().clMenuText.setOnClickListener(
            MenuTextClickListener(viewBinding().clMenuText, 300L, this)
        )
        viewBinding().clMenuLocalBackground.setOnClickListener(
            MenuLocalBackgroundClickListener(viewBinding().clMenuLocalBackground, 300L, this)
        )
        viewBinding().clMenuMannequin.setOnClickListener(
            MenuMannequinClickListener(viewBinding().clMenuMannequin, 300L, this)
        )
        viewBinding().clMenuDynamicSticker.setOnClickListener(
            MenuDynamicStickerClickListener(viewBinding().clMenuDynamicSticker, 300L, this)
        )
        viewBinding().clMenuGoods.setOnClickListener(
            MenuGoodsClickListener(viewBinding().clMenuGoods, 300L, this)
        )
        viewBinding().ivHidePanel.setOnClickListener(
            HidePanelClickListener(viewBinding().ivHidePanel, 300L, this)
        )




        // Registered last, after the views and the view model observers are set up.
        registerBackendMakeLifecycle()


    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and released when the activity is destroyed; it is not used again
        // after this.
        viewBinding().exoImageBg.exoPlayer.stop()
        viewBinding().exoImageBg.exoPlayer.release()

    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only while the video view is visible and H() reports true.
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                if (it.H()) {
                    it.a()
                }

            }

        }

    }

    override fun onResume() {
        super.onResume()
        // The pending runnable runs at most once. It is cleared before running, and if the app is
        // not in the foreground it is dropped, not kept.
        pendingRunnable?.let {
            pendingRunnable = null
            if (AppUtils.isForeground()) {
                it.run()
            }
        }
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                // Resumes the background video only if it is visible and not already playing.
                if (!it.H()) {
                    it.g()
                }

            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Same pause rule as onPause, applied again when the page stops.
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                if (it.H()) {
                    it.a()

                }

            }

        }

    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun openPanelFragment(activity: MediaEditActivity, index: Int) {
            activity.showFragmentInContainer(
                activity.viewBinding().flFragmentContainer.id,
                callback = OpenPanelCallback(index, activity)
            )
        }

        @JvmStatic
        fun fromFunc(activity: MediaEditActivity): String {
            return activity.fromFuncLazy.value
        }

        @JvmStatic
        fun updateBackEndTips(activity: MediaEditActivity) {
            // The tips row shows only when the backend is enabled and the content view is visible.
            // The text then depends on whether the make animation is still running.
            val backendEnabled = BackendConfig.isEnabled()
            val making = activity.viewBinding().lavBackEndMake.d()
            if (backendEnabled) {
                if (activity.viewBinding().flBackEndContent.visibility == View.VISIBLE) {
                    activity.viewBinding().llBackEndTips.visible()
                    if (making) {
                        activity.viewBinding().tvBackEndTips.setText(R.string.back_end_home_making)
                    } else {
                        activity.viewBinding().tvBackEndTips.setText(R.string.back_end_home_make_end)
                    }
                } else {
                    activity.viewBinding().llBackEndTips.gone()
                }
            } else {
                activity.viewBinding().llBackEndTips.gone()
            }
            // When no make is running, the animation is parked at 67% of its progress and hidden,
            // and the replace icon is shown in its place.
            if (!making) {
                activity.viewBinding().lavBackEndMake.progress = 0.67F
                activity.viewBinding().lavBackEndMake.gone()
                activity.viewBinding().ivBackEndReplace.visible()
            } else {
                activity.viewBinding().lavBackEndMake.visible()
                activity.viewBinding().ivBackEndReplace.gone()
            }
        }

        @JvmStatic
        fun startMake(activity: MediaEditActivity) {
            val stickers = activity.viewBinding().svDorleBex.stickers
            // Only stickers passing r() or o() count here; the same test drives
            // updateResolutionButton.
            val hasEditableSticker = stickers.any { it.r() || it.o() }
            // With no such sticker and a non-video source (sourceType not 3), the make runs
            // through the view model behind a loading dialog. A missing bean shows a toast
            // instead.
            if (!hasEditableSticker) {
                // This branch runs only when the source is not video.
                if (activity.dorleBexBean?.sourceType != 3) {
                    LoadingDialog.show(activity.supportFragmentManager)
                    val bean = activity.dorleBexBean
                    if (bean != null) {
                        activity.editViewModel().startMake(
                            activity,
                            activity.viewBinding().svDorleBex,
                            activity.viewBinding().svImagePreview,
                            bean,
                            activity.isSaveEnabled
                        )
                        return
                    }
                    activity.showToast("\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u5f02\u5e38")
                    return
                }
            }
            // Editable stickers or a video source go to BackendMakeTask. A null dorleBexBean
            // starts nothing.
            activity.dorleBexBean?.let {
                activity.lifecycleScope.launch {
                    BackendMakeTask(activity, it).execute()
                }
            }
        }

        @JvmStatic
        fun showTextInputDialog(activity: MediaEditActivity, text: String, editing: Boolean) {
            val dialog = TextInputDialog()
            dialog.text = text
            dialog.onConfirm = TextInputCallback(editing, activity, dialog)
            // The current time serves as the fragment tag, so each dialog gets its own tag.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }

        @JvmStatic
        fun updateTitleAlpha(activity: MediaEditActivity, fraction: Float) {
            // fraction scales both height and alpha. At 0.5 the title space takes half of the
            // dp_36 height and the bar is half transparent. The tips row follows only while it is
            // visible.
            activity.viewBinding().titleSpace.setHeight((activity.titleSpaceHeight * fraction).toInt())
            activity.viewBinding().titleBar.alpha = fraction
            if (activity.viewBinding().llBackEndTips.visibility == View.VISIBLE) {
                activity.viewBinding().llBackEndTips.alpha = fraction
            }
        }

        @JvmStatic
        fun toggleStickerSelection(activity: MediaEditActivity, sticker: Sticker?, list: List<Sticker>) {
            if (sticker is ae.l_2) {
                val index = list.indexOf(sticker)
                // Tapping an already selected sticker only deselects it.
                if (sticker.z) {
                    sticker.z = false
                } else {
                    // Selecting clears z on every other r() sticker and sets it only on the tapped
                    // one. If the tapped sticker fails r(), or is not in the list (index -1),
                    // nothing ends up selected.
                    list.forEachIndexed { position, item ->
                        if (item.r() && item is ae.l_2) {
                            if (item.z) {
                                item.z = false
                            } else {
                                item.z = position == index
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun start(
            list: ArrayList<PicCommonBean>?,
            datas: Array<VideoExtData>?,
            bean: DorleBexBean?,
            imageBean: ImageBean?,
            fromType: String?,
            activity: Activity,
            funcFrom: String
        ) {
            // These extra keys must match the ones read in onCreate and in the lazy intent
            // readers.
            val intent = Intent(activity, MediaEditActivity::class.java)
            intent.putExtra("pic_common_bean_list", list)
            intent.putExtra("video_array", datas as Array<out Parcelable>?)
            intent.putExtra("image_bean_parcelable", bean)
            intent.putExtra("data_bean_parcelable", imageBean)
            intent.putExtra("params:from_type", fromType)
            intent.putExtra("params:from_func", funcFrom)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun applyMannequin(activity: MediaEditActivity, bean: MannequinBean?) {
            activity.lifecycleScope.launch {
                ApplyMannequinTask(activity, bean).execute()
            }
        }

        @JvmStatic
        fun applyBackgroundPath(activity: MediaEditActivity, path: String?) {
            // A null or empty path shows a toast and starts no task.
            if (TextUtils.isEmpty(path)) {
                activity.showToast(R.string.file_not_exist)
            } else {
                activity.lifecycleScope.launch {
                    ApplyBackgroundTask(path, activity).execute()
                }
            }
        }

        @JvmStatic
        fun openMediaPicker(activity: MediaEditActivity) {
            activity.showMediaPicker(
                0,
                activity.viewBinding().flFragmentContainer.id,
                multiSelect = false,
                showCamera = true,
                callback = PickerResultCallback(activity)
            )
        }

        @JvmStatic
        fun addStickers(activity: MediaEditActivity, list: ArrayList<*>?, index: Int) {
            activity.lifecycleScope.launch {
                AddStickersTask(list, index, activity).execute()
            }
        }
    }

    private val dragCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            // Items can only be dragged up or down. Swipe is disabled in isItemViewSwipeEnabled,
            // so onSwiped is not reached through gestures.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {

            val fromPosition = viewHolder.absoluteAdapterPosition
            val toPosition = target.absoluteAdapterPosition

            requireStickerAdapter().apply {
                // The adapter list is swapped before the move is announced, so the bound data
                // matches the new positions.
                Collections.swap(items, fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
            }
            // 同步贴纸视图中的层级顺序
            val stickerView = viewBinding().svDorleBex
            // Swaps the drawing order in the sticker view too, so the list order and the layering
            // stay the same.
            if (stickerView.h.size >= fromPosition && stickerView.h.size >= toPosition) {
                Collections.swap(stickerView.h, fromPosition, toPosition)
                stickerView.invalidate()
            }

            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.absoluteAdapterPosition
            requireStickerAdapter().removeItem(position)

        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (viewHolder?.itemView != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val position = viewHolder.absoluteAdapterPosition
                // The position can be -1 (NO_POSITION) while the holder is being laid out, so it
                // is range-checked before indexing.
                if (position >= 0 && position < requireStickerAdapter().items.size) {
                    val p = requireStickerAdapter().items[position]
                    // The drag start also makes the matching canvas sticker current. The match
                    // uses both id (g) and number (e), because one id alone may appear more than
                    // once.
                    val sticker = viewBinding().svDorleBex.stickers
                        .firstOrNull { p.stickerId == it.g && p.stickerNum == it.e }

                    if (sticker != null) {
                        viewBinding().svDorleBex.apply {
                            B = sticker
                            invalidate()
                        }
                    }
                }

                requireStickerAdapter().selectItem(position)
                // The dragged row is animated back to zero elevation over 150 ms.
                ViewCompat.animate(viewHolder.itemView)
                    .setDuration(150)
                    .translationZ(0f)
            }
        }
    }

    /**
     * All panel heights are read from dimens once, when the activity is built.
     */
    var bgPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_106
        )
    var soundPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var adjustPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var stickerPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var maskPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_166
        )
    var bottomMenuHeight =
        AppUtils.dimen(
            R.dimen.dp_61
        )
    val cutPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var titleSpaceHeight =
        AppUtils.dimen(
            R.dimen.dp_36
        )

    /**
     * Holds finished fragment instances and returns the same one for a position instead of
     * creating a new one.
     */
    class PageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        fragmentList: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        val fragments: List<Fragment> = fragmentList

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
