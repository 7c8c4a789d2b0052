/*
 * Feeds a FragmentStatePagerAdapter-based pager one page per TagBean in tags. Each page is a
 * TagImageFragment built from the tag, its id and fromType, and the tag name is its title.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import app.home2.TagImageFragment
import com.pelvivel.app.cylador.data.bean.TagBean

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
internal class TagPagerAdapter(
    private val fromType: Int,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count, the pages and the titles are all read from this list, so it must hold an entry
     * for every position the pager asks for.
     */
    val tags: MutableList<TagBean> by lazy { ArrayList() }

    override fun getCount(): Int = tags.size

    override fun getItem(position: Int): Fragment {
        val tagId = tags[position].id
        return TagImageFragment.newInstance(tags[position], tagId, fromType)
    }

    override fun getPageTitle(position: Int): CharSequence? = tags[position].name
}
