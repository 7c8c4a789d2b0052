/*
 * Maps an ImageBean to its id as a string key.
 */
package app.imagepick

import com.pelvivel.app.cylador.data.bean.ImageBean

object ImageIdMapper : (ImageBean) -> String {
    override fun invoke(p1: ImageBean) = p1.id.toString()
}
