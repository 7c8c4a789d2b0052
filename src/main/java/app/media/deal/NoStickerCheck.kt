/*
 * Checks the edit before submitting it. If any sticker row is marked shown, the edit is submitted
 * at once. Otherwise a confirm popup built from the dialog_no_stickers layout is set up with
 * ReplaceStickerAction as its action. That action submits straight away for source type 3 and
 * otherwise shows a progress dialog and starts saveAndCreate on the edit view model.
 */
package app.media.deal

import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import com.lxj.xpopup.impl.ConfirmPopupView
import popup.PopupSettings

class NoStickerCheck(private val activity: MediaEditActivity) : Runnable {
    override fun run() {
        activity.popupView?.b()
        // Without an DorleBexBean nothing more happens, but the popup call above has already run.
        val e = activity.dorleBexBean ?: return
        val stickerNums = activity.requireStickerAdapter().items
        // Direct submission needs at least one row with isShow set; an empty adapter or one with
        // no shown rows falls through to the popup.
        val hasShow = activity.requireStickerAdapter().itemCount != 0 && stickerNums.any { it.isShow }
        if (hasShow) {
            MediaEditActivity.onSubmitClick(activity)
            return
        }
        // The bean captured here, not a later value of activity.dorleBexBean, is what the action
        // works with.
        val block = ReplaceStickerAction(e, activity)
        val popupSettings = PopupSettings().apply {
            g = activity.lifecycle
            d = FragmentCameraBinding(activity)
            f = true
            a = false
        }
        // All four texts are loaded before the popup is built, so they come from the activity's
        // current resources.
        val title = activity.getString(R.string.result_change_no_sticker_title)
        val content = activity.getString(R.string.result_change_no_sticker_content)
        val cancel = activity.getString(R.string.result_change_no_sticker_cancel)
        val confirm = activity.getString(R.string.result_change_no_sticker_confirm)

        // The popup gets the texts loaded above and ReplaceStickerAction wrapped in
        // ConfirmCallback, along with the popup settings built above.
        ConfirmPopupView(activity, R.layout.dialog_no_stickers).apply {
            this.A = title
            this.B = content
            this.C = null
            this.D = cancel
            this.I = confirm
            this.u = ImagePairMapper
            this.v = ConfirmCallback(block)
            this.M = false
            this.a = popupSettings
        }.m()
    }

    /**
     * A bean with sourceType 3 skips saving and goes straight to onSubmitClick. Any other bean
     * shows the progress dialog first and then calls saveAndCreate with the sticker view, the
     * image preview, the bean and the activity's isSaveEnabled flag.
     */
    class ReplaceStickerAction(
        private val bean: DorleBexBean,
        private val activity: MediaEditActivity
    ) : () -> Unit {
        override fun invoke() {
            if (bean.sourceType == 3) {
                MediaEditActivity.onSubmitClick(activity)
                return
            }
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
            val e1 = bean
            if (e1 != null) {
                e1.level
                activity.editViewModel().saveAndCreate(activity, activity.viewBinding().svDorleBex, activity.viewBinding().svImagePreview, e1?:DorleBexBean(), activity.isSaveEnabled)
            } else {
                activity.showToast("请检查数据是否异常")
            }
        }
    }
}
