/*
 * Handles a (tabId, image) event coming from another tab by removing the row whose imageUrl
 * matches from this fragment's adapter. Events tagged with this fragment's own tabId are ignored.
 * Tab 0 removes any match, while tabs 1 and 2 act only when the image's sourceType belongs to
 * them.
 */
package app.dorlebex.live

import com.pelvivel.app.cylador.data.bean.FaceImage

class SelectionRemoveHandler(
    private val fragment: PreviewTabFragment
) : (Pair<Int, FaceImage>) -> Unit {
    override fun invoke(newImage: Pair<Int, FaceImage>) {
        val items = fragment.adapter.items
        if (newImage.first != fragment.tabId) {
            var i = -1
            val tabId = fragment.tabId
            when {
                tabId == 0 -> {
                    for (item in items) {
                        i++
                        if (newImage.second.imageUrl == item.imageUrl) {
                            // i is the index of the matching item. The break ends the loop at the
                            // first match, so only one row is removed.
                            fragment.adapter.removeItem(i)
                            fragment.adapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
                // With tabId 1, sourceType 0 or 1 qualifies; with tabId 2 only sourceType 2 does.
                // Any other combination falls through and nothing is removed.
                newImage.second.sourceType < 2 && fragment.tabId == 1 || newImage.second.sourceType == 2 && fragment.tabId == 2 -> {
                    for (item in items) {
                        i++
                        if (newImage.second.imageUrl == item.imageUrl) {
                            fragment.adapter.removeItem(i)
                            fragment.adapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }
}
