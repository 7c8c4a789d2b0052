/*
 * Routes callbacks from many library and app interfaces to one target object captured at
 * construction, so one class can act as camera future resolver, navigation listener, clip-item
 * filter, OAID retry handler, player queue action, tab configurator, scroll listener and swipe
 * listener. Each secondary constructor fixes kind from the static type of its argument. Only
 * attachCompleter and onConfigureTab read kind, because each serves more than one target type.
 * Every other override casts target straight to the one type it handles. An instance must
 * therefore be registered only with the interface that matches its constructor's argument, or the
 * cast throws ClassCastException.
 */
package app.camera

import android.content.ClipData
import android.content.Context
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.VideoCapture
import androidx.camera.core.impl.CameraRepository
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Predicate
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.util2.AppUtils
import app.cylador.render.LottieSource
import adapter.TabPagerAdapter
import action.ActionHolder
import callback.ValueCallback
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.MannequinTab
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.usercenter.AccountDestroyActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity
import gallery.PreviewGesture
import gallery.PreviewHolder
import oaid.OaidCallbacks
import oaid.OaidHelper
import oaid.OaidWorker
import player.Player
import player.PlayerCore
import preview.PreviewController
import segment.SegmentPreviewModel
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ActionDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : CallbackToFutureAdapter.Resolver<Any?>,
    Predicate<Any?>,
    com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener,
    OaidCallbacks.Listener,
    com.airbnb.lottie.b_2,
    NestedScrollView.OnScrollChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    cn.refactor.library.SmoothCheckBox.a_2,
    PreviewController.PreviewListener,
    listeners.ActionQueue.QueueAction,
    picker.PickerCallback.Listener,
    selection.SelectionController.Listener,
    PreviewGesture.SwipeListener,
    widget.ViewListener,
    com.zhongjh.imageedit.view.ImageViewCustom.b_2
{
    // Kinds 0, 1 and 2 feed attachCompleter, which treats any kind other than 0 or 1 as a
    // CameraRepository.
    constructor(target: Camera2CameraControl) : this(kind = 0, target = target)
    constructor(target: AtomicReference<*>) : this(kind = 1, target = target)
    constructor(target: CameraRepository) : this(kind = 2, target = target)
    constructor(target: java.util.function.Predicate<*>) : this(kind = 3, target = target)
    constructor(target: NavController) : this(kind = 4, target = target)
    constructor(target: OaidHelper) : this(kind = 5, target = target)
    constructor(target: LottieSource) : this(kind = 6, target = target)
    constructor(target: MemberActivity) : this(kind = 7, target = target)
    // Kinds 8 and 9 both serve onConfigureTab: kind 8 reads names from the tab list, and any other
    // kind falls through to the TabPagerAdapter branch.
    constructor(target: List<MannequinTab>) : this(kind = 8, target = target)
    constructor(target: TabPagerAdapter) : this(kind = 9, target = target)
    constructor(target: AccountDestroyActivity) : this(kind = 10, target = target)
    constructor(target: VideoPreviewActivity) : this(kind = 11, target = target)
    constructor(target: PlayerCore) : this(kind = 12, target = target)
    constructor(target: SegmentPreviewModel) : this(kind = 13, target = target)
    constructor(target: ValueCallback) : this(kind = 14, target = target)
    constructor(target: PictureSelectorPreviewWeChatStyleActivity) : this(kind = 15, target = target)
    constructor(target: PreviewHolder): this(kind = 16, target = target)
    constructor(target: ActionHolder): this(kind = 17, target = target)

    // On a released swipe, sends a back press to the holder's callback, which closes the preview
    // screen. The velocities are ignored, and nothing happens when the holder has no callback. A
    // non-null callback must be a PicturePreviewActivity or the cast throws.
    override fun onSwipeRelease(view: View, velocityX: Float, velocityY: Float) {
        target as PreviewHolder
        val callback = target.callback
        if (callback != null) {
            (callback as PicturePreviewActivity).onBackPressed()
        }
    }

    // Hands the completer to a static helper of the target's class, chosen by kind, and returns
    // that helper's result, which CallbackToFutureAdapter uses to describe the future.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            0 -> Camera2CameraControl.f((target as Camera2CameraControl), completer)
            1 -> VideoCapture.f((target as AtomicReference<*>),completer)
            else -> CameraRepository.a((target as CameraRepository),completer)
        }
    }

    // Delegates the menu selection to a NavigationUI helper with the captured NavController and
    // returns its Boolean unchanged as the listener's result.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.c((target as NavController),item)
    }

    // Adapts the captured java.util.function.Predicate to the androidx Predicate. The input must
    // be a ClipData.Item, or the cast throws before the test runs.
    override fun test(value: Any?): Boolean {
        return (target as java.util.function.Predicate<ClipData.Item>).test(value as ClipData.Item)
    }

    // Retries the OAID lookup while the result is empty but supported is true. The stored retry
    // count picks the wait; the count is then bumped and the helper is resubmitted to OaidWorker's
    // executor. Example: on the first empty result, count is 0, so it sleeps 2 s, stores 1 and
    // reruns. Once count reaches 3, or the sleep is interrupted, the listener gets null. A
    // non-empty OAID, or supported being false, goes to the listener as is.
    override fun retryOaidCallback(supported: Boolean, oaid: String?) {
        target as OaidHelper
        if (TextUtils.isEmpty(oaid) && supported) {
            // The count lives in shared preferences and this method never resets it, so it
            // persists across calls and process restarts.
            val sp = target.context.getSharedPreferences("openid_sdk_oaid_spf", Context.MODE_PRIVATE)
            val count = sp.getInt("key_retry_count", 0)
            //retry delays: 2, 4, 6s
            val delay = if (count == 0) 2 else if (count == 1) 4 else if (count == 2) 6 else 0
            if (count < 3) {
                try {
                    // Sleeps on the calling thread, which blocks that thread for the whole delay.
                    TimeUnit.SECONDS.sleep(delay.toLong())
                    // apply() updates the in-memory preferences at once, so the resubmitted run
                    // already reads count + 1.
                    sp.edit().putInt("key_retry_count", count + 1).apply()
                    OaidWorker.executor.execute(target)
                    return
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            if (target.listener != null) target.listener!!.onGetOaid(null)
        } else if (target.listener != null) {
            target.listener!!.onGetOaid(oaid)
        }
    }

    // Queued action that passes the core's current media metadata to a listener, which must be a
    // Player.Target.
    override fun invoke(listener: Any?) {
        val target = target
        target as PlayerCore
        listener as Player.Target
        listener.onCoreReady(target.mediaMetadata)
    }

    // position indexes straight into the list or the titles, so it must be below their size. For
    // the adapter, tabTitles.value must be non-null or the !! throws.
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            8 -> {
                target as List<*>
                val item = target[position]
                tab.text = (item as MannequinTab).pictureCategoryName
            }
            else -> {
                target as TabPagerAdapter
                tab.text = target.tabTitles.value!![position]
            }
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Example with a 100 px title bar: scrollY 40 with isLoaded false sets translationY to
        // -60. scrollY 150 then pins the bar at 0 and sets isLoaded, after which further scrolls
        // above 100 change nothing until scrollY drops to 100 or below.
        val target = target
        target as MemberActivity
        // Shows the second tab row once the header has scrolled past the title bar height less 25
        // dp.
        if (scrollY < target.binding.header.height - target.binding.titleBar.height - AppUtils.getDimenPixels(R.dimen.dp_25)) {
            target.binding.llTab1.visibility = View.INVISIBLE
        } else {
            target.binding.llTab1.visibility = View.VISIBLE
        }
        // The second tab pair is selected once the content section is under the title bar and tab
        // row. Each tab and its sticky copy always share one state, and exactly one pair is
        // selected.
        if (scrollY >= target.binding.contentSection.y.toInt() - target.binding.titleBar.height - target.binding.llTab.height) {
            target.binding.tab1.isSelected = false
            target.binding.stickyTab1.isSelected = false
            target.binding.tab2.isSelected = true
            target.binding.stickyTab2.isSelected = true
        } else {
            target.binding.tab1.isSelected = true
            target.binding.stickyTab1.isSelected = true
            target.binding.tab2.isSelected = false
            target.binding.stickyTab2.isSelected = false
        }
        // isLoaded records that the bar is pinned, so the pin runs once per crossing of the
        // threshold.
        if (scrollY > target.binding.titleBar.height && !target.isLoaded) {
            target.isLoaded = true
            target.binding.titleBar.setTranslationY(0.0f)
            target.binding.titleBar.animate()
        } else if (scrollY <= target.binding.titleBar.height || !target.isLoaded) {
            target.isLoaded = false
            target.binding.titleBar.setTranslationY((scrollY - target.binding.titleBar.height).toFloat())
            target.binding.titleBar.animate()
        }
    }
}
