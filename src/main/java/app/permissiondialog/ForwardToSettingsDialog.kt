/*
 * Shows a full-screen, transparent dialog fragment with a title and message about permissions,
 * plus cancel, go-to-settings and close controls. onCreateView looks up each child view by id,
 * failing fast with the missing resource's name, and wraps them in a TagListBinding. onViewCreated
 * then fills in the text and wires the close icon, while getCancelView and getSettingView hand two
 * of the bound views to the base class. The binding exists only from onCreateView until
 * onDestroyView, so every accessor must be called within that span.
 */
package app.permissiondialog

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.TagListBinding
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.galberio.cylador.video.cutout.R
import jd.BaseDialogFragment

/**
 * 跳转设置弹窗
 */
@TargetApi(30)
class ForwardToSettingsDialog constructor() : BaseDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads below throw outside that
     * span.
     */
    private var binding: TagListBinding? = null

    /**
     * 标题
     */
    var title = ""

    /**
     * 内容
     */
    var content = ""

    /**
     * 权限列表
     */
    var permissions: List<String> = emptyList()

    /**
     * These values live only in fields, not in arguments, so a fragment the system re-creates
     * through the no-arg constructor starts with the empty defaults.
     */
    constructor(
        title: String,
        content: String,
        permissions: List<String>
    ) : this() {
        this.title = title
        this.content = content
        this.permissions = permissions
    }

    /**
     * 获取取消按钮
     */
    override fun getCancelView(): View {
        // Throws if called before onCreateView or after onDestroyView, because of the !! on
        // binding.
        return binding!!.textView
    }

    /**
     * 获取设置按钮
     */
    override fun getSettingView(): View {
        return binding!!.textView2
    }

    /**
     * 视图构建
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing both the window and decor backgrounds leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        //2、背景蒙层
        dialog?.window?.apply {
            val layoutParams = attributes
            // No dimming behind the dialog; with match_parent on both sides the window covers the
            // screen and the layout positions its own content.
            layoutParams.dimAmount = 0.0f
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning attributes back is what applies the edited parameters to the window.
            attributes = layoutParams
        }
        //3、背景边距清除
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        // attachToRoot is false because the dialog attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_permission_forward_to_setting, container, false)
        val clContentID = R.id.cl_content
        // Each lookup throws with the resource name when the layout lacks that id, so a mismatched
        // layout fails here rather than at first use.
        val clContent = ViewBindings.findChildViewById<ConstraintLayout>(view, clContentID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        clContentID
                    )
                )
            )
        val ivDismissID = R.id.iv_dismiss
        val ivDismiss = ViewBindings.findChildViewById<ImageView>(view, ivDismissID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        ivDismissID
                    )
                )
            )
        val tvCancelID = R.id.tv_cancel
        val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, tvCancelID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        tvCancelID
                    )
                )
            )
        val tvContentID = R.id.tv_content
        val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, tvContentID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        tvContentID
                    )
                )
            )
        val tvSettingID = R.id.tv_setting
        val tvSetting = ViewBindings.findChildViewById<AppCompatTextView>(view, tvSettingID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        tvSettingID
                    )
                )
            )
        val tvTitleID = R.id.tv_title
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, tvTitleID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        tvTitleID
                    )
                )
            )
        val vSegLineHID = R.id.v_seg_line_h
        val vSegLineH = ViewBindings.findChildViewById<AppCompatTextView>(view, vSegLineHID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        vSegLineHID
                    )
                )
            )
        val vSegLineVID = R.id.v_seg_line_v
        val vSegLineV = ViewBindings.findChildViewById<AppCompatTextView>(view, vSegLineVID)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        vSegLineVID
                    )
                )
            )
        // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws.
        binding = TagListBinding(
            view as ConstraintLayout,
            clContent,
            ivDismiss,//关闭按钮
            tvCancel,
            tvContent,//内容
            tvSetting,//去设置
            tvTitle,//标题
            vSegLineH,//水平分割线
            vSegLineV//垂直分割线
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, since the view can be destroyed while the
        // fragment object lives on.
        binding = null
    }


    /**
     * 视图绑定
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text comes from the fields, so they must be set before the dialog is shown.
        binding!!.textView3.text = title
        binding!!.textView1.text = content
        val b = binding!!.imageView
        b.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val timeMillis = System.currentTimeMillis()
                // Debounce: taps at 1000 ms and 1200 ms dismiss once, as the second falls within
                // 300 ms of the recorded time; a Checkable view skips this check.
                if (timeMillis - lastClickTime(b) > 300L || b is Checkable) {
                    setLastClickTime(b, timeMillis)
                    /**
                     * 关闭
                     */
                    dismiss()
                }
            }
        })
    }

}
