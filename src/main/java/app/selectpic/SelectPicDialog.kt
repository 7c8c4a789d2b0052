/*
 * A bottom sheet offers two choices, camera and picture, and tapping either the icon or the label
 * of a choice invokes the matching callback that the host has set. onCreateView inflates the
 * layout and gathers four required views into mBinding, and onViewCreated then reads mBinding to
 * attach listeners, so onCreateView must run first. Each listener debounces: it keeps the last
 * accepted click time on its own view and ignores taps that come within the interval.
 */
package app.selectpic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.binding.IconTextPanelBinding
import app.file.SystemUtils
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.galberio.cylador.video.cutout.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectPicDialog : BottomSheetDialogFragment() {
    /**
     * Left null, a tap is still debounced but has no effect.
     */
    var cameraCallback: (() -> Unit)? = null
    var picCallback: (() -> Unit)? = null
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: IconTextPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_select_pic, container, false)
        // id always holds the id currently being looked up, so the exception below names the first
        // view that is missing.
        var id = R.id.iv_camera
        val ivCamera = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (ivCamera != null) {
            id = R.id.iv_pic
            val ivPic = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ivPic != null) {
                id = R.id.tv_camera
                val tvCamera = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvCamera != null) {
                    id = R.id.tv_pic
                    val tvPic = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvPic != null) {
                        // The cast requires the layout root to be a FrameLayout; any other root
                        // throws ClassCastException.
                        val root = view as FrameLayout
                        mBinding = IconTextPanelBinding(root, ivCamera, ivPic, tvCamera, tvPic)
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUtils.initStatusBar(this, true, false)

        // With an interval of 300 ms, a tap exactly 300 ms after the last accepted one is still
        // ignored, because the check uses a strict greater-than.
        mBinding.iconFirst.setOnClickListener(CameraClickListener(mBinding.iconFirst, 300, this))
        mBinding.textView.setOnClickListener(CameraTextClickListener(mBinding.textView, 300, this))
        mBinding.iconSecond.setOnClickListener(PicClickListener(mBinding.iconSecond, 300, this))
        // This label is found by plain lookup rather than through mBinding, so if tv_pic is absent
        // it simply gets no listener.
        view.findViewById<AppCompatTextView>(R.id.tv_pic)?.let { it.setOnClickListener(PicTextClickListener(it, 300, this)) }
    }

    class CameraClickListener(private val target: View, private val interval: Long,private val dialog: SelectPicDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime: Long = System.currentTimeMillis()
            // Ignores repeated clicks within the interval, except on checkable views
            if (nowTime - target.lastClickTime() > interval || target is Checkable) {
                // The time is stored before the callback runs, so a tap made while the callback is
                // running is measured from this one.
                target.setLastClickTime(nowTime)
                (target as AppCompatImageView)
                dialog.cameraCallback?.invoke()
            }
        }
    }

    /**
     * Uses the same debounce as CameraClickListener, and also fires cameraCallback.
     */
    class CameraTextClickListener(private val target: View, private val interval: Long,private val dialog: SelectPicDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime: Long = System.currentTimeMillis()
            if (nowTime - target.lastClickTime() > interval || target is Checkable) {
                target.setLastClickTime(nowTime)
                (target as AppCompatTextView)
                dialog.cameraCallback?.invoke()
            }
        }
    }

    /**
     * Uses the same debounce, but fires picCallback.
     */
    class PicClickListener(private val target: View, private val interval: Long,private val dialog: SelectPicDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime: Long = System.currentTimeMillis()
            if (nowTime - target.lastClickTime() > interval || target is Checkable) {
                target.setLastClickTime(nowTime)
                (target as AppCompatImageView)
                dialog.picCallback?.invoke()
            }
        }
    }

    /**
     * Uses the same debounce, but fires picCallback.
     */
    class PicTextClickListener(private val target: View, private val interval: Long,private val dialog: SelectPicDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime: Long = System.currentTimeMillis()
            if (nowTime - target.lastClickTime() > interval || target is Checkable) {
                target.setLastClickTime(nowTime)
                (target as AppCompatTextView)
                dialog.picCallback?.invoke()
            }
        }
    }
}
