package app.home2

import com.pelvivel.app.cylador.data.bean.ImageBean

/**
 * Text of a banner item for joinToString: its image url, or an empty string.
 */
object ImageBeanTextLambda : (ImageBean) -> CharSequence {
    override fun invoke(image: ImageBean): CharSequence = image.imageUrl ?: ""
}
