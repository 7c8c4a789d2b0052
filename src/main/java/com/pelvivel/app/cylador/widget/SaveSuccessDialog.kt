/*
 * Shows a post-save dialog with a close button and share targets, and sends every share tap to one
 * onClickListener supplied by the caller. The worker bean, the source page and the source id are
 * read from the fragment arguments in onCreate. The view binding is created in onCreateView and
 * used in onViewCreated. For a GIF worker, the regular share row is hidden and a replacement
 * layout is inflated, whose two columns forward their clicks to the hidden friend and wechat
 * views.
 */
package com.pelvivel.app.cylador.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.ui.base.BaseDialogFragment2
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import app.binding.SaveSuccessDialogBinding
import app.binding.ThreeColumnBinding
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setLastClickTime

class SaveSuccessDialog : BaseDialogFragment2() {
    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: SaveSuccessDialogBinding
    var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Receives the clicked view itself, so callers tell the four share targets apart by that view.
     */
    var onClickListener: View.OnClickListener? = null
    var workerBean: WorkerBean? = null
    var fromPage: String = ""
    var sourceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Values come from the fragment arguments; onDismissListener and onClickListener are
            // plain fields that the caller must set.
            workerBean = bundle.getParcelable("arg_worker_bean")
            fromPage = bundle.getString("arg_from_page", "")
            sourceId = bundle.getString("arg_source_id", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return SaveSuccessDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class's own dismiss handling.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeView = binding.ivSaveSuccessClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 忽略 300ms 内的重复点击
            if (currentTimeMillis - lastClickTime(closeView) > 300L || closeView is Checkable) {
                setLastClickTime(closeView, currentTimeMillis)
                this@SaveSuccessDialog.dismiss()
            }
        }
        binding.tvKuaishou.setOnClickListener {
            onClickListener?.onClick(it)
        }
        binding.tvDouyin.setOnClickListener {
            onClickListener?.onClick(it)
        }
        binding.tvFriend.setOnClickListener {
            onClickListener?.onClick(it)
        }
        binding.tvWechat.setOnClickListener {
            onClickListener?.onClick(it)
        }

        // takeIf passes the bean on only when isGif is true; otherwise the four regular share
        // views stay as they are.
        workerBean?.takeIf(WorkerBean::isGif)?.also {
            binding.llShareType.hide()
            binding.gifShareContainer.apply {
                setLayoutResource(R.layout.layout_save_success_share_wechat)
                var shareBinding: ThreeColumnBinding? = null
                // The listener is set before inflate() so that shareBinding is filled during
                // inflation; if it stays null, no GIF share clicks are wired.
                setOnInflateListener { _, inflated -> shareBinding = ThreeColumnBinding.bind(inflated) }
                inflate()
                shareBinding?.also { targetBind ->
                    val friendView = targetBind.middleColumn
                    friendView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime(friendView) > 300L || friendView is Checkable) {
                            setLastClickTime(friendView, currentTimeMillis)
                            // Forwarding through performClick means onClickListener receives
                            // tvFriend, so callers handle GIF and regular shares through the same
                            // view.
                            binding.tvFriend.performClick()
                        }
                    }
                    val wechatView = targetBind.rightColumn
                    wechatView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime(wechatView) > 300L || wechatView is Checkable) {
                            setLastClickTime(wechatView, currentTimeMillis)
                            binding.tvWechat.performClick()
                        }
                    }
                }
            }
        }
    }
}
