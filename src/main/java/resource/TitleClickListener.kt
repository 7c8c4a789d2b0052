package resource

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity

/**
 * The select button of the resource manager title bar. It steps the current page through its
 * selection modes (flags as shown by app.imagepick.SelectTextUpdater):
 * 0 "选择" -> selection mode, nothing selected (1 "全选");
 * 1 "全选" -> every item selected (3 "取消全选");
 * 3 "取消全选" -> selection cleared, still in selection mode (1);
 * 2 "取消" -> selection mode left (0).
 * The page is told through its list model's refresh(position, type) (type 0 clears, 1 selects
 * all, 2 leaves the selection mode).
 */
class TitleClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: ResourceManagerActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            val position = activity.binding.vpPager.currentItem
            // A page that has not been created yet has nothing to select.
            val page = activity.adapter.fragments.getOrNull(position) ?: return
            val (type, flag) = when (activity.selectedFlags[position]) {
                0 -> 0 to 1
                1 -> 1 to 3
                3 -> 0 to 1
                else -> 2 to 0
            }
            page.getPageViewModel().refresh(position, type)
            activity.viewModel.publishProgress(position, flag)
        }
    }
}
