/*
 * Shows a full-screen dialog with two tabs in a ViewPager2, one for images and one for videos,
 * each a lazily built MainResourceDialog2 fragment wired up with callbacks. The label view selects
 * or deselects everything in whichever tab fragment is visible. selectState decides which of the
 * two the next click does, and each fragment's onAllSelectedChanged callback keeps it in step.
 * Confirmed images that still exist are copied under unique names and handed to SegMakeActivity,
 * while confirmed videos go straight to VideoEditActivity. Both confirmation paths then dismiss
 * the dialog.
 */
package app.imageselect

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.TabPagerBinding
import app.util2.AppUtils
import app.file.SystemUtils
import app.file.FileUtils
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.main.resource.MainResourceType
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.barlibrary.ImmersionBar
import java.io.File

class MainResourceDialog : DialogFragment() {

    // tab name
    private val tabTitles by lazy {
        // Built lazily because requireContext() only works once the fragment is attached. The
        // order must match the pager order, image then video, since onConfigureTab indexes this
        // list by position.
        listOf(
            requireContext().getString(R.string.res_manager_pic),
            requireContext().getString(R.string.res_manager_video),
        )
    }

    /** 0：待选择， 1： 取消选择，初始默认待选择 */
    private var selectState = initialMode

    // viewPager2 fragment's adapter
    private val pagerAdapter by lazy {
        // The list order fixes tab positions: 0 is the image fragment and 1 the video fragment.
        // The adapter returns these same instances, so the callbacks set on them below stay in
        // effect.
        TabAdapter(mutableListOf(imageFragment, videoFragment), childFragmentManager, lifecycle)
    }

    private val imageFragment by lazy {
        MainResourceDialog2.newInstance(MainResourceType.Image, "sc")
            .apply {
                // When the fragment reports that all items became selected (true) or not, this
                // updates selectState and the label text, so the next label click performs the
                // opposite action.
                onAllSelectedChanged = {
                    if (it) {
                        selectState = 1
                        binding.labelView.text = this.getString(R.string.main_resource_unselect_all)
                    } else {
                        selectState = 0
                        binding.labelView.text = this.getString(R.string.main_resource_select_all)
                    }
                }
                // First drops every path for which FileUtils.exists is false. If none remain, the
                // dialog shows a toast and closes without starting anything.
                onUrlsSelectionChanged = { items ->
                    val currentItemPaths = arrayListOf(*items.mapNotNull {
                        if (FileUtils.exists(it)) {
                            it
                        } else {
                            null
                        }
                    }.toTypedArray())
                    if (currentItemPaths.isEmpty()) {
                        this@MainResourceDialog.context?.showToast(R.string.file_not_exist)
                        dismissAllowingStateLoss()
                    } else {
                        val files = currentItemPaths.map { File(it) }
                        // Copies each remaining file into the select-copy directory, overwriting
                        // any file of the same name. The name is the current millis, the index and
                        // the original name, e.g. index 1 and "a.jpg" give "<millis>-1-a.jpg". The
                        // index keeps copies apart when they share a millisecond.
                        val copiePaths = files.mapIndexed { index, it ->
                            val dir = AppUtils.getSelectCopyDir(this@MainResourceDialog.requireContext())
                            val newName = "${System.currentTimeMillis()}-$index-${it.name}"
                            val newFile = File(dir, newName)
                            it.copyTo(newFile, true)
                            newFile.absolutePath
                        }

                        // Uri.parse on a plain absolute path gives a URI whose toString is that
                        // same path, so the next step can take the file name from it.
                        val uris = copiePaths.map {
                            Uri.parse(it)
                        }
                        // Each destination is the copy's file name placed in the check-things
                        // directory, so destPaths lines up index by index with currentItemPaths
                        // and copiePaths.
                        val destPaths = arrayListOf(*uris.map {
                            val dir = AppUtils.getCheckThingsDir(CylaDorApp.getInstance())
                            val newName = File(it.toString()).name
                            File(dir, newName).path
                        }.toTypedArray())
                        val bannerActionParamsParam = DorleBexBean(
                            "", "", "", 0L, 2, "",
                            ContextCompat.getColor(this@MainResourceDialog.requireContext(), R.color.transparent),
                            true, true
                        )
                        val curBannerParam = ImageBean(
                            null, false, null, null, "", "not_set_back",
                            "file:///android_asset/no_net_img/no_net_banner.png", null, 0, null, null, 0, null, "",
                            "#000000", null, null, 0L, 100, 0
                        )
                        // Passes the original paths, not the copies, as the first argument;
                        // destPaths refers to the copies' names in the other directory.
                        SegMakeActivity.start(currentItemPaths, bannerActionParamsParam, curBannerParam, destPaths, 1, true, this@MainResourceDialog.requireActivity(), true, "sc")
                    }
                    dismissAllowingStateLoss()
                }
                // Closes the dialog one second after the fragment asks for it, posted on the root
                // view's handler.
                onDismissAction = {
                    binding.root.postDelayed({
                        dismissAllowingStateLoss()
                    },1000)
                }
            }
    }

