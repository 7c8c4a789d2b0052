/*
 * Runs an editing screen that builds a composition of stickers on the canvas svDorleBex, over a
 * background image or a looping video, with sliding bottom panels hosted as fragments. onCreate
 * reads the extras that start puts into the intent, installs the panel fragments, wires the click
 * and sticker listeners, loads the first stickers and picks the background from dorleBexBean. Each
 * panel's open state lives in its view's Boolean tag: togglePanel reads the tag, the toggle
 * functions write it and animate the panel height through animatePanel, and ivPanelArrow's tag
 * records the panel that closed last. Results from other screens come back through
 * onActivityResult, keyed by request code, and add stickers, replace the selected one or switch to
 * a video background. The companion helpers take the activity as a parameter, and startMake
 * chooses between the view model's make and a coroutine export.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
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
import analytics.EventReporter
import app.binding.ActivityMediaEditBinding
import app.click.Analytics
import app.file.initStatusBar
import app.media.deal.AnimatedMarginUpdater
import app.media.deal.AnimationUpdateListener
import app.media.deal.AnimatorUpdateListener
import app.media.deal.BackgroundChangeListener
import app.media.deal.CopyFilesAndStartMake
import app.media.deal.DebouncedClickListener
import app.media.deal.DebouncedClickListener2
import app.media.deal.ExportCoroutine
import app.media.deal.ForegroundResultCallback
import app.media.deal.ImageLoadCallback
import app.media.deal.ItemDragStarter
import app.media.deal.LayoutAnimationUpdate
import app.media.deal.LayoutAnimationUpdateAlt
import app.media.deal.LayoutAnimationUpdateSecond
import app.media.deal.LoadForegroundStickerTask
import app.media.deal.MakeProgressObserver
import app.media.deal.MannequinCallback
import app.media.deal.MannequinLoadJob
import app.media.deal.MediaEditBackClickListener
import app.media.deal.MediaEditCallback
import app.media.deal.MediaEditListener
import app.media.deal.MediaEditShowListener
import app.media.deal.MediaEditViewModel
import app.media.deal.MediaSelectHandler
import app.media.deal.OutSideTipListener
import app.media.deal.PersonEditStickerListener
import app.media.deal.RefreshStickerAction
import app.media.deal.ResultPanelToggleListener
import app.media.deal.SpaceItemDecoration
import app.media.deal.StickerEditCallback
import app.media.deal.StickerEventListener
import app.media.deal.StickerFlagUpdater
import app.media.deal.StickerManagerAdapter
import app.media.deal.StickerResultCallback
import app.media.deal.StickerSelectHandler
import app.media.deal.TextAddDialogFragment
import app.media.deal.TextInputConfirmAction
import app.media.deal.ThrottledClickListener
import app.media.deal.ToggleStickerPanels
import app.media.deal.VideoExtLoader
import app.media.deal.VideoParamClickListener
import app.mediaedit.AddDynamicStickersFragment
import app.mediaedit.AddTextPanelFragment
import app.mediaedit.BackgroundPanelFragment
import app.mediaedit.MannequinPanelFragment
import app.mediaedit.MediaEditPanelFragment
import app.prefs.AppPrefs
import app.sticker.BackgroundTextSticker
import app.sticker.DrawableSticker
import app.sticker.DrawableSticker2
import app.sticker.Sticker
import app.sticker.TextStyle
import app.sticker.TextSticker2
import app.sticker.ToggleSticker
import app.touch.DuplicateIconEvent
import app.touch.FlipHorizontallyEvent
import app.touch.ZoomIconEvent
import app.ui.base.ImagePickerFragment
import app.util2.AppUtils
import app.util2.gone
import app.util2.hide
import app.util2.setAspectRatio
import app.util2.setHeight
import app.util2.setVisible
import app.util2.show
import app.util2.visible
import app.util2.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.lifecycle.BackendMakeNotifyLifecycle
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.gyf.barlibrary.ImmersionBar
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.lxj.xpopup.core.BasePopupView
import com.xiaopo.flying.sticker.BitmapStickerIcon
import edit.BackClickListener
import edit.BackgroundSoundClickListener
import edit.BgSoundClickListener
import edit.ExitCancelClickListener
import edit.ExitConfirmClickListener
import edit.HidePanelClickListener
import edit.MenuBackgroundClickListener
import edit.MenuCutoutClickListener
import edit.MenuDynamicStickerClickListener
import edit.MenuGoodsClickListener
import edit.MenuLocalBackgroundClickListener
import edit.MenuMannequinClickListener
import edit.MenuTextClickListener
import edit.OpenPanelCallback
import edit.RemoveIconEvent
import edit.SoundIconEvent
import edit.StickerItemSoundListener
import kotlinx.coroutines.launch
import org.json.JSONObject
import route.ActivityAnnotation
import java.util.Collections

/**
 * Holds the edit state shared by the panel callbacks, click listeners and companion helpers: the
 * source beans from the intent, the text-style snapshot, the selected sticker id, a deferred
 * runnable and the panel heights.
 */
@ActivityAnnotation
class MediaEditActivity : ImagePickerFragment() {
    /**
     * Read from the "image_bean_parcelable" extra in onCreate and replaced by a new bean with
     * sourceType 3 after request 1010. sourceType 3 picks the video background in onCreate and the
     * export path in startMake. While it is null, updateResolutionButton returns early, and
     * startMake either shows a toast or starts nothing.
     */
    var dorleBexBean: DorleBexBean? = null

    /**
     * Read from the "data_bean_parcelable" extra. The background fragment gets a fresh ImageBean()
     * in its place when it is null.
     */
    var imageBean: ImageBean? = null

    /**
     * Set to null and handed to the view model as the result each time toggleTextPanel closes the
     * text panel.
     */
    var currentTextSticker: TextSticker2? = null


