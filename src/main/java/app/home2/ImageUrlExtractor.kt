/*
 * Maps an ImageBean to its imageUrl, and throws NullPointerException when imageUrl is null.
 */
package app.home2

import com.pelvivel.app.cylador.data.bean.ImageBean

object ImageUrlExtractor : (ImageBean) -> String {
    override fun invoke(bean: ImageBean): String = bean.imageUrl!!
}
