/*
 * On a successful image load, fills the banner with the loaded images followed by placeholder
 * entries built from the fragment's noNetImages pairs.
 */
package app.home2

import com.pelvivel.app.cylador.data.bean.ImageBean
import viewmodel.CallbackHolder

class ImagesLoadedLambda(private val fragment: HomeFragment, private val callback: CallbackHolder<List<ImageBean>>) : (List<ImageBean>) -> Unit {
    override fun invoke(images: List<ImageBean>) {
        fragment.binding.apply {
            banner.adapter.apply {
                val noNetImageBeans = fragment.noNetImages.map {
                    // Placeholders use the pair's first as URL, second as view (banner) type.
                    ImageBean(imageUrl = it.first, colorValue = "#FFFFFF", itemType = 2, bannerType = it.second)
                }
                // Loaded images come first and placeholders after them; an empty result leaves
                // only the placeholders.
                val allImageBeans = images+noNetImageBeans
                setDatas(allImageBeans)
                images.joinToString(transform = ImageBeanTextLambda)
            }
            banner.currentItem
        }
        callback::class.java.simpleName
    }

}
