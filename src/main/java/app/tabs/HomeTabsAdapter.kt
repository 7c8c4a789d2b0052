/*
 * Builds the home screen's ViewPager2 pages, with one fresh fragment made per position request and
 * a page count taken from the three lazily loaded tab titles.
 */
package app.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home2.TellaZaFragment
import app.home2.HomeFragment
import app.home2.MattFragment
import app.home2.UserCenterFragment
import com.galberio.cylador.video.cutout.R

internal class HomeTabsAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Only the size of this list is used here. The strings load from the captured context on the
     * first getItemCount call.
     */
    private val titles: List<String> by lazy {
        listOf(
            context.getString(R.string.home_fragment_main),
            context.getString(R.string.home_fragment_count_tip_kt),
            context.getString(R.string.home_fragment_user)
        )
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment instance is made on every call, and nothing is cached in this adapter.
        return when (position) {
            0 -> HomeFragment()
            1 -> MattFragment()
            2 -> UserCenterFragment()
            3 -> TellaZaFragment()
            else -> HomeFragment()
        }
    }

    override fun getItemCount(): Int = titles.size
}
