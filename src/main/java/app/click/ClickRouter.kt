/*
 * Routes taps from two dozen unrelated screens, dialogs, adapters and players through one
 * View.OnClickListener class. Each public constructor accepts exactly one concrete target type and
 * pairs it with a fixed integer code. onClick switches on that code, casts target back to the
 * matching type and runs that target's click action. The casts are unchecked, so code and target
 * must agree. The private primary constructor together with the typed secondary constructors is
 * what keeps them in step.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.dialog.VideoAdapter
import app.dialog.VideoViewHolder
import app.adapter.FaceImageAdapter
import app.album.AlbumPreviewListener
import app.entity.IncapableCause
import app.login2.PrivacyDialog
import app.member2.PhoneDialogFragment
import app.member2.WechatLoginDialog
import app.media.deal.TextStyleFragment
import app.picture.PreviewPage
import app.recorder.PlayerCompletionListener
import app.recorder.PlayerPreparedListener
import app.recorder.RecordPlayer
import app.util2.hide
import app.util2.show
import video.list.VideoListAdapter
import alipay.sign.RefundDialog
import analytics.EventReporter
import analytics.StatsReporter
import com.galberio.cylador.video.cutout.R
import com.`milavia`.report.sdk.AppUpgradeActivity
import com.pelvivel.app.cylador.ui.about.AboutUsActivity
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity
import com.pelvivel.app.cylador.ui.usercenter.UserCenterActivity
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.luck.picture.lib.PicturePreviewActivity
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.zhongjh.albumcamerarecorder.recorder.widget.SoundRecordingLayout
import java.io.IOException
import java.util.Objects

/**
 * The primary constructor is private so no caller can pair an arbitrary code with a mismatched
 * target; every instance comes from one of the typed constructors below.
 */
class ClickRouter private constructor(val type: Int, val target: Any) : View.OnClickListener {

    /**
     * Each code here must equal the branch number in onClick that casts to the same type; a new
     * target needs an unused code, a new constructor and a matching branch.
     */
    constructor(target: AppUpgradeActivity) : this(0, target)
    constructor(target: AboutUsActivity) : this(1, target)
    constructor(target: VideoViewHolder) : this(2, target)
    constructor(target: PhotoInPaintActivity) : this(3, target)
    constructor(target: PhoneDialogFragment) : this(4, target)
    constructor(target: WechatLoginDialog) : this(5, target)
    constructor(target: HeadBar) : this(6, target)
    constructor(target: SelectPicActivity) : this(7, target)
    constructor(target: TextStyleFragment) : this(8, target)
    constructor(target: VideoListAdapter) : this(9, target)
    constructor(target: FaceImageAdapter) : this(10, target)
    constructor(target: AlertDialog) : this(11, target)
    constructor(target: VideoAdapter) : this(12, target)
    constructor(target: AllWorkerActivity) : this(13, target)
    constructor(target: SaveSuccessDialog) : this(14, target)
    constructor(target: HwLoginFrag) : this(15, target)
    constructor(target: PlVerifyInputFrag) : this(16, target)
    constructor(target: PreviewPage) : this(17, target)
    constructor(target: RefundDialog) : this(18, target)
    constructor(target: SubInfoActivity) : this(19, target)
    constructor(target: SubRecordActivity) : this(20, target)
    constructor(target: com.zhongjh.albumcamerarecorder.preview.a_2) : this(21, target)
    constructor(target: RecordPlayer) : this(22, target)
    constructor(target: PrivacyDialog) : this(23, target)

