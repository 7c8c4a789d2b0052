/*
 * Hosts a tabbed page whose ViewPager shows a FaceRecognitionFragment, along with two VIP
 * animation views that open the member screen. While offline it hides the tabs and pager and shows
 * a no-network panel instead. The binding is assigned in onCreateView and is then read by
 * initView, onResumeUpdate, onDestroyView and the network handler, so none of them may run before
 * it is set. NetStateEvent arrives on the main thread and reruns the same connectivity check that
 * initView performs.
 */
package app.home2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import route.FragmentAnnotation
import route.PageRoute
import app.binding.FragmentTellaZaBinding
import event.NetStateEvent
import app.file.SystemUtils
import app.net.NetworkUtils
import app.ui.base.LazyLoadFragment
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnnotation
@PageRoute
class TellaZaFragment: LazyLoadFragment() {

    /**
     * Reading it before onCreateView throws UninitializedPropertyAccessException. After
     * onDestroyView it still points at the old views, which the cancelAnimation calls rely on.
     */
    lateinit var binding : FragmentTellaZaBinding

    /**
     * Built on first use with childFragmentManager, so the page fragments are children of this
     * fragment and follow its lifecycle.
     */
    val adapter: TabPagerAdapter by lazy { TabPagerAdapter(childFragmentManager) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = FragmentTellaZaBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onResumeUpdate() {
        SystemUtils.initStatusBar(this)
        // Restarted on every resume; onDestroyView cancels it together with the repeat animation.
        binding.lavVipAnim.playAnimation()
    }

    override fun initView() {
        SystemUtils.initStatusBar(this)
        updateNetworkState()
        binding.toolbar.let {
            it.setOnClickListener(DebouncedClickListener(it, 300L, this))
        }
        binding.lavVipAnim.let {
            it.setOnClickListener(
                DebouncedMemberClickListener(
                    view = it,
                    debounceMillis = 300,
                    fragment = this,
                ))
        }
        binding.lavVipRepeatAnim.let {
            it.setOnClickListener(
                DebouncedMemberClickListenerCopy(
                    view = it,
                    debounceMillis = 300,
                    fragment = this,
                )
            )
        }

        binding.lavVipAnim
            .addAnimatorListener(VipAnimatorListener(this))
        binding.tlTagContents.run {
            // Clears the tabs and adds one empty tab per title, which is one tab for the single
            // title. setupWithViewPager below then rebuilds the tabs from the adapter's page
            // titles.
            removeAllTabs()
            for (item in adapter.titles) {
                addTab(newTab())
            }
            addOnTabSelectedListener(TabSelectionListener(this@TellaZaFragment))
        }
        binding.vpTagContents.run {
            adapter = this@TellaZaFragment.adapter
            binding.tlTagContents.setupWithViewPager(this)
        }
    }

    @SuppressLint("WrongConstant")
    class TabPagerAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val titles = arrayOf("视频")
        /**
         * Index 0 gives FaceRecognitionFragment and any other index gives ImageMergeFragment.
         * getCount returns 1 because titles has one entry, so only index 0 is requested.
         */
        override fun getItem(position: Int): Fragment = when(position){
            0 -> FaceRecognitionFragment()
            else -> ImageMergeFragment()
        }

        override fun getCount(): Int = titles.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    companion object{
        /**
         * Inflates a tab view titled from adapter.titles at the tab's position. Position 0 gets
         * the video background and any other position gets the picture background. requireContext
         * throws if the fragment is detached.
         */
        fun createTabView(context: TellaZaFragment, tab: TabLayout.Tab): View {
            val view = LayoutInflater.from(context.requireContext())
                .inflate(R.layout.item_face_merge_tab,null)
            val title = view.findViewById<TextView>(R.id.tv_title)!!
            val background = view.findViewById<ImageView>(R.id.iv_tab_bg)!!
            title.text = context.adapter.titles[tab.position]
            when(tab.position){
                0 -> {
                    background.background = ContextCompat.getDrawable(context.requireContext(),R.drawable.ic_tab_bg_video)
                }
                else-> {
                    background.background = ContextCompat.getDrawable(context.requireContext(),R.drawable.ic_tab_bg_pic)
                }
            }
            return view
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.lavVipAnim.cancelAnimation()
        binding.lavVipRepeatAnim.cancelAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: NetStateEvent) {
        updateNetworkState()
    }

    fun updateNetworkState(){
        // Wi-Fi or any other connection counts as online, which shows the tabs and pager and hides
        // the panel; otherwise the reverse happens.
        if (NetworkUtils.isWifiConnected(requireContext()) || NetworkUtils.isConnected(activity)) {
            binding.tlTagContents.show()
            binding.vpTagContents.show()
            binding.clNoNet.hide()
        } else {
            binding.clNoNet.show()
            binding.tlTagContents.hide()
            binding.vpTagContents.hide()
        }
    }
}
