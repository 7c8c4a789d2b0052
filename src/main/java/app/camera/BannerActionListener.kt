/*
 * Bundles many single-method callbacks into one class: camera future resolvers, rotation,
 * interpolation, fragment results, tab configuration, player queue actions and dispatch, and DRM
 * lookup. Each call is forwarded to a target captured at construction, and the constructor chosen
 * fixes kind. Only invoke, attachCompleter and onConfigureTab check kind, because each serves
 * several target types; the other overrides cast target directly. An instance must be registered
 * only with an interface matching its constructor's argument type, or the cast throws
 * ClassCastException.
 */
package app.camera

import android.os.Bundle
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.view.CameraController
import androidx.camera.view.RotationProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.FragmentKt
import app.config.RemoteConfigHandler
import app.imageselect.MainResourceDialog
import app.mediaedit.MediaEditPanelFragment
import app.util2.showToast
import app.camera2.CameraFragment
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import com.google.android.material.tabs.TabLayout
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.luck.picture.lib.entity.LocalMediaFolder
import listeners.EventFlags
import mediasource.ResultCallback
import player.MediaItem
import player.MediaMetadata
import player.Player
import player.PlayerCore
import tasks.CompleteTask

class BannerActionListener private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : CallbackToFutureAdapter.Resolver<Any?>,
    RotationProvider.Listener,
    androidx.constraintlayout.core.state.Interpolator,
    androidx.fragment.app.FragmentResultListener,
    tasks.CompleteListener,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
    listeners.ActionQueue.QueueAction,
    listeners.ActionQueue.Handler,
    ResultCallback,
    app.login2.BaseViewModel,
    timer.TickListener
{
    constructor(target: androidx.camera.camera2.interop.Camera2CameraControl) : this(kind = 0, target = target)
    constructor(target: androidx.camera.core.impl.LiveDataObservable) : this(kind = 1, target = target)
    constructor(target: androidx.camera.extensions.ExtensionsManager) : this(kind = 2, target = target)
    constructor(target: androidx.camera.view.CameraController) : this(kind = 3, target = target)
    constructor(target: SegPreviewActivity) : this(kind = 11, target = target)
    constructor(target: com.google.android.exoplayer2.drm.f_2) : this(kind = 15, target = target)
    constructor(target: PlPhoneInputFrag) : this(kind = 16, target = target)
    constructor(target: PlVerifyInputFrag) : this(kind = 17, target = target)
    constructor(target: com.zhongjh.albumcamerarecorder.camera.e_2) : this(kind = 19, target = target)
    constructor(target: RemoteConfigHandler) : this(kind = 6, target = target)
    // A String target is used by getInterpolation, which passes it with the input to a Transition
    // helper.
    constructor(target: String) : this(kind = 4, target = target)
    constructor(target: List<LocalMediaFolder>) : this(kind = 9, target = target)
    constructor(target: Function2<String, Bundle, Unit>) : this(kind = 5, target = target)
    constructor(target: MediaEditPanelFragment) : this(kind = 10, target = target)
    constructor(target: PlayerCore) : this(kind = 14, target = target)
    constructor(target: Player) : this(kind = 13, target = target)
    constructor(target: MediaMetadata) : this(kind = 12, target = target)
    constructor(target: MainResourceDialog) : this(kind = 8, target = target)
    constructor(target: CameraFragment) : this(kind = 18, target = target)

    // Maps the input through a static Transition helper together with the captured string.
    override fun getInterpolation(input: Float): Float {
        return Transition.f((target as String), input)
    }

    // Forwards the result key and bundle to the captured two-argument function through a
    // FragmentKt helper.
    override fun onFragmentResult(key: String, bundle: Bundle) {
        FragmentKt.a((target as Function2<String, Bundle, Unit>),key,bundle)

    }

    // Kind 12 sends the captured metadata to the listener. Every other kind is taken as a
    // PlayerCore and sends its current seek state, so any other target reaching the else branch
    // throws.
    override fun invoke(listener: Any?) {
        val target = target
        when (kind) {
            12 -> {
                target as MediaMetadata
                listener as Player.Target
                listener.onCoreReady(target)
            }
            else -> {
                target as PlayerCore
                listener as Player.Target
                listener.onSeekChanged(target.seekState)
            }
        }
    }

    // Forwards each rotation change to a static CameraController helper along with the captured
    // controller.
    override fun onRotationChanged(rotation: Int) {
        CameraController.a((target as CameraController),rotation)

    }

    // Kinds 0 and 1 have their own helpers. Any other kind is cast to ExtensionsManager, so only
    // kinds 0 to 2 may reach this method.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            0 -> Camera2CameraControl.h((target as Camera2CameraControl),completer)
            1 -> LiveDataObservable.d((target as LiveDataObservable),completer)
            else -> ExtensionsManager.b((target as ExtensionsManager),completer)
        }
    }

    override fun onComplete(task: CompleteTask) {
        val target = target
        target as RemoteConfigHandler
        val TAG = target.javaClass.simpleName
    }

    // Kinds 8, 9 and 10 take titles from the dialog's live title list, the folder names and the
    // fragment's tabs. Any other kind is treated as SegPreviewActivity.
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            8 -> {
                target as MainResourceDialog
                // tabTitles.value must be non-null and longer than position, or the call throws.
                tab.text = target.tabTitles.value!![position]
            }
            9 -> {
                target as List<*>
                tab.text = (target[position] as LocalMediaFolder).a()
            }
            10 -> {
                target as MediaEditPanelFragment
                tab.text = target.tabs[position]
            }
            else -> {
                target as SegPreviewActivity
                tab.text = target.tabTitles[position]
                // Runs for every tab configured, so the pager is reset to page 0 without animation
                // each time the mediator builds tabs.
                target.binding.viewPager.setCurrentItem(0,false)
            }
        }
    }

    // Returns the captured DRM session manager for every media item; the item itself is ignored.
    override fun getDrmSessionManager(mediaItem: MediaItem): com.google.android.exoplayer2.drm.f_2 {
        return target as com.google.android.exoplayer2.drm.f_2
    }

    // Wraps the event flags in Player.Events and binds the captured player to the listener, which
    // must be a Player.Target.
    override fun dispatch(
        listener: Any?,
        flags: EventFlags,
    ) {
        target as Player
        listener as Player.Target
        listener.bind(target, Player.Events(flags))
    }
}
