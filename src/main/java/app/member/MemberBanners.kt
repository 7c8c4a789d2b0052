/*
 * Holds the member page banners: four bundled drawables turned into android.resource URIs, each
 * paired with its index 0 to 3.
 */
package app.member

import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MemberBannerBean

object MemberBanners {

    /**
     * Built once on first access because it needs the application instance for the package name;
     * its size is the modulus the page listener uses.
     */
    val bannerList: List<MemberBannerBean> by lazy {
        listOf(
            MemberBannerBean("android.resource://${CylaDorApp.getInstance().packageName}/" + R.drawable.vip_top1, 0),
            MemberBannerBean("android.resource://${CylaDorApp.getInstance().packageName}/" + R.drawable.vip_top2, 1),
            MemberBannerBean("android.resource://${CylaDorApp.getInstance().packageName}/" + R.drawable.vip_top3, 2),
            MemberBannerBean("android.resource://${CylaDorApp.getInstance().packageName}/" + R.drawable.vip_top4, 3)
        )
    }
}
