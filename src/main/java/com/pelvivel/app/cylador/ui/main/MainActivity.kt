/*
 * Hosts the home screen: a ViewPager2 of tab pages switched only through the bottom tab group,
 * with click listeners and view model observers handling tab selection, sheet toggling and loading
 * the user. On creation it also scans the external media directories on devices below Android 11,
 * reports notification analytics from the launch intent, and starts a download helper that
 * onDestroy releases. Intent extras, on first launch and again in onNewIntent, are written into
 * the view model's tab LiveData. Companion functions open the image selector dialog, copy the
 * chosen images into an app directory, launch SegMakeActivity with them, and report tab page
 * analytics.
 */
package com.pelvivel.app.cylador.ui.main

import app.tabs.HomeTabsAdapter
import analytics.EventReporter
import analytics.UmengEventReporter
import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import route.FragmentAnnotation
import route.PageRoute
import app.ui.base.BaseActivity
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.pelvivel.app.cylador.widget.HomeBottomTabView
import com.pelvivel.app.cylador.widget.TabClickListener
import com.google.android.exoplayer2.scheduler.Requirements
import app.binding.HomeBottomBinding
import app.dialog.ImageSelectorDialog
import download.DownloadHelper
import download.NetworkStateListener
import event.LoginConflictEvent
import event.ReselectPicEvent
import event.WxLoginEvent
import app.util2.setVisible
import app.util2.showToast
import app.file.FileUtils
import home.BottomLayoutClickListener
import app.home.CacheClearClickListener
import app.home.HomeTabSelectListener
import app.home.HomeViewModel
import app.home.ListCallbackAdapter
import app.home.MainToggleAction
import app.home.StringCallbackAdapter
import app.home.TabClickAction
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.util2.AppUtils
import app.file.SystemUtils
import java.io.File

