/*
 * Runs a four-page onboarding flow in a ViewPager2 with user swiping turned off, so moving between
 * pages is left to the page-change callback and the next-button listener, which both receive this
 * activity. onCreate starts a download helper tied to a network requirement, and onDestroy
 * releases it. Back presses are ignored except on the last page, where a feature check decides
 * whether MainActivity opens.
 */
package com.pelvivel.app.cylador.ui.guide

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.EventReporter
import app.ui.base.BaseActivity
import app.binding.GuideBinding
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.google.android.exoplayer2.scheduler.Requirements
import download.DownloadHelper
import download.NetworkStateListener
import app.file.SystemUtils
import app.guide.GuideFirstFragment
import app.guide.GuideFourthFragment
import app.guide.GuideNextClickListener
import app.guide.GuidePageChangeCallback
import app.guide.GuideSecondFragment
import app.guide.GuideThirdFragment
import app.guide.GuideViewModel
import route.PageRoute
import app.util2.AppUtils

@PageRoute
class GuideActivity : BaseActivity() {

    companion object {
        const val FIRST_PAGE_INDEX = 0
    }

    val binding:GuideBinding by lazy { GuideBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<GuideViewModel>()

    /**
     * onBackPressed compares this value with 3, the last page index; it starts at the first page.
     */
    var currentPage = FIRST_PAGE_INDEX
    val pagerAdapter:PagerAdapter by lazy { PagerAdapter(supportFragmentManager,lifecycle) }

    var downloadHelper: DownloadHelper?=null

    /**
     * On pages 0 to 2 back does nothing. On page 3 it reports an event, and only when the feature
     * is enabled does it start MainActivity with extra "back_to_main" = "page_guide" and pass the
     * press to super. With the feature off, back is swallowed.
     */
    override fun onBackPressed() {
        if(currentPage == 3){
            EventReporter.reportMemberClick("new_splash_d_s")
            if(AppUtils.isFeatureEnabled()){
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("back_to_main", "page_guide")
                startActivity(mainIntent)
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true, false)

        // Requirements.NETWORK asks for any network connection; this helper is created here and
        // released in onDestroy.
        downloadHelper=DownloadHelper(this, NetworkStateListener, Requirements(Requirements.NETWORK))
        downloadHelper?.start()

        binding.viewPager.isUserInputEnabled = false
        // A limit equal to the item count (4) keeps every guide page alive once created.
        binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(GuidePageChangeCallback(this))
        val nextView = binding.tvNext
        nextView.setOnClickListener(GuideNextClickListener(nextView, 300L, this))

        viewModel.initFirstPublishUser()

        viewModel.initFirstInAppTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadHelper?.release()
    }

    class PagerAdapter(fragmentManager: FragmentManager,lifecycle: Lifecycle):FragmentStateAdapter(fragmentManager,lifecycle){
        /**
         * This count must agree with the when branches in createFragment and with page index 3 in
         * onBackPressed.
         */
        override fun getItemCount(): Int {
            return 4
        }

        override fun createFragment(position: Int): Fragment {
            // A position outside 0 to 3 falls back to the first fragment.
            return when(position){
                FIRST_PAGE_INDEX -> GuideFirstFragment()
                1 -> GuideSecondFragment()
                2 -> GuideThirdFragment()
                3 -> GuideFourthFragment()
                else -> GuideFirstFragment()
            }
        }
    }
}
