/*
 * Stores a pair's second value as the selection flag of the pager's current page. It then sets the
 * title to select, select all, cancel or deselect all for flags 0 to 3. Any other flag leaves the
 * title as it was.
 */
package app.imagepick

import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity

class SelectTextUpdater(private val activity: ResourceManagerActivity) :
    (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        activity.selectedFlags[activity.binding.vpPager.currentItem] = p1.second
        when (activity.selectedFlags[activity.binding.vpPager.currentItem]) {
            0 -> activity.binding.tvTitle.text = "选择"
            1 -> activity.binding.tvTitle.text = "全选"
            2 -> activity.binding.tvTitle.text = "取消"
            3 -> activity.binding.tvTitle.text = "取消全选"
        }
    }
}
