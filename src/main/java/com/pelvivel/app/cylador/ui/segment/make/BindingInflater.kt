/*
 * Inflates the activity_seg_make layout and binds its child views into a LoadingItemBinding,
 * serving as the initializer SegMakeActivity hands to lazy. Views are looked up one at a time by
 * id, and id is advanced before each lookup. When a view is missing, the exception therefore names
 * exactly that view. Lookups stop at the first absent view.
 */
package com.pelvivel.app.cylador.ui.segment.make

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.LoadingItemBinding
import app.ui.click.ViewInflater
import com.airbnb.lottie.LottieAnimationView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.widget.AppToolBar
import com.google.android.material.imageview.ShapeableImageView

internal class BindingInflater(

    private val activity: Activity,
) : () -> LoadingItemBinding {

    override fun invoke(): LoadingItemBinding {
        val view = ViewInflater.inflate(activity, "this.layoutInflater", R.layout.activity_seg_make, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.iv_face
        // Each lookup runs only if every earlier one succeeded, so the nesting doubles as a
        // short-circuit.
        val ivFace = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.iv_face)
        if (ivFace != null) {
            id = R.id.iv_image
            val ivImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_image)
            if (ivImage != null) {
                id = R.id.line
                val line = ViewBindings.findChildViewById<Guideline>(view, R.id.line)
                if (line != null) {
                    id = R.id.progress
                    val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
                    if (progress != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            id = R.id.tv_detecting
                            val tvDetecting = ViewBindings.findChildViewById<TextView>(view, R.id.tv_detecting)
                            if (tvDetecting != null) {
                                // Reached only when all six children were found; the cast throws
                                // ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                return LoadingItemBinding(
                                    view as ConstraintLayout, ivFace, ivImage, line, progress, toolbar, tvDetecting
                                )
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_face and iv_image are found but line is not, id is R.id.line here, so the
        // message carries that view's full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
