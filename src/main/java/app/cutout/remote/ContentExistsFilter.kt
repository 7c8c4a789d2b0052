/*
 * Predicate that keeps a BackendMakeBean only when its content file exists on disk.
 */
package app.cutout.remote

import com.pelvivel.app.cylador.data.bean.BackendMakeBean

internal object ContentExistsFilter : (BackendMakeBean) -> Boolean {
    override fun invoke(bean: BackendMakeBean): Boolean = bean.contentFile.exists()
}