    var isRunnablePending: Boolean = false

    /**
     * Consumed in onResume. It is cleared before it runs, and it runs only when
     * AppUtils.isForeground() and AppUtils.isFeatureEnabled() both return true. Otherwise it is
     * dropped.
     */
    var pendingRunnable: Runnable? = null

    /**
     * Replaced on each call to registerBackendMakeLifecycle, so at most one instance observes this
     * activity's lifecycle at a time.
     */
    var backendMakeLifecycle: BackendMakeNotifyLifecycle? = null


    var popupView: BasePopupView? = null

    /**
     * Kept so that playBackgroundVideo can detach the previous listener before it adds a new one.
     * Without this, repeated calls would stack listeners on the one shared player.
     */
    private var backgroundPlayerListener: Player.Listener? = null



    /**
     * Tears down any earlier observer first: it calls its onDestroy with this activity, then
     * removes it from the lifecycle. Only then does it create and register a new one. onCreate
     * calls this last.
     */
    fun registerBackendMakeLifecycle() {
        backendMakeLifecycle?.let {
            it.onDestroy(this)
            lifecycle.removeObserver(it)
        }

        backendMakeLifecycle = BackendMakeNotifyLifecycle(this)
        lifecycle.addObserver(backendMakeLifecycle!!)
    }

    /**
     * Created in onCreate before the list is set up. Read it through requireStickerAdapter, which
     * throws while it is still null.
     */
    var stickerAdapter: StickerManagerAdapter? = null

    /**
     * Attached to rvStickers in onCreate with dragCallback, which gives vertical drag only.
     */
    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Passed as the last argument to the view model's startMake in the non-export branch of
     * startMake.
     */
    var isSaveEnabled: Boolean = true

    /**
     * Inflated on first access. onCreate touches it first, through setContentView, so every later
     * viewBinding() call reuses the same views.
     */
    val binding: ActivityMediaEditBinding by lazy {
        ActivityMediaEditBinding.inflate(layoutInflater)
    }

    val viewModel: MediaEditViewModel by viewModels()

    /**
     * Maps each text sticker's hashCode to a copy of its style, taken when the text panel opens.
     * It is emptied again when the panel closes.
     */
    var textConfigs = hashMapOf<Int, TextStyle>()

    /**
     * Starts at -1. On result 1010 the canvas sticker with this id is removed before the new
     * background video is applied.
     */
    var selectedStickerId: Long = -1



    /**
     * The accessor that the companion helpers use for every view lookup.
     */
    fun viewBinding(): ActivityMediaEditBinding = binding

    /**
     * Behaves like a lateinit read: it returns the adapter, or throws
     * UninitializedPropertyAccessException with a message naming mStickerAdapter if onCreate has
     * not created it yet.
     */
    fun requireStickerAdapter(): StickerManagerAdapter = stickerAdapter ?: throw UninitializedPropertyAccessException(
        "lateinit property mStickerAdapter has not been initialized"
    )

    /**
     * A failed load is ignored silently. A successful result is added
     * to the canvas.
     */
    fun addImageSticker(path: String) {
        // The LiveData is observed with this activity as owner, so the sticker is added only while
        // the activity is at least started.
        editViewModel().loadImageSticker(this, path).observe(this) {
            if (it.isSuccess) {
                viewBinding().svDorleBex.addSticker(it.getOrNull() as Sticker)
            }
        }
    }

    /**
     * Same flow as addImageSticker, but through loadVideoSticker. A failed result adds nothing,
     * and there is no error message.
     */
    fun addVideoSticker(path: String) {
        editViewModel().loadVideoSticker(this, path).observe(this) {
            if (it.isSuccess) {
                viewBinding().svDorleBex.addSticker(it.getOrNull() as Sticker)
            }
        }
    }


    fun editViewModel() = viewModel

    /**
     * Read once, on first use. It can be null; onCreate puts "" in its place before passing it to
     * the background fragment.
     */
    private val fromTypeLazy = lazy {
        intent.getStringExtra("params:from_type")
    }

    /**
     * Falls back to "unknow" when the extra is missing. The value builds the analytics event name
     * in onCreate and is returned by fromFunc.
     */
    private val fromFuncLazy = lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    /**
     * Turns the Parcelable array into VideoExtData, element by element, and yields null when the
     * extra is absent. An element of any other type throws ClassCastException at the cast.
     */
    private val videoArrayLazy = lazy {
        intent.getParcelableArrayExtra("video_array")?.map {
            it as VideoExtData
        }?.toTypedArray()
    }

    /**
     * Shows the local-background container, then sets filtering and chooseMode 0 on the
     * PictureSelectionConfig instance before querying all local media folders. When the query
     * completes, the folder list goes to TabSetupCoroutine in the activity's lifecycleScope.
     */
    fun pickLocalBackground(context: Context) {
        viewBinding().clAddLocalBackground.setVisible(true)
        val options = PictureSelectionConfig.getInstance().also {
            it.isFilterInvalidFile = true
            it.chooseMode = 0
        }
        LocalMediaPageLoader(context, options).loadAllMedia(object : OnQueryDataResultListener<LocalMediaFolder>() {
            override fun onComplete(result: MutableList<LocalMediaFolder>) {
                val files = arrayListOf<LocalMediaFolder>()
                lifecycleScope.launch {
                    // one tab and one page per album
                    TabSetupCoroutine(result, this@MediaEditActivity, mutableListOf())()
                }
            }
        })


    }


