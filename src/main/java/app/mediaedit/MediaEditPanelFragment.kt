/*
 * Shows a panel with a close button, three action rows and two tabs backed by a view pager, and
 * passes every user action to one optional MediaEditPanelListener. onViewCreated calls initViews
 * first, which fills tabs, and then onFirstResume, which reads tabs to build one
 * MediaEditUserPicFragment per tab. That order is needed because tabs is lateinit. Callbacks from
 * the child pages are sent through this fragment's listener field too, so the host gets row clicks
 * and page events from the same place.
 */
package app.mediaedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.os.bundleOf
import app.binding.QuadPanelBinding
import app.ui.base.BasePermissionFragment
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.idphoto.IdSelectActivity
import com.google.android.material.tabs.TabLayoutMediator

class MediaEditPanelFragment : BasePermissionFragment() {

    lateinit var binding: QuadPanelBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var tabs: MutableList<String>

    /**
     * Runs from onViewCreated, not from a resume callback. It builds one page per tab label, and
     * the mediator then sets each tab's text from tabs by position.
     */
    override fun onFirstResume() {
        val callFragments = mutableListOf<MediaEditUserPicFragment>()
        for ((index, text) in tabs.withIndex()) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                this.text = text
                id = index
            })
            // Index 0 gets the picture key and every other index gets the video key, so with two
            // tabs page 1 is video. The page hands this key back through onAlbumPick, so it must
            // match the branch below.
            val fragmentName = if (index == 0) {
                "fragment_content_picture"
            } else {
                "fragment_content_video"
            }
            val realFragment = MediaEditUserPicFragment().apply {
                arguments = bundleOf(
                    Pair("param_fragment_index", fragmentName)
                )
                this.listener = object : MediaEditUserPicFragment.PictureActionListener {
                    override fun onTakePhoto() {
                        this@MediaEditPanelFragment.listener?.onTakePhotoClick()
                    }

                    // Only the exact picture key maps to onAddPicturesClick. Any other string,
                    // including the video key, goes to onAddVideoClick.
                    override fun onAlbumPick(index: String) {
                        when (index) {
                            "fragment_content_picture" -> {
                                this@MediaEditPanelFragment.listener?.onAddPicturesClick()
                            }
                            else -> {
                                this@MediaEditPanelFragment.listener?.onAddVideoClick()
                            }
                        }
                    }

                    override fun onFaceSelected(faceImage: FaceImage) {
                        this@MediaEditPanelFragment.listener?.onImageSelected(faceImage)
                    }
                }
            }
            callFragments.add(realFragment)
        }
        binding.viewPager.adapter = IdSelectActivity.IdPhotoPagerAdapter(childFragmentManager, lifecycle, callFragments)
        // The limit equals the page count, here 2, so both pages stay alive once they are created.
        binding.viewPager.offscreenPageLimit = callFragments.size
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()
    }

    /**
     * When this is null, every click and page event is dropped without notice, because each call
     * uses a safe call.
     */
    var listener: MediaEditPanelListener? = null

    // Ignores repeated clicks on the same view within [delay] milliseconds.
    private class CloseClickListener(private val target: View, private val delay: Long, private val fragment: MediaEditPanelFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisTime = System.currentTimeMillis()
            // With delay 300, a click at 1000 is stored, a click at 1200 is ignored because 200 is
            // not greater than 300, and a click at 1301 is accepted. Checkable views skip the
            // delay.
            if (thisTime - target.lastClickTime > delay || target is Checkable) {
                target.lastClickTime = thisTime
                fragment.listener?.onCloseClick()//关闭上传
            }
        }
    }

    /**
     * Uses the same debounce as the close listener but reports onTakePhotoClick, which a page's
     * onTakePhoto also fires.
     */
    private class TakePhotoClickListener(private val target: View, private val delay: Long, private val fragment: MediaEditPanelFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisTime = System.currentTimeMillis()
            if (thisTime - target.lastClickTime > delay || target is Checkable) {
                target.lastClickTime = thisTime
                fragment.listener?.onTakePhotoClick()//点击拍照上传
            }
        }
    }

    /**
     * Uses the same debounce, then reports onAddPicturesClick.
     */
    private class AddPicturesClickListener(private val target: View, private val delay: Long, private val fragment: MediaEditPanelFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisTime = System.currentTimeMillis()
            if (thisTime - target.lastClickTime > delay || target is Checkable) {
                target.lastClickTime = thisTime
                fragment.listener?.onAddPicturesClick()//添加图片上传
            }
        }
    }

    /**
     * Uses the same debounce, then reports onAddVideoClick.
     */
    private class AddVideoClickListener(private val target: View, private val delay: Long, private val fragment: MediaEditPanelFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisTime = System.currentTimeMillis()
            if (thisTime - target.lastClickTime > delay || target is Checkable) {
                target.lastClickTime = thisTime
                fragment.listener?.onAddVideoClick()//上传视频
            }
        }
    }

    /**
     * Must run before onFirstResume because it sets tabs. Each row gets its own listener with a
     * 300 ms window, and lastClickTime is tracked per view.
     */
    fun initViews() {
        tabs = mutableListOf(getString(R.string.media_edit_images), getString(R.string.media_edit_videos))
        binding.imageView.setOnClickListener(CloseClickListener(binding.imageView, 300, this))
        binding.fourthLayout.setOnClickListener(TakePhotoClickListener(binding.fourthLayout, 300, this))
        binding.secondLayout.setOnClickListener(AddPicturesClickListener(binding.secondLayout, 300, this))
        binding.thirdLayout.setOnClickListener(AddVideoClickListener(binding.thirdLayout, 300, this))
    }

    /**
     * binding is assigned here, so any earlier use of binding throws because it is lateinit.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QuadPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        onFirstResume()
    }

    /**
     * onImageSelected comes only from the child pages. onTakePhotoClick can come from either
     * fourthLayout or a page.
     */
    interface MediaEditPanelListener {

        fun onTakePhotoClick()

        fun onAddPicturesClick()

        fun onAddVideoClick()

        fun onCloseClick()

        fun onImageSelected(faceImage: FaceImage)
    }

}
