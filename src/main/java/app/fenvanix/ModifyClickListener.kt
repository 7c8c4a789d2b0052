package app.fenvanix

import adapter.ShapeImageLoader
import android.view.View
import android.widget.Checkable
import app.prefs.ImageLoader
import app.util2.hide
import app.util2.lastClickTime
import app.util2.placeholderFor
import app.util2.setLastClickTime
import app.util2.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ModifyClickListener(
    val view: View,
    val clickIntervalMillis: Long,
    val fragment: FenvaNixFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the debounce. Other views ignore clicks that come within
        // clickIntervalMillis of the last one.
        if (currentTime - lastClickTime(view) > clickIntervalMillis || view is Checkable) {
            setLastClickTime(view, currentTime)
            // The preview is not reset while a modification is running.
            if (fragment.modifyInProgress) {
                showToast(fragment.requireContext(), "正在处理,请稍候...")
                return
            }
            // Clears the selection and the progress, finish and purchase views, then reloads the
            // original image.
            fragment.selectedFace = null
            hide(fragment.mBinding.ivModifying)
            hide(fragment.mBinding.tvModifying)
            hide(fragment.mBinding.tvModifyFinish)
            hide(fragment.mBinding.llPurchase)
            val previewImg = fragment.mBinding.previewImg
            val context = fragment.requireContext()
            val imgPath = fragment.mImgPath
            val placeholder = placeholderFor(previewImg)
            val request = ImageLoader.with(context).load(imgPath)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ShapeImageLoader.loadInto(imgPath, request, previewImg)
            // Puts the selection back to index 0.
            fragment.updateFaceSelection(0)
        }
    }
}
