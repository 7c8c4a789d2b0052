/*
 * Builds one pager page per entry in a fixed title list, so the list's size sets the page count.
 * Each page is a new MattTabFragment that receives its position as a "from_type" argument.
 */
package app.home2

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class FaceRecognitionPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val titles = listOf("图片", "视频")
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = MattTabFragment()
        // Position 0 gives 0 and any other position gives 1; with two titles, position 1 gives 1.
        val fromType = if (position == 0) 0 else 1
        fragment.arguments = Bundle().apply {
            putInt("from_type", fromType)
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
