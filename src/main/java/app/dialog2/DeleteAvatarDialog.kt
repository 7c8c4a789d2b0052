/*
 * Shows a bottom sheet with the avatar at the given address cropped to a circle, an optional
 * message and two buttons. The positive button only closes the sheet. The negative button runs the
 * suspending onConfirm on the main thread and closes the sheet afterwards. Dismissing the sheet
 * cancels any work still running in the dialog's scope. The title is read once in onCreate, so it
 * must be set before the dialog is first shown.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import app.binding.ButtonBarBinding
import app.prefs.ImageLoader
import com.bumptech.glide.Glide
import app.util2.ShimmerPlaceholders
import app.util2.lastClickTime
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *
 * 删除头像弹框
 *
 * @param[avatar] 头像链接
 */
class DeleteAvatarDialog(context: Context, val avatar: String) : BottomSheetDialog(context) {

    private val scope = MainScope()

    override fun dismiss() {
        // Cancelling here also stops an onConfirm that is still suspended, for example when the
        // positive button is tapped while it waits.
        if (scope.isActive) scope.cancel()
        super.dismiss()
    }

    private val bindingLazy: ButtonBarBinding by lazy { ButtonBarBinding.inflate(layoutInflater) }
    private val binding: ButtonBarBinding get() = bindingLazy

    var title: String? = null

    var onConfirm: (suspend () -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // buttons ignore repeated taps within 300 ms
        binding.positiveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
        // The check is case-sensitive, so an address ending in .WEBP takes the second branch. For
        // WebP, disk caching is off and the crop is wrapped so it also applies when Glide decodes
        // to a WebpDrawable.
        if (avatar.endsWith(".webp")) {
            val imageView = binding.iconImage
            val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
            val request = Glide.with(context).load(avatar).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CircleCrop()))
            )
            // The shimmer placeholder is added only when one could be created for this view.
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ImageLoader.loadImage(avatar, request, imageView)
        } else {
            val imageView = binding.iconImage
            val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
            val request = Glide.with(context).load(avatar).apply(
                RequestOptions().optionalTransform(CircleCrop())
            )
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ImageLoader.loadImage(avatar, request, imageView)
        }
        val title1 = title
        if (title1 != null) {
            binding.messageText.setText(title1)
        }
        binding.negativeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // onConfirm finishes before dismiss runs, so the sheet stays open while it
                // suspends. Dismiss then cancels the scope this coroutine runs in.
                scope.launch(Dispatchers.Main) {
                    onConfirm?.invoke()
                    dismiss()
                }
            }
        }
    }

}
