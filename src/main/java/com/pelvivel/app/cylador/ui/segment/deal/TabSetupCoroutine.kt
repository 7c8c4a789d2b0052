package com.pelvivel.app.cylador.ui.segment.deal

import app.camera.BannerActionListener
import app.media.deal.FolderFragmentCreator
import app.mediaedit.LocalMediaFolderFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMediaFolder
import gg.f_2
import gg.t0_2

/**
 * Builds one tab and one page per folder, then wires the pager to the tabs. Pages are appended to
 * the given list, never cleared.
 */
class TabSetupCoroutine(
    private val folders: List<LocalMediaFolder>,
    private val activity: MediaEditActivity,
    private val pages: MutableList<LocalMediaFolderFragment>
) {
    suspend operator fun invoke() {
        // Page order follows folder order, so page i belongs to folders[i].
        folders.forEachIndexed { index, _ ->
            activity.binding.tabLayout.addTab(activity.binding.tabLayout.newTab())
            // 在后台创建每个相册对应的页面
            val creator = f_2.f(t0_2.b, FolderFragmentCreator(folders[index], index, activity))
            pages.add(creator)
        }
        // The adapter is set only after every page is added. An empty folder list gives an adapter
        // with no pages.
        activity.binding.viewPager.adapter =
            MediaEditActivity.FragmentListAdapter(
                activity.supportFragmentManager,
                activity.lifecycle,
                pages
            )
        activity.binding.viewPager.offscreenPageLimit = 3
        // attach() needs the pager to already have an adapter, or it throws.
        TabLayoutMediator(
            activity.binding.tabLayout,
            activity.binding.viewPager,
            BannerActionListener(folders)
        ).attach()
    }
}
