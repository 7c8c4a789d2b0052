/*
 * Forwards clicks from the pure-colour page to the panel's listener.
 */
package app.mediaedit

import com.pelvivel.app.cylador.data.bean.DorleBexBean

class DefaultTagClickHandler(val owner: BackgroundPanelFragment) :
    ResourcePureFragment.ResourceListener {
    override fun onDorleBexSelected(bean: DorleBexBean) {
        owner.listener?.onImageSelected(bean)
    }

    /**
     * The custom background click is reported as tag id 0.
     */
    override fun onCustomBgClick() {
        owner.listener?.onTagSelected(0L)
    }
}
