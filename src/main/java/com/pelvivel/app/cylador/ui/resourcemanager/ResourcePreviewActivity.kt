/*
 * Previews one image handed over through the launching intent and offers edit, delete and cancel
 * actions. launch() packs the image, a source type and the calling feature into the intent, and
 * the lazy properties read them back on first use. onCreate tags the image with TagBean(-1), loads
 * its URL into the end icon through Glide with a shimmer placeholder, and wires the three buttons
 * to listener objects that receive this activity.
 */
package com.pelvivel.app.cylador.ui.resourcemanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import route.PageRoute
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.TagBean
import app.binding.ActivityResourcePreviewBinding
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions
import app.util2.ShimmerPlaceholders
import app.prefs.AppRequestManager
import resource.CancelClickListener
import app.imagepick.DeleteClickListener
import app.imagepick.ImageEditClickListener
import app.cutout.remote.SegmentLookup
import app.file.initStatusBar

@PageRoute
class ResourcePreviewActivity : BaseActivity() {

    private val binding by lazy {
        ActivityResourcePreviewBinding.inflate(layoutInflater)
    }

    val imageBean by lazy {
        // Null when the intent carries no image; onCreate then finishes the activity.
        intent.getParcelableExtra<ImageBean>("image_bean_parcelable")
    }

    val sourceType by lazy {
        // Defaults to 0 when the launcher passed no source type.
        intent.getIntExtra("source_type", 0)
    }

    val dataFactory by lazy {
        SegmentLookup()
    }

    val funcFrom by lazy {
        // A launch without this extra falls back to "unknow".
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun launch(bean: ImageBean, activity: Activity, sourceType: Int, funcFrom: String) {
            with(Intent(activity, ResourcePreviewActivity::class.java)) {
                putExtra("image_bean_parcelable", bean)
                putExtra("source_type", sourceType)
                putExtra("params:from_func", funcFrom)
                activity.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        // finish() does not return from onCreate, so the null-safe calls below still guard the
        // missing-image case.
        if (imageBean == null) finish()
        imageBean?.apply {
            tag = TagBean(-1)
        }
        imageBean?.url?.also { url ->
            with(binding.iconEnd) {
                val placeholder = ShimmerPlaceholders.createPlaceholder(this)
                val thumbnailOption = RequestOptions()
                // Glide.with(activity) ties the load to this activity's lifecycle, so the request
                // is cleared when the activity is destroyed.
                val request = (Glide.with(this@ResourcePreviewActivity) as AppRequestManager).asDrawable().load(url).apply(thumbnailOption)
                // The placeholder is set on the request in place; the result is not needed
                if (placeholder != null) {
                    request.placeholder(placeholder)
                }
                ImageLoader.loadImage(url, request, this)
            }
        }
        // Each listener receives its view, a 300 value and this activity.
        binding.content.setOnClickListener(ImageEditClickListener(binding.content, 300, this))
        binding.iconMiddle.setOnClickListener(DeleteClickListener(binding.iconMiddle, 300, this))
        binding.iconStart.setOnClickListener(CancelClickListener(binding.iconStart, limitMs = 300, this))
    }
}
