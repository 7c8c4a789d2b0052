/*
 * On a successful tag load, replaces the pager adapter's tags, rebuilds one tab per tag,
 * reattaches the pager, and shows the main content while hiding the no-network layout.
 */
package app.home2

import app.util2.hide
import app.util2.show
import com.pelvivel.app.cylador.data.bean.TagBean

class TagsLoadedLambda(private val fragment: HomeFragment) : (List<TagBean>) -> Unit {
    override fun invoke(tags: List<TagBean>) {
        // With no pagerAdapter, the tabs are still cleared and none are added, yet the content is
        // shown.
        fragment.pagerAdapter?.tags?.clear()
        fragment.pagerAdapter?.tags?.addAll(tags)
        fragment.binding.apply {
            tabLayout.removeAllTabs()
            fragment.pagerAdapter?.tags?.forEach {
                tabLayout.addTab(tabLayout.newTab())
            }
            fragment.pagerAdapter?.let {
                pager.adapter = it
                // Keeps every page alive offscreen, so switching tabs does not recreate them.
                pager.offscreenPageLimit = it.count
                tabLayout.setupWithViewPager(pager)
            }
            banner.show()
            toolbar.show()
            coordinator.show()
            clNoNet.hide()
        }
    }

}