    override fun onClick(v: View) {
        // There is no else branch, so an unknown code would silently do nothing, but the
        // constructors only ever produce codes 0 through 23.
        when (type) {
            0 -> {
                val activity = target as AppUpgradeActivity
                activity.finish()
            }
            1 -> {
                val activity = target as AboutUsActivity
                // The page title comes from the string resource and is sent with the page address
                // under the extra keys params:title and params:url.
                val title = activity.resources.getString(R.string.user_agreement)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("params:title", title)
                intent.putExtra("params:url", "https://html.example/user_agreement.html")
                activity.startActivity(intent)
            }
            2 -> {
                // 切换播放状态
                val holder = target as VideoViewHolder
                // A holder with no player attached ignores the tap. Otherwise the play icon is
                // shown when playback pauses and hidden when it resumes, so the overlay matches
                // the state after the toggle.
                holder.binding.playerView.player?.let { player ->
                    if (player.isPlaying()) {
                        holder.binding.imgPlay.show()
                        player.pause()
                    } else {
                        holder.binding.imgPlay.hide()
                        player.play()
                    }
                }
            }
            3 -> {
                val activity = target as PhotoInPaintActivity
                activity.confirmLeaveOrFinish()
            }
            // Cases 4, 5, 11 and 18 do nothing but dismiss their dialog or fragment.
            4 -> {
                val fragment = target as PhoneDialogFragment
                fragment.dismiss()
            }
            5 -> {
                val dialog = target as WechatLoginDialog
                dialog.dismiss()
            }
            6 -> {
                val headBar = target as HeadBar
                // The tap is forwarded with the same view to the bar's own backListener; a bar
                // without one ignores it.
                headBar.backListener?.onClick(v)
            }
            7 -> {
                // 关闭
                val activity = target as SelectPicActivity
                activity.finish()
            }
            8 -> {
                val fragment = target as TextStyleFragment
                val textStickerModel = fragment.textStyleModel
                // With no text model present the tap is a no-op.
                textStickerModel?.let {
                    val curStyle = it.style
                    // Italic is flipped on the shared style object, then maxText's selected flag
                    // is set from the new value, and markTimestamp runs only after the change.
                    curStyle.setItalic(!curStyle.isItalic())
                    fragment.binding.maxText.isSelected = curStyle.isItalic()
                    fragment.activityViewModel.markTimestamp()
                }
            }
            9 -> {
                val adapter = target as VideoListAdapter
                adapter.onCloseClickListener?.invoke()
            }
            10 -> {
                val adapter = target as FaceImageAdapter
                // The view's tag must hold an Int set before the tap; a null or non-Int tag throws
                // ClassCastException.
                adapter.onItemClick?.invoke(v, (v.tag) as Int)
            }
            11 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            12 -> {
                val adapter = target as VideoAdapter
                (adapter.lifecycle as ((View, Int) -> Unit)?)?.invoke(v, v.tag as Int)
            }
            13 -> {
                val activity = target as AllWorkerActivity
                activity.finish()
            }
            14 -> {
                val activity = target as SaveSuccessDialog
                // The same page and source id go to both reporters, the second also receiving an
                // event name, before the dialog's own listener gets the view.
                EventReporter.reportResultClick(
                    activity.fromPage,
                    activity.sourceId,
                    "douyin"
                )
                StatsReporter.reportResultClick(
                    "result_douyin_click",
                    activity.fromPage,
                    activity.sourceId,
                    "douyin"
                )
                activity.onClickListener?.onClick(v)
            }
            15 -> {
                val frag = target as HwLoginFrag
                // A missing binding counts as unselected, and the safe-call assignment then writes
                // nothing, so the toggle only takes effect when the binding exists.
                frag.binding?.tvLoginBottomInfo?.isSelected = !(frag.binding?.tvLoginBottomInfo?.isSelected ?: false)
            }
            16 -> {
                val frag = target as PlVerifyInputFrag
                // The resend action is handed to a function on the fragment's class, with the
                // fragment and view passed explicitly.
                PlVerifyInputFrag.onResendClick(frag, v)
            }
            17 -> {
                // A null callback makes the tap a no-op; a non-null callback of another type would
                // throw on the cast.
                val frag = target as PreviewPage
                (frag.callback as PicturePreviewActivity?)?.onBackPressed()
            }
            18 -> {
                val frag = target as RefundDialog
                frag.dismiss()
            }
            19 -> {
                val activity = target as SubInfoActivity
                val intent = Intent(activity, SubRecordActivity::class.java)
                if (activity !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                activity.startActivity(intent)
            }
            20 -> {
                val activity = target as SubRecordActivity
                activity.onBackPressed()
            }
            21 -> {
                // 切换当前预览项的选中状态
                val preview = target as com.zhongjh.albumcamerarecorder.preview.a_2
                // The item acted on is the one at the view pager's current page, so the toggle
                // always applies to what is on screen.
                val item = preview.d.getMediaItem(preview.n.viewPager.currentItem)
                if (preview.a.isSelected(item)) {
                    // The index is taken before remove so onSelectionChanged receives the position
                    // the item held, together with true to mark a removal.
                    val checkedNum = preview.a.items.indexOf(item)
                    preview.a.remove(item)
                    preview.e.onSelectionChanged(preview.a.items, checkedNum, true)
                    // Countable mode clears the badge with setCheckedNum(Integer.MIN_VALUE);
                    // otherwise the plain checked flag is cleared.
                    if (preview.c.countable) {
                        preview.n.checkView.setCheckedNum(Integer.MIN_VALUE)
                    } else {
                        preview.n.checkView.setChecked(false)
                    }
                } else {
                    var shouldAdd = true
                    // When preview.l is true the item is vetted first; IncapableCause.handle runs
                    // even for a null cause, and any non-null cause blocks the add.
                    if (preview.l) {
                        val incapable: IncapableCause? = preview.a.checkAcceptable(item)
                        IncapableCause.handle(preview, incapable)
                        if (incapable != null) {
                            shouldAdd = false
                        }
                    }
                    if (shouldAdd) {
                        preview.a.add(item)
                        // Here the index is read after add and passed with false, the mirror of
                        // the removal call above.
                        preview.e.onSelectionChanged(preview.a.items, preview.a.items.indexOf(item), false)
                        if (preview.c.countable) {
                            // In countable mode the badge shows the number returned by
                            // checkedNumOf for the newly added item.
                            val num = preview.a.checkedNumOf(item)
                            preview.n.checkView.setCheckedNum(num)
                        } else {
                            preview.n.checkView.setChecked(true)
                        }
                    }
                }
                // When preview.f is set, it is cast to AlbumPreviewListener and its holder
                // receives the current selection before refresh is called.
                val listener = preview.f
                if (listener != null) {
                    val selected = preview.a
                    val holder = (listener as AlbumPreviewListener).holder
                    Objects.requireNonNull(holder)
                    // The holder normally gets its own copy; if copying throws
                    // CloneNotSupportedException it receives the same object, so later changes are
                    // then shared.
                    try {
                        holder.selection = selected.copy()
                    } catch (e: CloneNotSupportedException) {
                        e.printStackTrace()
                        holder.selection = selected
                    }
                    holder.refresh()
                }
                preview.n()
                Objects.requireNonNull(preview.c)
            }
            22 -> {
                // 切换录音的播放与暂停
                val recorder = target as RecordPlayer
                // syncState runs first so the isPlaying check below reads the current state.
                recorder.syncState()
                if (!recorder.isPlaying) {
                    // The first play creates the MediaPlayer lazily. Later taps reuse the stored
                    // player, resuming or pausing it.
                    if (recorder.mediaPlayer == null) {
                        (recorder.soundRecording.layout.viewHolder as SoundRecordingLayout.a_2).f.setImageResource(R.drawable.ic_pause_white_24dp)
                        val mediaPlayer = MediaPlayer()
                        recorder.mediaPlayer = mediaPlayer
                        try {
                            mediaPlayer.setDataSource(recorder.recording.path)
                            // prepare is synchronous; an IOException is only logged, and setup
                            // continues with the completion listener and the keep-screen-on flag.
                            mediaPlayer.prepare()
                            mediaPlayer.setOnPreparedListener(PlayerPreparedListener(recorder))
                        } catch (e: IOException) {
                            Log.e(RecordPlayer.TAG, "prepare() failed")
                        }
                        mediaPlayer.setOnCompletionListener(PlayerCompletionListener(recorder))
                        // The screen is kept on from the first play through this activity's
                        // window.
                        recorder.activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        (recorder.soundRecording.layout.viewHolder as SoundRecordingLayout.a_2).f.setImageResource(R.drawable.ic_pause_white_24dp)
                        // Resuming an existing player switches the icon to pause before starting.
                        recorder.mediaPlayer.start()
                    }
                } else {
                    (recorder.soundRecording.layout.viewHolder as SoundRecordingLayout.a_2).f.setImageResource(R.drawable.ic_play_arrow_white_24dp)
                    // Pausing switches the icon back to the play arrow.
                    recorder.mediaPlayer.pause()
                }
                // The flag is inverted on every path, including after a failed prepare.
                recorder.isPlaying = !recorder.isPlaying
            }
            23 -> {
                val dialog = target as PrivacyDialog
                // The callback runs before dismiss; a null callback still leads to the dialog
                // being dismissed.
                dialog.callback?.invoke()
                dialog.dismiss()
            }
        }
    }
}
