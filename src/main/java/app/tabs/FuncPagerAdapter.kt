/*
 * Supplies a two-page ViewPager2 of resource fragments. Position 0 gets a ResourceManagerFragment
 * and every other position gets a ResourceVideoFragment, each given its position and funcFrom as
 * arguments. Created pages are kept in the public fragments list, so a later createFragment for
 * the same position returns the stored instance. The page count is the size of the two lazily
 * loaded names.
 */
package app.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.imagepick.BaseResourceFragment
import app.imagepick.ResourceManagerFragment
import app.imagepick.ResourceVideoFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp

internal class FuncPagerAdapter(
    private val funcFrom: String,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The strings are read from the app instance on first access. Only the list's size affects
     * paging.
     */
    val names: List<String> by lazy {
        listOf(
            CylaDorApp.instance.getString(R.string.res_manager_pic),
            CylaDorApp.instance.getString(R.string.res_manager_video)
        )
    }

    val fragments = mutableListOf<BaseResourceFragment>()

    override fun createFragment(position: Int): Fragment {
        // Reuse an already created page, otherwise create and remember it
        return fragments.firstOrNull { it.arguments?.getInt("params:position", -1) == position }
            ?: (if (position == 0) ResourceManagerFragment() else ResourceVideoFragment()).also {
            val arg = Bundle().apply {
                // The lookup above defaults to -1, so a fragment without this argument never
                // matches any position.
                putInt("params:position", position)
                putString("params:from_func", funcFrom)
            }
            it.arguments = arg
            // The index is capped at the list size. For example, on an empty list position 1 goes
            // to index 0, and a later position 0 is also inserted at 0, ahead of it. Lookup goes
            // by argument, not index.
            fragments.add(position.coerceAtMost(fragments.size), it)
        }
    }

    override fun getItemCount(): Int = names.size
}