    /**
     * With skip true it returns before touching anything. Otherwise it clears the still
     * background, shows the player view, loads the path as an endlessly repeating item and
     * prepares it without auto-play. Playback starts only from the ready callback below, or later
     * from onResume, so a video prepared while the screen is not resumed stays paused until then.
     */
    fun playBackgroundVideo(videoPath: String, skip: Boolean) {
        val exoPlayer = viewBinding().exoImageBg.exoPlayer
        if (skip) {
            return
        }
        viewBinding().ivBackground.setImageDrawable(null)
        viewBinding().exoImageBg.visible()
        exoPlayer.setMediaItem(MediaItem.fromUri(videoPath))
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.playWhenReady = false
        exoPlayer.prepare()
        // Detaches the previous call's listener. Otherwise every earlier listener would keep
        // resizing cardView and calling play on the same player.
        backgroundPlayerListener?.let { exoPlayer.removeListener(it) }
        backgroundPlayerListener = object : Player.Listener {

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Keeps cardView at the video's aspect ratio, relative to the root view. Example:
                // a 1080x1920 video gives cardView a 9:16 shape.
                viewBinding().cardView.setAspectRatio(videoSize.width, videoSize.height, viewBinding().root)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // 3 为就绪状态，页面可见时才开始播放
                if (playbackState == Player.STATE_READY) {
                    // Covers the case where the player becomes ready after onResume. If it became
                    // ready earlier, onResume's own play call starts it instead.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        exoPlayer.play()
                    }
                }
            }
        }
        exoPlayer.addListener(backgroundPlayerListener!!)
        // Loads the video path into sivBackground and uses whatever drawable it already shows as
        // the placeholder, so the previous image stays on screen until the load finishes.
        viewBinding().sivBackground.apply {
            val placeholder = drawable
            val request = Glide.with(this@MediaEditActivity).asDrawable().load(videoPath)
                .apply(RequestOptions())
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            request.into(this)
        }


    }


    /**
     * Flips the panel whose view id matches panelId and passes the negated tag to that panel's
     * toggle. Example: flMannequin.tag false gives toggleMannequinPanel(true), which expands it.
     * Each tag must already hold a Boolean, as onCreate sets up, or the cast throws. An id that
     * matches no panel does nothing.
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
     * Each toggle passes exactly two ints, the start and end height, which become the
     * ValueAnimator's range at its default duration. The update callback receives every
     * intermediate value. doOnEnd also fires after a cancel, because Android calls onAnimationEnd
     * after onAnimationCancel.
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


    /**
     * Puts the layout back into its base state at once, without animation. The bottom menu returns
     * to full height with no offset and its tag set to false. The background panel collapses to
     * height 0 with tag false. The outer container is sized to the menu height plus dp_10, and the
     * add-background icon and label return to their unselected look.
     */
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
            setTextColor(AppUtils.getColorRes(R.color.color_ff000000))
        }


    }

    /**
     * Shares its pattern with the other panel toggles. The arrow points down when the panel opens
     * and up when it closes, and on close ivPanelArrow's tag records this panel's id. The tag is
     * written before the animation starts, so a toggle during the animation already sees the new
     * state. This one also highlights the add-background icon and label, and runs 0 to
     * bgPanelHeight to open or the reverse to close.
     */
    fun toggleAddBgPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        viewBinding().ivAddBg.setImageResource(
            if (expanded) R.mipmap.ic_result_change_add_bg_select else R.mipmap.ic_result_change_add_bg
        )
        viewBinding().tvAddBg.setTextColor(AppUtils.getColorRes(if (expanded) R.color.color_FFFFAF07 else R.color.color_ff000000))
        val panel = viewBinding().flAddBackground
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, bgPanelHeight) else arrayOf(bgPanelHeight, 0)
        animatePanel(AnimatedMarginUpdater(panel, this), onEnd, values[0], values[1])
    }

    /**
     * The same toggle pattern for the dynamic-sticker panel. It animates between 0 and
     * stickerPanelHeight, and the updater also receives the expanded flag.
     */
    fun toggleDynamicStickerPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flDynamicStickers
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, stickerPanelHeight) else arrayOf(stickerPanelHeight, 0)
        animatePanel(LayoutAnimationUpdate(panel, expanded, this), onEnd, values[0], values[1])
    }

    /**
     * The same toggle pattern for the local-background panel, between 0 and localBgPanelHeight.
     */
    fun toggleLocalBgPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().clAddLocalBackground
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, localBgPanelHeight) else arrayOf(localBgPanelHeight, 0)
        animatePanel(AnimatorUpdateListener(panel, expanded, this), onEnd, values[0], values[1])
    }


    /**
     * The same toggle pattern for the user panel, between 0 and userPanelHeight. This is the only
     * panel height declared as val.
     */
    fun toggleUserPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flAddUser
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, userPanelHeight) else arrayOf(userPanelHeight, 0)
        animatePanel(AnimationUpdateListener(panel, expanded, this), onEnd, values[0], values[1])
    }


    /**
     * Opening snapshots every text sticker's config, keyed by the sticker's hashCode. Closing
     * clears that snapshot and removes each text sticker whose text is null or empty. This
     * cleanup runs even when the panel is already closed.
     */
    fun toggleTextPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        if (expanded) {
            // 展开时保存当前文字贴纸的配置
            textConfigs.clear()
            // filter builds a separate list, so the loop walks a snapshot rather than the canvas's
            // own sticker list.
            val textStickers = viewBinding().svDorleBex.stickers.filter { it.isText() }
            for (sticker in textStickers) {
                textConfigs[sticker.hashCode()] = (sticker as TextSticker2).style.copy()
            }
        } else {
            currentTextSticker = null
            // Hands null to the view model, because currentTextSticker was cleared on the line
            // above.
            editViewModel().setResult(currentTextSticker)
            textConfigs.clear()
            val textStickers = viewBinding().svDorleBex.stickers.filter { it.isText() }
            for (sticker in textStickers) {
                // Removing from the canvas inside this loop does not disturb it, because the loop
                // iterates the filtered copy.
                if ((sticker as TextSticker2).style.text.isNullOrEmpty()) {
                    viewBinding().svDorleBex.remove(sticker)
                }
            }
        }
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        // Returning here, after the cleanup, means a close request for a panel that is already
        // closed fixes the arrow icon and drops empty text stickers. It does not animate from
        // textPanelHeight down to 0 again.
        if (!expanded && !(viewBinding().flAddText.tag as Boolean)) {
            return
        }
        val panel = viewBinding().flAddText
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, textPanelHeight) else arrayOf(textPanelHeight, 0)
        animatePanel(LayoutAnimationUpdateSecond(panel, expanded, this), onEnd, values[0], values[1])
    }

    /**
     * The same toggle pattern for the mannequin panel, between 0 and mannequinPanelHeight.
     */
    fun toggleMannequinPanel(expanded: Boolean = false, onEnd: () -> Unit = {}) {
        viewBinding().ivPanelArrow.setImageResource(if (expanded) R.drawable.ic_down else R.drawable.ic_up)
        val panel = viewBinding().flMannequin
        if (!expanded) {
            viewBinding().ivPanelArrow.tag = panel.id
        }
        panel.tag = expanded
        val values = if (expanded) arrayOf(0, mannequinPanelHeight) else arrayOf(mannequinPanelHeight, 0)
        animatePanel(LayoutAnimationUpdateAlt(panel, expanded, this), onEnd, values[0], values[1])
    }

    /**
     * Hiding the player view also stops the lifecycle callbacks from touching it, because onPause,
     * onResume and onStop act only while the view is visible.
     */
    fun stopBackgroundVideo() {
        viewBinding().exoImageBg.exoPlayer.stop()
        viewBinding().exoImageBg.gone()
    }

    /**
     * Sets only the arrow's icon and tag, with no animation. A panelId of -1 leaves the tag as it
     * was.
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
     * (sourceType 3) or when at least one video (mode 4) or dynamic (mode 5) sticker is on the canvas.
     */
    fun updateResolutionButton() {
        val stickers = viewBinding().svDorleBex.stickers
        val bean = dorleBexBean ?: return
        val editableCount = stickers.count {
            it.isVideo() || it.isDynamic()
        }
        // Examples: sourceType 1 with no matching stickers hides tvResolution, while one matching
        // sticker, or sourceType 3, shows it.
        val isBackendShowResult = bean.sourceType == 3 || editableCount != 0

        viewBinding().tvResolution.apply {
            setVisible(isBackendShowResult)
        }
        viewBinding().flBackEndContent.apply {
            if (this.visibility == View.VISIBLE) {
                // The tip refresh is posted, so it runs on a later main-loop pass, after the
                // visibility change above has been applied.
                viewBinding().root.post {
                    updateBackEndTips(this@MediaEditActivity)
                }
            }


        }

    }


    /**
     * Acts only on RESULT_OK. Code 1000 adds one image sticker. 1001 swaps the selected sticker
     * for a cut-out image. 10002 and 10003 add a list of image or video stickers. 1004 reloads
     * video extras, and 1010 switches to a video background. Other codes, or any other result
     * code, change nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Requires the returned intent and its "path" extra; the !! operators throw if either
            // is missing.
            addImageSticker(intent!!.getStringExtra("path")!!)

        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            val resultImagePath = intent?.getStringExtra("result_path")
            val url = intent?.getStringExtra("crop_path")
            val originalPath = intent?.getStringExtra("original_path")
            // getIntExtra falls back to 0, so these two are null only when the intent itself is
            // null.
            val stickerNums = intent?.getIntExtra("sticker_nums", 0)
            val stickerType = intent?.getIntExtra("sticker_type", 0)

            // Any missing piece ends the handling here, before a sticker is built, so the canvas
            // stays unchanged.
            if (stickerNums == null) return
            if (stickerType == null) return
            if (url == null) return
            if (originalPath == null) return
            if (resultImagePath == null) return


            // The image is decoded from the crop_path extra. A sticker_type of 0 uses the
            // one-argument constructor, and any other value is passed through as the second
            // argument.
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
            // Carries the result path, the original path and sticker_nums (as layer) on the new
            // sticker.
            sticker.data = resultImagePath
            sticker.extraData = originalPath
            sticker.layer = stickerNums.toInt()
            viewBinding().svDorleBex.apply {

                // Replaces the selected sticker in place. The new one takes over its matrix, its
                // flips and its slot in the sticker list, so position, size and layer order are
                // kept. When nothing is selected (no current sticker), the result is dropped.
                this.currentSticker?.also { cur ->
                    val canvasWidth = this.width
                    val canvasHeight = this.height
                    val nowMatrix = cur.matrix
                    sticker.matrix.set(nowMatrix)
                    sticker.flippedVertically = cur.flippedVertically
                    sticker.flippedHorizontally = cur.flippedHorizontally
                    val index = this.stickers.indexOf(cur)

                    this.stickers[index] = sticker
                    this.currentSticker = sticker
                    this.invalidate()
                }
            }


        } else if (requestCode == 10002 && resultCode == RESULT_OK) {

            // The extra is cast without a check to a list of (path, type) pairs. Type 0 adds an
            // image sticker, type 1 a video sticker, and any other type is skipped.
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
            // Handled exactly like 10002: each entry is added as a new sticker, and no existing
            // sticker is removed here.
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
            // Clears select on every returned entry before the array goes to VideoExtLoader. A
            // missing array reaches the loader as null.
            val videoBeans: Array<VideoExtData>? = intent?.getParcelableArrayExtra(
                "video_array"
            )?.toList()?.map { it as VideoExtData }?.toTypedArray()?.apply {
                this.forEach {
                    it.select = false

                }
            }

            lifecycleScope.launch {
                VideoExtLoader(videoBeans, this@MediaEditActivity).load()
            }
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The previously selected sticker is removed first. The first returned video then
            // becomes the looping background, the sound controls appear, and dorleBexBean is
            // replaced with level 2 and sourceType 3. updateResolutionButton runs whether or not
            // the array was present, and with sourceType 3 it shows the resolution button.
            editViewModel().removeStickerById(viewBinding().svDorleBex, selectedStickerId)
            intent?.getParcelableArrayExtra(
                "video_array"
            )?.toList()?.map { it as VideoExtData }?.toTypedArray()?.also {
                playBackgroundVideo(
                    it[0].videoPath, false

                )
                viewBinding().tvBgSoundControl.visible()
                viewBinding().ivBackgroundSound.visible()
                val startupUrl = it[0].videoPath
                dorleBexBean = DorleBexBean(level = 2, sourceType = 3, backgroundVideoUrl = startupUrl)
            }
            updateResolutionButton()
        }
    }

    /**
     * super is not called, so back does not leave this screen directly. It builds an exit dialog
     * from seg_result_change_exit_dialog instead. Only the confirm listener receives the activity;
     * the cancel listener gets just its view, the interval and the dialog.
     */
    override fun onBackPressed() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.seg_result_change_exit_dialog,
            null
        )
        val tvCancel = view.findViewById<TextView>(R.id.tv_exit_edit_cancel)!!
        val tvConfirm = view.findViewById<TextView>(R.id.tv_exit_edit_confirm)!!
        val dialog = AlertDialog.Builder(this).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
        tvConfirm.setOnClickListener(ExitConfirmClickListener(tvConfirm, 300L, dialog, this))
        tvCancel.setOnClickListener(ExitCancelClickListener(tvCancel, 300L, dialog))
        // nothing to do on dismiss
        dialog.setOnDismissListener { }
        dialog.setOnShowListener(MediaEditShowListener(this))
        dialog.setView(view)
        dialog.show()
    }

    /**
     * The order matters. Content is set before any view lookups. The panel tags are set before any
     * toggle reads them. registerBackendMakeLifecycle runs last, after the views and listeners
     * exist.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initStatusBar()
        setContentView(viewBinding().root)
        ImmersionBar.with(this).statusBarDarkFont(true).init()


        dorleBexBean = intent.getParcelableExtra<DorleBexBean>(
            "image_bean_parcelable"
        )


        imageBean = intent.getParcelableExtra<ImageBean>(
            "data_bean_parcelable"
        )



        // Defaults keep the fragment arguments non-null even when the extras were missing.
        val currentImageBean = dorleBexBean ?: DorleBexBean()
        val currentImageResultBean = imageBean ?: ImageBean()
        val fromType = fromTypeLazy.value ?: ""
        val bgFragment = BackgroundPanelFragment().apply {
            arguments = Bundle().apply {
                putParcelable("image_deal_bean", currentImageBean)
                putParcelable(
                    "image_bean", currentImageResultBean
                )
                putString("from_type", fromType)
            }
            listener = BackgroundChangeListener(this@MediaEditActivity)
        }
        // Each panel fragment goes into its own container through replace and commit. commit is
        // asynchronous, so the fragments attach after this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_background_container, bgFragment)
            .commit()

        val mannequinFragment = MannequinPanelFragment().apply {
            listener = MannequinCallback(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_mannequin_container, mannequinFragment).commit()

        val addTextFragment = AddTextPanelFragment().apply {
            arguments = Bundle()
            listener = StickerEditCallback(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_text_container, addTextFragment)
            .commit()

        val textStickerObserver = RefreshStickerAction(this)
        // Text sticker events from the view model go to RefreshStickerAction, and make-state
        // updates further down go to MakeProgressObserver. Both observe with this activity as
        // lifecycle owner.
        editViewModel().textStickerEvent.observe(this) { textStickerObserver(it) }

        val dynamicStickersFragment = AddDynamicStickersFragment().apply {
            listener = MediaEditCallback(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_dynamic_stickers_container, dynamicStickersFragment).commit()
        val userFragment = MediaEditPanelFragment().apply {
            listener = MediaEditListener(this@MediaEditActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_add_user_container, userFragment)
            .commit()
        val makeStateObserver = MakeProgressObserver(this)
        editViewModel().makeStateData.observe(this) { makeStateObserver(it) }

        // The back-end views start hidden. Because flBackEndContent is gone, the
        // updateResolutionButton call below sets the resolution button but does not post a tip
        // refresh.
        viewBinding().tvBackEndCount.gone()
        viewBinding().lavBackEndMake.gone()
        viewBinding().ivBackEndReplace.gone()
        viewBinding().flBackEndContent.gone()
        viewBinding().llBackEndTips.gone()
        updateResolutionButton()
        viewBinding().ivBack.setOnClickListener(BackClickListener(viewBinding().ivBack, 300L, this))

        viewBinding().flBackEndContent.setOnClickListener(
            MediaEditBackClickListener(viewBinding().flBackEndContent, 300L, this)
        )
        viewBinding().llBackEndTips.setOnClickListener(
            DebouncedClickListener(viewBinding().llBackEndTips, 300L, this)
        )

        // The event name is the from_func extra plus "_bj". Example: with no extra it is
        // "unknow_bj".
        Analytics.track("${fromFuncLazy.value}_bj")

        val videoBeans = videoArrayLazy.value


        // The video extras from the intent are loaded asynchronously. A missing array reaches the
        // loader as null.
        lifecycleScope.launch {
            VideoExtLoader(videoBeans, this@MediaEditActivity).load()
        }

        // Each entry of type 0 loads as an image sticker. Any other type loads as a video sticker.
        // Results go to StickerResultCallback or ForegroundResultCallback, not to addImageSticker
        // or addVideoSticker.
        intent.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")?.also {
            if (it.isNotEmpty()) {
                for (item in it) {
                    if (item.type == 0) {
                        val path = item.path
                        val imageObserver = StickerResultCallback(this)
                        editViewModel().loadImageSticker(this, path).observe(this) { result ->
                            imageObserver(result)
                        }
                    } else {
                        val path = item.path
                        val videoObserver = ForegroundResultCallback(this)
                        editViewModel().loadVideoSticker(this, path).observe(this) { result ->
                            videoObserver(result)
                        }
                    }
                }
            }
        }
        // Picks one of three backgrounds. A non-empty backImage with sourceType other than 3 gives
        // an image background plus the foreground task. sourceType 3 gives the looping video.
        // Anything else shows transparentView. Trace for a null bean: the first test fails because
        // the backImage check sees null as empty, the second fails because null is not 3, so the
        // third branch runs.
        dorleBexBean.run {
            if (!this?.backImage.isNullOrEmpty() && this?.sourceType != 3) {
                stopBackgroundVideo()
                viewBinding().tvBgSoundControl.gone()
                viewBinding().ivBackgroundSound.gone()

                lifecycleScope.launch {
                    LoadForegroundStickerTask(
                        this@MediaEditActivity
                    )()
                }
            } else if (this?.sourceType == 3) {

                // Non-null here, because this?.sourceType == 3 cannot hold when the bean is null.
                val bean = dorleBexBean!!
                playBackgroundVideo(
                    bean.backgroundVideoUrl, false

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
        // ToggleStickerPanels runs 200 ms after this point, posted on clStickList.
        viewBinding().clStickList.postDelayed(ToggleStickerPanels(this), 200L)
        //初始化贴纸视图

        val deleteIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_remove),
            1
        )
        // Each canvas icon gets its own listener. Delete, sound and border listeners receive the
        // activity. Duplicate receives the sticker view. Zoom and flip listeners take no
        // arguments.
        deleteIcon.listener = RemoveIconEvent(this)
        val scaleIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_scale),
            3
        )
        scaleIcon.listener = ZoomIconEvent()

        val replaceIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_copy),
            0
        )
        replaceIcon.listener = DuplicateIconEvent(viewBinding().svDorleBex)

        val flipIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_mirror),
            2
        )
        flipIcon.listener = FlipHorizontallyEvent()

        // The sound icon takes two drawables, one for sound on and one for sound off.
        val soundIcon = ToggleSticker(
            ContextCompat.getDrawable(this, R.drawable.ic_sound_open),
            ContextCompat.getDrawable(this, R.drawable.ic_sound_close), 4
        )
        soundIcon.listener = SoundIconEvent(this)


        // The right-border icon (kind 5: middle of the right edge) opens the person edit page.
        val borderIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.mipmap.ic_sticker_right_border),
            5
        )
        borderIcon.listener = PersonEditStickerListener(this@MediaEditActivity)

        viewBinding().svDorleBex.apply {
            // Installs the six icons on the canvas, then redraws so they take effect.
            icons = listOf(
                deleteIcon,
                scaleIcon,
                flipIcon,
                replaceIcon,
                soundIcon,
                borderIcon
            )

            invalidate()
            // The label sticker uses black, centred text on top_text_sticker_bg. Its size is 11
            // converted by toPixels, and textSize is copied from the paint so both agree.
            val editIcon = BackgroundTextSticker(this.context)
            labelSticker = editIcon
            editIcon.apply {
                textPaint.color = Color.BLACK
                setBackground(resources.getDrawable(R.drawable.top_text_sticker_bg))
                alignment = Layout.Alignment.ALIGN_CENTER
                textPaint.textSize = toPixels(11.0f)
                textSize = textPaint.textSize
            }
        }
        viewBinding().svDorleBex.setOnStickerOutOfBoundListener(OutSideTipListener(this))

        // Created before the list is wired, so every requireStickerAdapter call below returns
        // instead of throwing.
        stickerAdapter = StickerManagerAdapter()
        val padding = hashMapOf(
            "bottom_space" to AppUtils.dimen(R.dimen.dp_10)
        )

        viewBinding().rvStickers.addItemDecoration(
            SpaceItemDecoration(
                padding
            )
        )
        viewBinding().rvStickers.adapter = requireStickerAdapter()
        // dragCallback is a property initialised when the activity is constructed, so it already
        // exists here.
        itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(viewBinding().rvStickers)
        // The adapter's four hooks handle item taps, long holds (which start drags), the
        // visibility toggle and item edits.
        requireStickerAdapter().onItemClick = StickerSelectHandler(this)
        requireStickerAdapter().onHoldListener = ItemDragStarter(this)
        requireStickerAdapter().onWatchToggle = StickerFlagUpdater(this)
        requireStickerAdapter().onItemEdit = StickerItemSoundListener(this)
        // These tags must be Booleans before any toggle casts them. The background panel starts
        // marked open, every other panel starts closed, and the arrow's tag points at the
        // background panel.
        viewBinding().llBottomMenu.tag = true
        viewBinding().flAddBackground.tag = true
        viewBinding().clAddLocalBackground.tag = false
        viewBinding().flMannequin.tag = false
        viewBinding().flDynamicStickers.tag = false
        viewBinding().flAddText.tag = false
        viewBinding().flAddUser.tag = false
        viewBinding().ivPanelArrow.tag = viewBinding().flAddBackground.id

        try {

            // Builds the page_show parameters as JSON and converts them to a map for
            // Analytics.track. Any exception in this block is caught and ignored, and the separate
            // JSON report below runs either way.
            val params = JSONObject()
            params.put("page", "result_change")
            Analytics.track("page_show", params.keys().asSequence().associateWith { params.opt(it) })
        } catch (e: Exception) {

        }
        EventReporter.instance.reportJsonEvent("edit_page_show", JSONObject().put("page", "result_change"))

        viewBinding().tvResolution.apply {

            // The button label comes from the view model. Taps go to VideoParamClickListener.
            text = editViewModel().resolutionText()
            setOnClickListener(VideoParamClickListener(this, 300L, this@MediaEditActivity))
        }

        viewBinding().ivClosePanel.setOnClickListener(
            ThrottledClickListener(viewBinding().ivClosePanel, 300L, this)
        )

        // Both background-sound controls start in the selected state.
        viewBinding().tvBgSoundControl.isSelected = true
        viewBinding().tvBgSoundControl.setOnClickListener(
            BgSoundClickListener(viewBinding().tvBgSoundControl, 300L, this)
        )


        viewBinding().ivBackgroundSound.isSelected = true
        viewBinding().ivBackgroundSound.setOnClickListener(
            BackgroundSoundClickListener(viewBinding().ivBackgroundSound, 300L)
        )


        // Save uses a 1000 ms interval, where the other click listeners here use 300 ms.
        viewBinding().tvSave.setOnClickListener(DebouncedClickListener2(viewBinding().tvSave, 1000L, this))
        viewBinding().svDorleBex.setOnStickerOperationListener(StickerEventListener(this))
        viewBinding().svDorleBex.apply {
            postInvalidate()
        }


        viewBinding().clStickList.setOnClickListener(
            ResultPanelToggleListener(viewBinding().clStickList, 300L, this)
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




        registerBackendMakeLifecycle()


    }

    /**
     * Stops and releases the background player. After release it cannot play again, and no later
     * code in this class touches it.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding().exoImageBg.exoPlayer.stop()
        viewBinding().exoImageBg.exoPlayer.release()

    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only while the video view is visible and playing.
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                if (it.isPlaying) {
                    it.pause()
                }

            }

        }

    }

    override fun onResume() {
        super.onResume()
        // The pending runnable runs at most once. It is cleared before running, and if the app is
        // not in the foreground, or the member page was left without membership, it is dropped.
        pendingRunnable?.let {
            pendingRunnable = null
            if (AppUtils.isForeground() && AppUtils.isFeatureEnabled()) {
                it.run()
            }
        }
        // Resumes a visible player that is not playing. Together with the ready listener in
        // playBackgroundVideo, this starts playback whichever comes first, readiness or resume.
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                if (!it.isPlaying) {
                    it.play()
                }

            }
        }

    }

    /**
     * Same visibility and isPlaying check as onPause, so a player that is already paused is left
     * alone.
     */
    override fun onStop() {
        super.onStop()
        viewBinding().exoImageBg.exoPlayer.let {
            if (viewBinding().exoImageBg.visibility == View.VISIBLE) {
                if (it.isPlaying) {
                    it.pause()

                }

            }

        }

    }

    /**
     * Helpers here take the activity as an explicit parameter and reach its views through
     * viewBinding().
     */
    companion object {
        const val defaultIndex = 0

        /**
         * Opens the image selector into flFragmentContainer with mode 0. OpenPanelCallback is
         * built with the index and the activity.
         */
        @JvmStatic
        fun openPanelFragment(activity: MediaEditActivity, index: Int) {
            activity.showImageSelector(
                0,
                activity.viewBinding().flFragmentContainer.id,
                function = OpenPanelCallback(index, activity)
            )
        }

        @JvmStatic
        fun fromFunc(activity: MediaEditActivity): String {
            return activity.fromFuncLazy.value
        }

        /**
         * Tips show only when AppPrefs.isBackendMakeShowTipsFirst is true and flBackEndContent is
         * visible. Their text depends on whether lavBackEndMake is animating. Whatever the pref, a
         * running animation keeps its view shown with ivBackEndReplace hidden. A stopped one is
         * set to progress 0.67, hidden, and replaced by ivBackEndReplace.
         */
        @JvmStatic
        fun updateBackEndTips(activity: MediaEditActivity) {
            val backendEnabled = AppPrefs.isBackendMakeShowTipsFirst
            val making = activity.viewBinding().lavBackEndMake.isAnimating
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
            // Only video (mode 4) and dynamic (mode 5) stickers count here; the same test drives
            // updateResolutionButton.
            val hasEditableSticker = stickers.any { it.isVideo() || it.isDynamic() }
            // Traces: no matching stickers and sourceType 1 with a bean shows the progress dialog
            // and calls the view model's startMake. sourceType 3 falls through to the export. A
            // null bean with no matching stickers passes the sourceType test (null is not 3) and
            // reaches the toast.
            if (!hasEditableSticker) {
                if (activity.dorleBexBean?.sourceType != 3) {
                    val bean = activity.dorleBexBean
                    if (bean != null) {
                        ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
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
            // Editable stickers or a video source go to the video export. A null dorleBexBean
            // starts nothing.
            activity.dorleBexBean?.let {
                activity.lifecycleScope.launch {
                    ExportCoroutine(activity, it).export()
                }
            }
        }

        /**
         * The dialog is tagged with the current time in milliseconds, so each show gets its own
         * tag. The editing flag decides how TextInputConfirmAction applies the text.
         */
        @JvmStatic
        fun showTextInputDialog(activity: MediaEditActivity, text: String, editing: Boolean) {
            val dialog = TextAddDialogFragment()
            dialog.text = text
            dialog.onTextSubmit = TextInputConfirmAction(editing, activity, dialog)
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }

        /**
         * fraction scales the title space height and sets the title bar alpha, and the tips alpha
         * too when they are visible. Example: titleSpaceHeight 108 px and fraction 0.33 gives
         * 35.64, truncated to 35 px.
         */
        @JvmStatic
        fun updateTitleAlpha(activity: MediaEditActivity, fraction: Float) {
            activity.viewBinding().titleSpace.setHeight((activity.titleSpaceHeight * fraction).toInt())
            activity.viewBinding().titleBar.alpha = fraction
            if (activity.viewBinding().llBackEndTips.visibility == View.VISIBLE) {
                activity.viewBinding().llBackEndTips.alpha = fraction
            }
        }

        @JvmStatic
        fun toggleStickerSelection(activity: MediaEditActivity, sticker: Sticker?, list: List<Sticker>) {
            // Only DrawableSticker2 taps do anything. Tapping one that is already touched just
            // clears its own flag.
            if (sticker is DrawableSticker2) {
                val index = list.indexOf(sticker)
                if (sticker.touched) {
                    sticker.touched = false
                } else {
                    // Selecting clears touched on every other video sticker and sets it only on
                    // the tapped one. If the tapped sticker is not a video sticker, or is not in
                    // the list (index -1), nothing ends up selected.
                    list.forEachIndexed { position, item ->
                        if (item.isVideo() && item is DrawableSticker2) {
                            // Video stickers that were touched are cleared. An untouched one
                            // becomes touched only if its position equals the tapped index.
                            if (item.touched) {
                                item.touched = false
                            } else {
                                item.touched = position == index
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
            // Writes the extras under the same keys that onCreate and the lazy properties read
            // back.
            val intent = Intent(activity, MediaEditActivity::class.java)
            intent.putExtra("pic_common_bean_list", list)
            // The cast makes putExtra pick the Parcelable-array overload, which videoArrayLazy
            // reads with getParcelableArrayExtra.
            intent.putExtra("video_array", datas as Array<out Parcelable>?)
            intent.putExtra("image_bean_parcelable", bean)
            intent.putExtra("data_bean_parcelable", imageBean)
            intent.putExtra("params:from_type", fromType)
            intent.putExtra("params:from_func", funcFrom)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun applyMannequin(activity: MediaEditActivity, bean: MannequinBean?) {
            // A null bean adds nothing.
            bean ?: return
            // Loads the mannequin in the activity's lifecycleScope.
            activity.lifecycleScope.launch {
                MannequinLoadJob(activity, bean).load()
            }
        }

        /**
         * A null or empty path shows file_not_exist. Any other path goes to ImageLoadCallback with
         * 0 as the second argument.
         */
        @JvmStatic
        fun applyBackgroundPath(activity: MediaEditActivity, path: String?) {
            if (TextUtils.isEmpty(path)) {
                activity.showToast(R.string.file_not_exist)
            } else {
                activity.lifecycleScope.launch {
                    ImageLoadCallback(activity)(path, 0)
                }
            }
        }

        /**
         * Opens the picker with the camera shown and request code 10002. onActivityResult handles
         * that code by adding each returned path as a sticker.
         */
        @JvmStatic
        fun openMediaPicker(activity: MediaEditActivity) {
            activity.pickImages(
                0,
                activity.viewBinding().flFragmentContainer.id,
                showCamera = true,
                function = MediaSelectHandler(activity, 10002)
            )
        }

        @JvmStatic
        fun addStickers(activity: MediaEditActivity, list: ArrayList<*>?, index: Int) {
            // The pictures are copied and cut out; the stickers come back through onActivityResult.
            val paths = ArrayList(list.orEmpty().map { it.toString() })
            activity.lifecycleScope.launch {
                CopyFilesAndStartMake(paths, index, activity).invoke()
            }
        }
    }

    /**
     * Allows vertical drags only. Swiping is switched off by isItemViewSwipeEnabled.
     */
    private val dragCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {

            // Swaps the two adapter rows and the canvas stickers at the same two indices, so this
            // relies on list row order matching the canvas's sticker order. Example: dragging row
            // 2 onto row 1 swaps items 2 and 1 and stickers 2 and 1, which changes their draw
            // order.
            val fromPosition = viewHolder.absoluteAdapterPosition
            val toPosition = target.absoluteAdapterPosition

            requireStickerAdapter().apply {
                Collections.swap(items, fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
            }
            // 同步贴纸视图中的层级顺序
            val stickerView = viewBinding().svDorleBex
            if (stickerView.stickers.size >= fromPosition && stickerView.stickers.size >= toPosition) {
                Collections.swap(stickerView.stickers, fromPosition, toPosition)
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
            // Acts only when a drag starts with a view holder present; idle and swipe states are
            // ignored.
            if (viewHolder?.itemView != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val position = viewHolder.absoluteAdapterPosition
                if (position >= 0 && position < requireStickerAdapter().items.size) {
                    val item = requireStickerAdapter().items[position]
                    // The drag start also makes the matching canvas sticker current. The match
                    // uses both id (createTime) and number (layer), because one id alone may appear
                    // more than once.
                    val sticker = viewBinding().svDorleBex.stickers
                        .firstOrNull { item.id == it.createTime && item.nameNum == it.layer }

                    if (sticker != null) {
                        viewBinding().svDorleBex.apply {
                            currentSticker = sticker
                            invalidate()
                        }
                    }
                }

                // The adapter's selection is refreshed, and the row's elevation is animated back
                // to 0 over 150 ms.
                requireStickerAdapter().refreshSelection(position)
                ViewCompat.animate(viewHolder.itemView)
                    .setDuration(150)
                    .translationZ(0f)
            }
        }
    }

    /**
     * The open heights, in pixels, that the toggle functions animate to and from. They are read
     * from dimension resources when the activity is constructed.
     */
    var bgPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_106
        )
    var localBgPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var mannequinPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var stickerPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var textPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_166
        )
    var bottomMenuHeight =
        AppUtils.dimen(
            R.dimen.dp_61
        )
    val userPanelHeight =
        AppUtils.dimen(
            R.dimen.dp_257
        )
    var titleSpaceHeight =
        AppUtils.dimen(
            R.dimen.dp_36
        )

    /**
     * Serves a fixed list of fragments for a ViewPager2. createFragment returns the instance
     * already in the list for that position rather than a new one, and the item count is the list
     * size.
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
