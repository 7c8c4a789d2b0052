/*
 * Supplies the panel's pager with fixed pages held as title and fragment pairs.
 */
package app.mediaedit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(var mFragments: List<Pair<String, Fragment>>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position].second
    }


    /**
     * The pair's title becomes the tab text once the panel calls setupWithViewPager.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mFragments[position].first
    }
}
