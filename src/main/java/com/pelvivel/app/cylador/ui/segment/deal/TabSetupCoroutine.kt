/*
 * Adds a tab and builds a page for each media folder, then hands the pages to the view pager and
 * titles the tabs by folder name.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import app.media.deal.FolderFragmentCreator
import app.mediaedit.LocalMediaFolderFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMediaFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TabSetupCoroutine(
    private val folders: List<LocalMediaFolder>,
    private val activity: MediaEditActivity,
    private val pages: MutableList<LocalMediaFolderFragment>
) {
    suspend operator fun invoke() {
        folders.forEachIndexed { index, _ ->
            activity.binding.tabLayout.addTab(activity.binding.tabLayout.newTab())
            // 在后台创建每个相册对应的页面
            val page = withContext(Dispatchers.IO) { FolderFragmentCreator(folders[index], index, activity).create() }
            pages.add(page)
        }
        activity.binding.viewPager.adapter =
            MediaEditActivity.PageAdapter(
                activity.supportFragmentManager,
                activity.lifecycle,
                pages
            )
        // Keeps up to three pages on each side of the current one alive.
        activity.binding.viewPager.offscreenPageLimit = 3
        // Titles are read from folders by position, so pages needs exactly one entry per folder.
        TabLayoutMediator(
            activity.binding.tabLayout,
            activity.binding.viewPager
        ) { tab, position -> tab.text = folders[position].name }.attach()
    }
}
