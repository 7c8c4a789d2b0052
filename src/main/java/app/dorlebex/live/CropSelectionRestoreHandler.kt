/*
 * On a successful, non-empty crop list, it carries each adapter row's select value over to the
 * cached entry that shares its cropUrl, then replaces the adapter contents with that cached list.
 */
package app.dorlebex.live

import app.cylador.util.isSuccess
import com.pelvivel.app.cylador.data.bean.FaceImage

/**
 * 用 crop 缓存列表替换 adapter 数据，并沿用 adapter 中已有的 select 值
 */
class CropSelectionRestoreHandler(
    private val fragment: PreviewTabFragment
) : (Result<List<FaceImage>>) -> Unit {
    override fun invoke(result: Result<List<FaceImage>>) {
        if (result.isSuccess("")) {
            val cropCache = result.getOrNull()
            cropCache?.let { cached ->
                if (cached.isNotEmpty()) {
                    val items = fragment.adapter.items
                    for (item in items) {
                        // Matching is by cropUrl alone, and find stops at the first hit. Cached
                        // entries that nothing matches keep whatever select they already had.
                        val cachedItem = cached.find { cachedItem -> cachedItem.cropUrl == item.cropUrl }
                        cachedItem?.select = item.select
                    }
                    fragment.adapter.replaceItems(cached)
                }
            }
        }
    }
}
