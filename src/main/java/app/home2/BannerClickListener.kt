package app.home2

import analytics.EventReporter
import analytics.UmengEventReporter
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import com.umeng.analytics.MobclickAgent
import com.youth.banner.listener.OnBannerListener
import org.json.JSONObject

/**
 * Click on a home banner page (HomeFragment): reports it, then opens the page its bannerType and
 * functionType name.
 */
class BannerClickListener(private val target: HomeFragment) : OnBannerListener<ImageBean> {

    override fun OnBannerClick(data: ImageBean?, position: Int) {
        data as ImageBean
        //运营位埋点
        data.id?.let {
            val jsonObj = JSONObject()
            jsonObj.put("type", it)
            jsonObj.put("page", "banner")
            EventReporter.instance.reportJsonEvent("click", jsonObj)

            val map:HashMap<String, String> = HashMap<String, String>()
            map["type"] = it
            map["page"] = "banner"
            MobclickAgent.onEvent(UmengEventReporter.instance.context, "banner_click", map)
        }

        // Only bannerType 0, 1 and 2 are handled, and any other value does nothing. Under
        // bannerType 2, a functionType that matches no branch also does nothing, with no toast.
        when (data.bannerType) {
            0 -> {
                when (data.functionType) {
                    0 -> {
                        SegPreviewActivity.start(
                            data.bannerType,
                            data,
                            target.requireActivity(),
                            "sc"
                        )
                    }
                    2 -> {
                        VideoPreviewActivity.start(
                            data.bannerType,
                            data,
                            data.tagId.toLong(),
                            target.requireActivity()
                        )
                    }
                    else -> {
                        showToast(target.requireContext(), "没有对应的页面可以跳转！")
                    }
                }
            }
            1 -> WebViewActivity.start(target.requireContext(), "", data.h5)
            2 -> {
                when (data.functionType) {
                    0 -> {
                        target.showTipDialog(1, callback = ImageUploadLambda(target, "sc"))
                    }
                    // Branches are tried in order, so if `typeFace` or `typePerSelect` equals 0,
                    // the tip dialog branch above takes that value.
                    target.typeFace -> {
                        target.startIdSelect("zjz")
                    }
                    target.typePerSelect -> {
                        target.startSelect("sp")
                    }
                }
            }
        }
    }
}
