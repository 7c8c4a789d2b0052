/*
 * Lets the user refine a person cut-out by drawing onto or erasing from it over the original
 * photo, with undo and redo, and returns the result to the screen that opened it. Paths and
 * sticker settings arrive as intent extras; the two decoded bitmaps go into the drawing view,
 * which holds the edit history in stickers, drawnStickers and mCurPosition. Every stroke, undo,
 * redo or mode change calls updateButtonStates so the buttons and seek bars match the view's
 * state. The build-mode button returns the view's cut-out path together with the unchanged sticker
 * count and type, and onDestroy releases the view.
 */
package com.pelvivel.app.cylador.ui.personedit

import analytics.EventReporter
import analytics.UmengEventReporter
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.base.BaseDialogFragment2
import app.binding.PersonPartitionEditBinding
import com.pelvivel.app.cylador.widget.DrawZoomImageView
import com.xw.repo.BubbleSeekBar
import g6.PersonEditViewModel
import g6.TutorialDialog
import org.json.JSONObject
import app.prefs.AppPrefs
import route.PageRoute
import app.file.SystemUtils
import g6.DebouncedClickListener
import g6.ActivityTouchListener
import g6.SaveClickListener
import app.util2.setVisible

@PageRoute
class PersonPartitionEditActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; every later access uses the
     * same binding instance.
     */
    val mBinding
            by lazy {
                PersonPartitionEditBinding.inflate(layoutInflater)
            }

    val cutOutPath: String? by lazy { this.intent.getStringExtra("cutOutPath") }

    val originalPath: String? by lazy { this.intent.getStringExtra("originalPath") }

    /**
     * Defaults to 1 when the extra is absent; it is only passed back unchanged in the build-mode
     * result.
     */
    val stickerNums: Int by lazy { this.intent.getIntExtra("stickerNums", 1) }

    val stickerType: Int by lazy { this.intent.getIntExtra("stickerType", 0) }

    val viewModel: PersonEditViewModel by viewModels()

    /**
     * Any touch anywhere on the screen hides the comparison tip first, then the event is
     * dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        mBinding.tipComparison.setVisible(false)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Syncs the mode buttons, seek bars and undo/redo/confirm buttons with the drawing view.
     * Mode 10 is drawing; any other mode is erasing.
     */
    private fun updateButtonStates() {
        mBinding.llDraw.isSelected = mBinding.drawZoomImageView.getMode() == DrawZoomImageView.DRAW
        mBinding.llErase.isSelected = mBinding.drawZoomImageView.getMode() != DrawZoomImageView.DRAW
        mBinding.bubbleSeekBar.setVisible(mBinding.drawZoomImageView.getMode() == DrawZoomImageView.DRAW)
        mBinding.bubbleSeekBar2.setVisible(mBinding.drawZoomImageView.getMode() != DrawZoomImageView.DRAW)
        mBinding.ivRevoke.isEnabled = mBinding.drawZoomImageView.canUndo()

        // Redo is enabled only while the view holds more stickers than drawnStickers, for example
        // 3 stickers and 2 drawn; equal sizes, an empty list or a null list leave it disabled.
        mBinding.ivRecovery.isEnabled = mBinding.drawZoomImageView.stickers != null && mBinding.drawZoomImageView.stickers.size > 0 && mBinding.drawZoomImageView.drawnStickers != null && mBinding.drawZoomImageView.stickers.size > mBinding.drawZoomImageView.drawnStickers.size
        // Confirm uses the same test as revoke, so it is enabled only while there is an edit that
        // can be undone.
        mBinding.ivOk.isEnabled = mBinding.drawZoomImageView.canUndo()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        SystemUtils.initStatusBar(this, true)
        mBinding.drawZoomImageView.setFingerListener { updateButtonStates() }
        mBinding.drawZoomImageView.setImageBitmap(BitmapFactory.decodeFile(originalPath))
        mBinding.drawZoomImageView.setCutoutBitmap(BitmapFactory.decodeFile(cutOutPath))

        // Empties both history lists and resets the position, so when updateButtonStates runs
        // below, redo starts disabled because stickers is empty.
        mBinding.drawZoomImageView.drawnStickers.clear()
        mBinding.drawZoomImageView.stickers.clear()
        mBinding.drawZoomImageView.mCurPosition = 0

        mBinding.drawZoomImageView.invalidate()
        // Both bars are set to 50 before their listeners are attached, so these calls do not reach
        // setRadius.
        mBinding.bubbleSeekBar.setProgress(50f)
        mBinding.bubbleSeekBar2.setProgress(50f)
        mBinding.bubbleSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Both bars write the same radius, but only the bar for the current mode is
                // visible, so a mode switch keeps the last radius until the other bar is moved.
                mBinding.drawZoomImageView.setRadius(progress)
            }

        })

        mBinding.bubbleSeekBar2.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                mBinding.drawZoomImageView.setRadius(progress)
            }

        })

        // changeStickerBm is called once on press and once on release, cancel or outside, so each
        // hold produces a pair of calls. Returning true consumes every event, including moves,
        // which do nothing here.
        mBinding.tvComparison.setOnTouchListener{v: View, event: MotionEvent ->

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mBinding.drawZoomImageView.changeStickerBm()
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
            ) {
                mBinding.drawZoomImageView.changeStickerBm()
            }
            true
        }
        updateButtonStates()
        // Show the tutorial the first time this screen is opened.
        if (AppPrefs.personEditFirst) {
            // The flag is cleared before the dialog is shown, so the tutorial appears at most once
            // even if the screen is left before it is dismissed.
            AppPrefs.personEditFirst = false
            val cd: BaseDialogFragment2 = TutorialDialog()
            cd.setShowListener(object : BaseDialogFragment2.OnShowListener {
                override fun onShow(dialog: BaseDialogFragment2) {
                }
            })
            cd.setDismissListener(object : BaseDialogFragment2.OnDismissListener {
                override fun onDismiss(dialog: BaseDialogFragment2) {
                    // The tip stays visible until the next touch, which hides it through
                    // dispatchTouchEvent.
                    mBinding.tipComparison.setVisible(true)
                }
            })
            // Using the current time as the tag gives each shown dialog a different tag.
            cd.show(supportFragmentManager, System.currentTimeMillis().toString())

        }
        // Repeat taps within 300 ms are ignored; the buttons are synced again after undo because
        // the history has changed.
        mBinding.ivRevoke.setOnClickListener(object : DebouncedClickListener(mBinding.ivRevoke, 300) {
            override fun onDebouncedClick(v: View) {
                mBinding.drawZoomImageView.undo()
                updateButtonStates()
            }
        })
        mBinding.ivRecovery.setOnClickListener(object : DebouncedClickListener(mBinding.ivRecovery, 300) {
            override fun onDebouncedClick(v: View) {
                mBinding.drawZoomImageView.redo()
                updateButtonStates()
            }
        })

        mBinding.llDraw.setOnClickListener(object : DebouncedClickListener(mBinding.llDraw, 300) {
            override fun onDebouncedClick(v: View) {
                mBinding.drawZoomImageView.setMode(DrawZoomImageView.DRAW)
                updateButtonStates()
            }
        })

        mBinding.llErase.setOnClickListener(object : DebouncedClickListener(mBinding.llErase, 300) {
            override fun onDebouncedClick(v: View) {
                mBinding.drawZoomImageView.setMode(DrawZoomImageView.ERASE)
                updateButtonStates()
            }
        })

        mBinding.ivClose.setOnClickListener(object : DebouncedClickListener(mBinding.ivClose, 300) {
            override fun onDebouncedClick(v: View) {
                // Finishes without setResult, so the caller receives a cancelled result.
                finish()
            }
        })

        mBinding.llVideo.setOnClickListener(object : DebouncedClickListener(mBinding.llVideo, 300) {
            override fun onDebouncedClick(v: View) {
                // This button only shows the comparison tip again.
                mBinding.tipComparison.setVisible(true)
            }
        })
        mBinding.buildMode.setOnClickListener(object : DebouncedClickListener(mBinding.buildMode, 300) {
            override fun onDebouncedClick(v: View) {
                val intent = Intent()
                // The cut-out path comes from the drawing view, while the sticker count and type
                // are passed back exactly as they arrived.
                intent.putExtra("cutOutPath", mBinding.drawZoomImageView.getCutoutPath())
                intent.putExtra("stickerNums", stickerNums)
                intent.putExtra("stickerType", stickerType)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
            )
        // The refined cut-out goes back under the names the editor reads (request 1001).
        mBinding.ivOk.setOnClickListener(SaveClickListener(mBinding.ivOk, 300, this))
        mBinding.ivCompare.setOnTouchListener(ActivityTouchListener(this))

        // Any exception while building or sending the analytics event is swallowed, so it does not
        // interrupt onCreate.
        try {
            val obj = JSONObject().apply {
                this.put("page", "person_edit")
            }
            EventReporter.getInstance().reportJsonEvent("page_show", obj)
        } catch (e: java.lang.Exception) {
        }
        UmengEventReporter.getInstance().reportEvent("person_edit_show","page","person_edit")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the drawing view's resources once the activity is destroyed.
        mBinding.drawZoomImageView.release()
    }

    companion object
    {
        val defaultMode = 0

    }
}
