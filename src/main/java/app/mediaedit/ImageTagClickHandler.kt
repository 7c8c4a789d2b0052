/*
 * Forwards clicks from one tag's page to the panel's listener, carrying that tag's id.
 */
package app.mediaedit

import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ImageTagBean

class ImageTagClickHandler(
    val owner: BackgroundPanelFragment,
    private val tagBean: ImageTagBean,
) : DorleBexFragment.ImageSelectListener {
    /**
     * A card click selects the whole tag.
     */
    override fun onCardClick() {
        owner.listener?.onTagSelected(tagBean.id)
    }

    /**
     * An item pick is reported as an image change.
     */
    override fun onItemSelected(bean: DorleBexBean) {
        owner.listener?.onImageChanged(bean)
    }
}
