/*
 * Shows a dialog with a single action button, set up from a material type and a photo type passed
 * as fragment arguments. The creator can override the layout's title and message and set a
 * listener, all before the view is built, because onViewCreated reads them only once. Tapping the
 * button notifies the listener and then dismisses the dialog. Each time the view is created, two
 * analytics events are sent carrying the same material type, page name and photo type.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventReporter
import analytics.UmengEventReporter
import app.binding.FrameTextBinding
import app.ui.base.BaseDialogFragment2
import app.util2.singleClick
import com.galberio.cylador.video.cutout.R
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

class FaceNotDetectDialog : BaseDialogFragment2() {
    private lateinit var mBinding: FrameTextBinding

    /**
     * When no listener is set, the button only dismisses the dialog.
     */
    private var listener: FaceNotDetectListener? = null
    /**
     * These defaults stay in place when the fragment has no arguments.
     */
    private var materialType: String =""
    private var photoType: Int =0
    private var title: String? = null
    private var message: String? = null

    companion object {

        /**
         * Creates the dialog for the given material type and photo type.
         */
        fun newInstance(materialType: String,
                        photoType: Int): FaceNotDetectDialog {
            val fragment = FaceNotDetectDialog()
            val args = Bundle()
            args.putInt("photo_type", photoType)
            args.putString("material_type", materialType)
            fragment.arguments = args
            return fragment
        }
    }

    fun setListener(listener: FaceNotDetectListener) {
        this.listener = listener
    }

    /** Replaces the layout's title text; call before the dialog is shown. */
    fun setTitle(title: String) {
        this.title = title
    }

    /** Replaces the layout's message text; call before the dialog is shown. */
    fun setMessage(message: String) {
        this.message = message
    }


    override fun isDismissibleByUser(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if arguments exist without "material_type"; newInstance always puts
            // it.
            materialType = it.getString("material_type")!!
            // getInt returns 0 when the key is absent.
            photoType = it.getInt("photo_type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_face_not_detected, container, false)
        mBinding = FrameTextBinding.bind(view)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a text that was set replaces the layout text; a null title keeps the layout's own
        // text.
        title?.let {
            mBinding.tvName.text = title
        }
        message?.let {
            mBinding.tvCaption.text = message
        }
        // Clicks within 300 ms of the last one are ignored, so a double tap cannot call onFinished
        // twice. The listener runs before the dismiss.
        mBinding.tvLabel.singleClick(300L) {
            listener?.onFinished()
            dismiss()
        }

        // Reporting failures are ignored
        try {
            // This "click" event is sent when the view is created, not on a tap, with page set to
            // detect_dialog.
            EventReporter.instance.reportJsonEvent("click", JSONObject().apply {
                put("material_type", materialType)
                put("page", "detect_dialog")
                put("photo_type", photoType)
            })
        } catch (e: Exception) {
        }

        // The map values must be strings, so photoType is converted, for example 2 becomes "2".
        MobclickAgent.onEvent(
            UmengEventReporter.instance.context,
            "detect_page_show", hashMapOf(
                "material_type" to materialType,
                "page" to "detect_dialog",
                "photo_type" to photoType.toString()
            )
        )


    }
}
