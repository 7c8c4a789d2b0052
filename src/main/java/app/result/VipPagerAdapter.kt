/*
 * Feeds a ViewPager2 from the fragments list that VipManagementActivity holds. The list gives both
 * the page count and the fragment at each position.
 */
package app.result

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvivel.app.cylador.ui.member.vipmanager.VipManagementActivity

class VipPagerAdapter(
    private val activity: VipManagementActivity,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {


    override fun getItemCount(): Int {
        return activity.fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the list's existing instance rather than creating one; position must be below
        // the list size.
        val fragment: Fragment = activity.fragments[position]
        return fragment
    }


}
