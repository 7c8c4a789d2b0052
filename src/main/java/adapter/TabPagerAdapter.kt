/*
 * Supplies the ViewPager2 pages for the text-editing tabs, one page per entry in tabTitles.
 * Positions 0 to 3 get a TextStyleFragment with its position stored under "params:from_type". Any
 * later position gets a TextAlignFragment.
 */
package adapter

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.media.deal.TextAlignFragment
import app.media.deal.TextStyleFragment
import com.galberio.cylador.video.cutout.R

class TabPagerAdapter(context: Context, fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The titles are resolved from the context on first access. Adding or removing a title changes
     * the page count, which createFragment must match.
     */
    val tabTitles: List<String> by lazy {
        listOf(
            context.getString(R.string.add_text_title_text),
            context.getString(R.string.add_text_title_stroke),
            context.getString(R.string.add_text_title_shadow),
            context.getString(R.string.add_text_title_bg),
            context.getString(R.string.add_text_title_algin)
        )
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            in 0..<4 -> {
                val fragment = TextStyleFragment()
                // The same fragment class serves four tabs, which are told apart only by this
                // argument.
                fragment.arguments =
                    bundleOf(
                        "params:from_type" to
                                position
                    )
                fragment
            }

            else -> {
                TextAlignFragment()
            }
        }
    }

    override fun getItemCount(): Int {
        return tabTitles.size
    }
}
