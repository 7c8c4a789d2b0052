/*
 * Screen for managing a member's VIP status: a tabbed two-page pager below a header that shows the
 * stored user's avatar, id and VIP state. onCreate builds the layout, pager and tabs once.
 * onResume rebuilds the header from AppPrefs.user each time the activity comes to the front, so
 * changes made elsewhere appear on return.
 */
package com.pelvivel.app.cylador.ui.member.vipmanager

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import adapter.ShapeImageLoader
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.google.android.material.tabs.TabLayoutMediator
import app.prefs.AppPrefs
import app.prefs.AppRequestManager
import app.binding.ProfileTabBinding
import app.result.VipPagerAdapter
import app.subscription.AutoRenewalFragment
import app.subscription.OpenRecordsFragment
import app.file.SystemUtils
import app.util2.AppUtils
import util.currentDrawable

class VipManagementActivity : BaseActivity() {
    companion object {
        const val defaultValue = 0
    }

    private val binding by lazy { ProfileTabBinding.inflate(layoutInflater) }

    val fragments = arrayListOf<Fragment>(AutoRenewalFragment(), OpenRecordsFragment())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // -1 is ViewPager2's default page limit, which leaves keeping off-screen pages to the
        // underlying RecyclerView's caching.
        binding.viewPager.setOffscreenPageLimit(-1)
        binding.viewPager.adapter = VipPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle
        )
        // The tab callback sets nothing, so tabs get no text or icon from the mediator; attach
        // only links tab selection to page scrolling.
        TabLayoutMediator(binding.tabLayout, binding.viewPager,
        ) { _, _ -> }.attach()
        SystemUtils.initStatusBar(this, true)
        binding.headBar.backListener = View.OnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        val tabBinding = binding
        val user = AppPrefs.user
        val avatarView = tabBinding.avatar
        val imageUrl = user.imageUrl
        // Because the avatar reloads on every resume, the image already shown is reused as the
        // placeholder so it is not replaced by the default picture while loading.
        val currentDrawable: Drawable? = avatarView.currentDrawable()
        val options = RequestOptions()
        val request = (Glide.with(this) as AppRequestManager).load(imageUrl)
        options.placeholder(R.drawable.member_ic_default_user_avatar)
        val avatarRequest = request.apply(options.error(R.drawable.member_ic_default_user_avatar))
        if (currentDrawable != null) {
            // This is applied after the options, so it overrides the default-avatar placeholder
            // only when the view already holds a drawable.
            avatarRequest.placeholder(currentDrawable)
        }
        ShapeImageLoader.loadImage(
            imageUrl,
            avatarRequest,
            avatarView
        )
        // A null or empty uuid shows the default id text; otherwise the uuid is formatted into the
        // id string.
        tabBinding.subtitleText.text = if (TextUtils.isEmpty(user.uuid)){
            getString(R.string.member_user_id_default)
        } else{
            getString(R.string.member_user_id, user.uuid)
        }
        tabBinding.titleText.text = if (AppUtils.isFeatureEnabled()){
             // Only the text before the first 'T' is kept, so an ISO-style timestamp shows just
             // its date part. A null expire time passes null into the format.
             getString(R.string.member_expire_time, AppPrefs.user.vipExpireTime
                ?.split("T")?.firstOrNull())
        } else
            getString(R.string.vip_not_open_desc)
        // Uses the same feature check as the title, so the icon and the expire-time text appear
        // together.
        tabBinding.icon.visibility =if (AppUtils.isFeatureEnabled()){
           View.VISIBLE
        } else
            View.GONE
    }
}
