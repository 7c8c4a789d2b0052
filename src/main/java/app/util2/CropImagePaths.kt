package app.util2

import com.yalantis.ucrop.view.TransformImageView

/**
 * The uCrop fork inside PictureSelector sets the input and output paths only through setImageUri,
 * which also decodes the image. These set them alone, for a view that gets its bitmap through
 * setImageBitmap; cropAndSaveImage then writes to the output path.
 */
fun TransformImageView.setImageInputPath(path: String) {
    setPathField("mImageInputPath", path)
}

fun TransformImageView.setImageOutputPath(path: String) {
    setPathField("mImageOutputPath", path)
}

private fun TransformImageView.setPathField(name: String, path: String) {
    val field = TransformImageView::class.java.getDeclaredField(name)
    field.isAccessible = true
    field.set(this, path)
}
