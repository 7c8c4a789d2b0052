package resource

import androidx.viewpager2.widget.ViewPager2
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity

/**
 * Each page keeps its own selection mode: when a page comes to the front, the title bar's select
 * button shows that page's mode again.
 */
class PageChangeListener(private val activity: ResourceManagerActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.viewModel.publishProgress(position, activity.selectedFlags[position] ?: 0)
    }
}
