/*
 * Shows a loading dialog with a head image that spins without stopping, plus text lines updated
 * from outside. The image path is the first entry of a "head_list" argument when that list is
 * non-empty, and otherwise the "head" argument that newInstance sets. The animator is built in
 * onViewCreated and cancelled in onDestroyView. Progress text comes in two ways: through EventBus
 * DetectProgressEvent delivery and through direct showProgress calls. Both write to the binding,
 * so both need the view to exist.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import route.FragmentAnnotation
import app.binding.RotateLoadingBinding
import app.config.loadNetImage
import app.ui.base.BaseDialogFragment2
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.DetectProgressEvent

@FragmentAnnotation
class SegDetectDialog : BaseDialogFragment2() {
    private lateinit var binding: RotateLoadingBinding
    /**
     * This is kept in a field so onDestroyView can cancel it; it is null whenever no animation is
     * set up.
     */
    private var rotationAnimator: ValueAnimator? = null

    companion object {

        const val INITIAL_VALUE = 0
        /**
         * Creates the dialog for the given head image path.
         */
        fun newInstance(path: String): SegDetectDialog {
            return SegDetectDialog().apply {
                arguments = bundleOf("head" to path)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_seg_detect, container, false)
        binding = RotateLoadingBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops update callbacks that would write rotation to the binding after the
        // view is gone.
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getStringArrayList returns null when the key is missing, and newInstance never sets
        // "head_list", so its path takes the else branch.
        val heads = requireArguments().getStringArrayList("head_list")
        // This defaults to an empty string when "head" is absent.
        val head = requireArguments().getString("head", "")
        if (!heads.isNullOrEmpty() && heads.size > 0) {
            val path = heads[0]
            loadNetImage(
                binding.ivLoading,
                path
            )
        } else {
            loadNetImage(
                binding.ivLoading,
                head
            )
        }


        // 停止之前的动画（防止重复创建）
        rotationAnimator?.cancel()
        rotationAnimator = null


        // The image turns from 0 to 360 degrees every 600 ms and repeats forever; each frame sets
        // the ImageView rotation.
        rotationAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener { animator -> binding.ivLoading.rotation = animator.animatedValue as Float }
            repeatCount = ValueAnimator.INFINITE
            duration = 600
        }
        rotationAnimator?.start()


    }

    override fun onStart() {
        super.onStart()
        // A dim amount of 0.3 is applied each time the dialog starts, after the base class's
        // onStart.
        setDimAmount(0.3f)
    }


    /**
     * This runs on the main thread because it touches views, and it makes the process text visible
     * before setting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDetectEvent(event: DetectProgressEvent) {
        binding.tvCurrentProcess.setVisible(true)
        binding.tvCurrentProcess.text = event.text
    }

    /**
     * The value fills the dialog_seg_detecting string resource, for example 42. Because binding is
     * lateinit, calling this before onCreateView throws.
     */
    fun showProgress(value: Int) {
        binding.tvDetecting.text = CylaDorApp.instance.getString(
            R.string.dialog_seg_detecting,
            value
        )
    }


}