@FragmentAnnotation
@PageRoute
class MainActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so views must
     * not be touched before that.
     */
    val binding by lazy {
        HomeBottomBinding.inflate(layoutInflater)
    }
    val viewModel by viewModels<HomeViewModel>()

    private val pagerAdapter by lazy {
        HomeTabsAdapter(this, supportFragmentManager, lifecycle)
    }
    var photoType: Int? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var downloadManager: DownloadHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 沉浸式
        SystemUtils.initStatusBar(this)

        with(binding.viewPager) {
            adapter = pagerAdapter
            // Keeps every tab page alive off screen, so switching tabs never recreates a page's
            // fragment.
            offscreenPageLimit = pagerAdapter.itemCount
            // 禁止viewpager滑动
            isUserInputEnabled = false
        }
        // Both observers are tied to this activity's lifecycle and stop receiving values once it
        // is destroyed.
        viewModel.sheetExpanded.observe(this, Observer(MainToggleAction(this)))
        viewModel.eventLiveData.observe(this, Observer(TabClickAction(this)))

        // 为底部每个 tab 设置点击监听
        val tabGroup = binding.tabGroup
        // Only direct children that are HomeBottomTabView get the per-tab listener; any other
        // child views are left as they are.
        for (index in 0 until tabGroup.childCount) {
            val child = tabGroup.getChildAt(index)
            if (child is HomeBottomTabView) {
                child.setOnClickListener(TabClickListener(child, 300L, tabGroup, child))
            }
        }
        binding.tabGroup.setOnTabClickListener(HomeTabSelectListener(this))
        binding.layoutBottom.setOnClickListener(BottomLayoutClickListener(binding.layoutBottom, 300L, this))
        binding.frameContent.setOnClickListener(CacheClearClickListener(binding.frameContent, 300L, this))
        binding.layoutBottom.setVisible(true)
        // Null directories are dropped, and a path that throws becomes an empty string, which the
        // scan step below filters out.
        val mediaDirPaths = getExternalMediaDirs().filterNotNull().map {
            try {
                it.path ?: ""
            } catch (e: Exception) {
                ""
            }
        }
        // The scan only runs below API 30 (R), and only for directories that exist; its completion
        // callback does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val scanPaths = mediaDirPaths.filter { !TextUtils.isEmpty(it) }
                .map { File(it) }
                .filter { it.exists() }
                .map { it.path }
                .toTypedArray()
            MediaScannerConnection.scanFile(this, scanPaths, null) { path, uri ->
            }
        }

        // On first launch the extras are routed to the tab LiveData, and notify_time is reported
        // as is, even when it is null.
        intent?.let {
            handleIntentExtras(it)
            val time = intent?.getStringExtra("notify_time")
            EventReporter.reportNotice("page_show", time)
            UmengEventReporter.reportNotice("notice_click", time)
        }

        // The helper only proceeds when the network requirement is met; it is released in
        // onDestroy.
        downloadManager = DownloadHelper(this, NetworkStateListener, Requirements(Requirements.NETWORK))
        downloadManager?.start()
        viewModel.loadUser()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
        /**
         * Maps a tab index to a page name and two Umeng event names, and any index outside 0..4
         * falls through to "photograph"; for example, tab 3 gives page "cylador" with events
         * tab4a_page_show and tab4a_click. The same JSON is sent as both a click and a page_show
         * event.
         */
        fun trackTabPage(activity: MainActivity, tab: Int) {
            val json = JSONObject()
            val page = when (tab) {
                0 -> {
                    "main" to Pair("tab1_page_show", "tab1_click")
                }
                1 -> {
                    "seg" to Pair("tab2_page_show", "tab2_click")
                }
                2 -> {
                    "my" to Pair("tab5_page_show", "tab5_click")
                }

                3 -> {
                    "cylador" to Pair("tab4a_page_show", "tab4a_click")
                }
                4 -> {
                    "cutout" to Pair("tab3_page_show", "tab3_click")
                }
                else -> {
                    "photograph" to Pair("tab4b_page_show", "tab4b_click")
                }
            }
            json.put("page", page.first)
            EventReporter.instance.reportJsonEvent("click", json)
            EventReporter.instance.reportJsonEvent("page_show", json)
            UmengEventReporter.instance.reportEvent(page.second.first, "page", page.first)
            UmengEventReporter.instance.reportEvent(page.second.second, "page", page.first)
        }


        fun startSegMake(activity: MainActivity, paths: ArrayList<String>, type: Int) {
            // photoType is set before the files are checked, so it stays set even when nothing is
            // launched.
            activity.photoType = type
            val existPaths = paths.filter { FileUtils.isValidFile(it) }
            val arrayList = ArrayList(existPaths)
            // If none of the paths points to a valid file, only a toast is shown and no screen
            // opens.
            if (arrayList.isEmpty()) {
                activity.showToast(R.string.file_not_exist)
            } else {
                // Each file is copied into the select-copy dir under a name like "<millis>-0-a.jpg",
                // overwriting any file with that name. A failed copy throws and aborts the launch.
                val copyList = arrayList.map { File(it) }.mapIndexed { index, it ->
                    val dir = AppUtils.getSelectCopyDir(activity)
                    // The index keeps names distinct when several files are copied within the same
                    // millisecond.
                    val file =
                        File(
                            dir,
                            "${System.currentTimeMillis()}-$index-${it.name}"
                        )
                    it.copyTo(file, true)
                    return@mapIndexed file.absolutePath
                }
                // Builds paths in the check-things dir that reuse each copy's file name, for
                // example "<millis>-0-a.jpg"; those files are not created here.
                val imagePathList = ArrayList(copyList.map { Uri.parse(it) }.map { uri ->
                    File(
                        AppUtils.getCheckThingsDir(CylaDorApp.getInstance()),
                        File(uri.toString()).name
                    ).path
                })

                val dorleBexBean = DorleBexBean(
                    "",
                    "",
                    "",
                    0L,
                    2,
                    "",
                    ContextCompat.getColor(activity, R.color.transparent),
                    true,
                    true,
                )
                val imageBean = ImageBean(
                    null,
                    false,
                    null,
                    null,
                    "",
                    "not_set_back",
                    "file:///android_asset/no_net_img/no_net_banner.png",
                    null,
                    0,
                    null,
                    null,
                    0,
                    null,
                    "",
                    "#000000",
                    null,
                    null,
                    0L,
                    100,
                    0,
                )
                // path_list carries the copied files and originPath_list the matching check-things
                // paths, both in the same order.
                val intent = Intent(activity, SegMakeActivity::class.java)
                intent.putStringArrayListExtra("path_list", ArrayList(copyList))
                intent.putExtra("data", dorleBexBean)
                intent.putExtra("bean", imageBean)
                intent.putStringArrayListExtra("originPath_list", imagePathList)
                intent.putExtra("photo_type", type)
                intent.putExtra("save", true)
                intent.putExtra("is_face_first", true)
                intent.putExtra("params:from_func", "sc")
                activity.startActivity(intent)
            }
        }

        /**
         * Single and multi selection are both adapted to the same callback; the current time is
         * used as the fragment tag, so each show gets its own tag.
         */
        fun showPhotoDialog(
            activity: MainActivity,
            photoType: Int,
            isCheckContent: Boolean = true,
            isEnableAlbum: Boolean = true,
            callback: (Int, ArrayList<String>) -> Unit,
        ) {
            val dialog = ImageSelectorDialog.create(
                photoType,
                isCheckContent,
                true,
                isEnableAlbum,
            )
            dialog.onSingleSelected = StringCallbackAdapter(callback)
            dialog.onMultiSelected = ListCallbackAdapter(callback)
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
        /**
         * Only back_to_main is added, and no launch flags are set here, so flags and launch mode
         * decide whether an existing instance receives this through onNewIntent.
         */
        fun launchFrom(activity: Activity, pageFrom: String){
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("back_to_main", pageFrom)
            activity.startActivity(intent)
        }
    }


    override fun onDestroy() {
        // The download helper is released before super.onDestroy, while pending handler callbacks
        // are cleared afterwards.
        downloadManager?.release()
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntentExtras(it) }
        // A missing extra defaults to 0 and so clicks tabSecond; values outside 0..3 click
        // nothing. The mapping is not positional: 0 goes to tabSecond and 2 to tabHome.
        intent?.getIntExtra("select_bottom_tab_index", 0)?.let { tabIndex ->
            when (tabIndex) {
                0 -> binding.tabSecond.performClick()
                1 -> binding.tabThird.performClick()
                2 -> binding.tabHome.performClick()
                3 -> binding.tabFourth.performClick()
            }

        }
    }

    /**
     * Delivered on a background thread, so loadUser is called off the main thread here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNoNetEvent(event: LoginConflictEvent) {
        viewModel.loadUser()
    }

    @Subscribe
    fun onReselectPicEvent(event: ReselectPicEvent) {
        // The dialog waits until the activity is resumed. It only opens if startSegMake has set
        // photoType before, and it uses the event's type rather than photoType.
        lifecycleScope.launchWhenResumed {
            photoType?.let {
                MainActivity.showPhotoDialog(this@MainActivity, event.type) { type, paths ->
                    MainActivity.startSegMake(this@MainActivity, paths, type)
                }
            }
        }
    }

    fun handleIntentExtras(intent: Intent) {

        // A missing from_code gives -1, which is still written to tabLiveData. The notice
        // analytics below are reported on every call, whether or not the intent came from a
        // notice.
        val fromCode = intent.getIntExtra("from_code", -1)
        val args = JSONObject()
        args.put("page", "notice_big")
        EventReporter.instance.reportJsonEvent("click", args)
        UmengEventReporter.instance.reportEvent("resident_notice_click", "page", "notice_big")
        viewModel.tabLiveData.value = fromCode
    }

    @Subscribe
    fun onWxLoginEvent(event: WxLoginEvent) {
    }

    /**
     * tabSecond shows the selected home icon and text when isBackHome is true, and the back-to-top
     * icon and text otherwise.
     */
    fun updateHomeTab(isBackHome: Boolean) {
        binding.tabSecond.apply {
            setTabImageResource(if (isBackHome) R.mipmap.icon_home_selected else R.mipmap.ic_back_top)
            setTabText(if (isBackHome) R.string.home_fragment_main else R.string.back_to_top)
        }
    }
}