    private val videoFragment by lazy {
        MainResourceDialog2.newInstance(MainResourceType.Video, "sc").apply {
            onAllSelectedChanged = {
                if (it) {
                    selectState = 1
                    binding.labelView.text = this.getString(R.string.main_resource_unselect_all)
                } else {
                    selectState = 0
                    binding.labelView.text = this.getString(R.string.main_resource_select_all)
                }
            }
            onDismissAction = {
                binding.root.postDelayed({
                    dismissAllowingStateLoss()
                },1000)
            }
            // Video selections are passed on unchanged, with no existence check or copying.
            onUrlsSelectionChanged = {
                VideoEditActivity.start(it.toTypedArray(), this@MainResourceDialog.requireActivity(), "sc")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Assigned in onCreateView; the callbacks above read it, so they must only fire after the view
     * exists.
     */
    private lateinit var binding: TabPagerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why the theme is applied here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Releases the ImmersionBar state tied to this fragment once the dialog goes away.
        ImmersionBar.with(this).destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUtils.initStatusBar(this, true, false)
        val tabLayout = binding.tabLayout
        // TabLayoutMediator.attach() clears and rebuilds the tabs from the adapter, so the tabs
        // added here are replaced and onConfigureTab sets the same titles again.
        tabTitles.forEach {
            val tab = tabLayout.newTab().apply {
                text=it
            }
            tabLayout.addTab(tab)
        }
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(tabLayout, binding.viewPager, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // set viewPaper2 attach to tab layout then change tab text.
                    tab.text = tabTitles[position]
                }
            }).attach()

        // Handles a click only if more than 300 ms have passed since the last handled one, or if
        // the view is Checkable. With clicks at 1000 ms and 1250 ms, the second is ignored; one at
        // 1350 ms would be handled.
        binding.labelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val intervalPassed = currentTimeMillis - binding.labelView.lastClickTime() > 300L
            val isCheckAble = it is Checkable
            if (intervalPassed || isCheckAble) {
                binding.labelView.lastClickTime = currentTimeMillis
                val tv = it as TextView
                // Acts on whichever tab fragment is visible, and if neither is, it still flips
                // selectState. Values other than 0 and 1 match no branch, so the click does
                // nothing.
                when(selectState){
                    initialMode -> {
                        if (imageFragment.isVisible) {
                            imageFragment.selectAll()
                        } else if (videoFragment.isVisible) {
                            videoFragment.selectAll()
                        }
                        selectState = 1
                    }
                    1-> {
                        if (imageFragment.isVisible) {
                            imageFragment.deselectAll()
                        } else if (videoFragment.isVisible) {
                            videoFragment.deselectAll()
                        }
                        selectState = 0
                    }
                }
            }
        }

        // The same 300 ms guard keeps a double tap on the close icon from dismissing twice.
        binding.iconView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val intervalPassed = currentTimeMillis - binding.iconView.lastClickTime() > 300L
            val isCheckAble = it is Checkable
            if (intervalPassed || isCheckAble) {
                binding.iconView.lastClickTime = currentTimeMillis
                val imageView = it as ImageView
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Starting value of selectState, so the label's first click selects everything.
         */
        private const val initialMode = 0
    }

    /**
     * Pages over a fixed list of fragments created in advance instead of building new ones per
     * position.
     */
    class TabAdapter(
        private val fragmentList: MutableList<Fragment>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt fragment stored at that position; a position outside the list
            // throws IndexOutOfBoundsException.
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            // Equals the list length, which is two here.
            return fragmentList.size
        }

    }
}
