/*
 * Runs the ID-photo screen: it reads an IdInfoBean from the launching intent, then immediately
 * opens the image picker inside the binding's frame layout. The camera and gallery callbacks
 * reopen the picker in mode 0 or 1. Whenever the picker returns a uri, the frame is hidden, a
 * SegDetectDialog loading dialog is shown, and the view model's load result for that uri is
 * observed by CropResultHandler. Only startDetect also subscribes DetectProgressListener to the
 * view model's detectProgress.
 */
package com.pelvivel.app.cylador.ui.idphoto

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import analytics.EventReporter
import analytics.UmengEventReporter
import app.ui.base.ImagePickerFragment
import app.binding.ProgressPageBinding
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import app.dialog2.SegDetectDialog
import app.idphoto.CropResultHandler
import app.idphoto.IdDealActivityAction
import app.idphoto.ActivityNullCheckLambda
import app.idphoto.IdDealViewModel
import route.PageRoute
import app.file.SystemUtils
import app.util2.hide

@PageRoute
class IdDealActivity : ImagePickerFragment() {
    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun start(activity: Activity, idInfoBean: IdInfoBean) {
            Intent(activity, IdDealActivity::class.java).let {
                it.putExtra("target_info_bean", idInfoBean)
                activity.startActivity(it)
            }
        }
    }

    val binding by lazy { ProgressPageBinding.inflate(layoutInflater) }
    val viewModel by viewModels<IdDealViewModel>()

    /**
     * Both sizes are copied from the bean in onCreate and become 0 when the bean leaves them null.
     */
    var idPhotoWidth: Int = 0
    var idPhotoHeight: Int = 0
    private lateinit var idInfoBean: IdInfoBean
    /**
     * Picker mode passed to startDetect from onCreate; each picker callback overwrites it with the
     * type it reports.
     */
    var selectedType = 0

    var loadingDialog: SegDetectDialog? = null
    private val fromFunc by lazy { intent.getStringExtra("params:from_func") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true, false)
        // A missing extra yields a placeholder bean with zero width and height, so later steps
        // still get a non-null bean.
        idInfoBean = intent.getParcelableExtra("target_info_bean") ?: IdInfoBean("", 0, 0, "")
        idPhotoWidth = idInfoBean.idWidth ?: 0
        idPhotoHeight = idInfoBean.idHeight ?: 0
        // selectedType is still 0 here, so the first picker opens in mode 0, the same mode
        // onCamera uses.
        startDetect(selectedType)
    }

    override fun onCamera() {
        EventReporter.reportPictureClick("passport_make", 0)
        UmengEventReporter.reportPictureClick("passport_make", 0)
        pickImageWithIndex(
            mode = 0,
            layoutId = binding.frameLayout.id,
            enableCrop = false,
            idInfo = idInfoBean,
        ) { uri, type ->
            selectedType = type
            // selectedType is updated before this check, so a callback with a null uri still
            // changes it here, unlike in startDetect.
            if (uri != null) {
                binding.frameLayout.hide()
                showDetectLoading(this, uri)
                loadAndObserveImage(this, uri)
            }
        }
    }

    override fun onPicture() {
        EventReporter.reportPictureClick("passport_make", 1)
        UmengEventReporter.reportPictureClick("passport_make", 1)
        pickImageWithIndex(
            mode = 1,
            layoutId = binding.frameLayout.id,
            enableCrop = false,
            idInfo = idInfoBean
        ) { uri, type ->
            selectedType = type
            if (uri != null) {
                binding.frameLayout.hide()
                showDetectLoading(this, uri)
                loadAndObserveImage(this, uri)
            }
        }
    }

    fun startDetect(type: Int) {
        pickImageWithIndex(
            mode = type,
            layoutId = binding.frameLayout.id,
            enableCrop = false,
            idInfo = idInfoBean,
        ) { uri, type ->
            if (uri != null) {
                selectedType = type
                binding.frameLayout.hide()
                showDetectLoading(this, uri)
                // The progress observer is attached only on this path, once per successful pick,
                // all tied to this lifecycle owner.
                viewModel.detectProgress
                    .observe(this, DetectProgressListener(this))
                loadAndObserveImage(this, uri)
            }
        }
    }

    private fun showDetectLoading(activity: IdDealActivity, uri: String) {
        // Each call replaces the held dialog reference, so loadingDialog points only at the latest
        // dialog.
        loadingDialog = SegDetectDialog.newInstance(uri).apply {
            setShowListener(ActivityNullCheckLambda(activity))
            setDismissListener(IdDealActivityAction(activity))
        }
        loadingDialog?.show(supportFragmentManager, "tag_detect_loading")
    }

    private fun loadAndObserveImage(activity: IdDealActivity, path: String) {
        // The picker hands back a string, which is parsed into a Uri for the view model.
        val liveData = activity.viewModel.load(activity, Uri.parse(path))
        liveData.observe(activity, CropResultHandler(activity))
    }
}
