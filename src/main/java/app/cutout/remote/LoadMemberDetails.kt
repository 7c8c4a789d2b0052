/*
 * Loads membership SKUs on the IO dispatcher and pairs each with a MemberDetailBean inside a
 * ResponseBean. The black-area check picks the page type, and the device maker or a feature flag
 * picks which SKU types are kept. Success depends only on whether any SKU was loaded.
 */
package app.cutout.remote

import alipay.sign.PayManager
import android.os.Build
import billing.Sku
import app.flags.FeatureFlags
import app.ipcheck.IpBlackAreaChecker
import com.pelvivel.app.cylador.data.bean.ExtraInfo
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.ext.showPrice
import com.pelvivel.app.cylador.data.bean.ext.trailPrice
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMemberDetails(repository: MemberRepository): ResponseBean<List<Pair<MemberDetailBean, Sku>>> {
    val result = withContext(
        Dispatchers.IO
    ) {
        // A cached result is reused; otherwise the check runs here, on the IO dispatcher.
        val isInBlackArea = IpBlackAreaChecker.cachedResult ?: IpBlackAreaChecker.isInBlackArea()
        val isTestAction = isInBlackArea == false
        // page2 is requested only when the check returns false; true or null gives page1.
        val pageType = if (isTestAction) "page2" else "page1"
        val isFlipEnabled = "huawei".equals(Build.MANUFACTURER, ignoreCase = true) || FeatureFlags.isVendorSkuEnabled()
        PayManager.repository.loadSkuList(pageType, isFlipEnabled)
    } ?: emptyList()
    val filteredSkuList = result.filter { it.type == 1 || it.type == 0 }
    // Vendor-specific SKUs replace the default ones when any are present
    val skuList = when {
        "huawei".equals(Build.MANUFACTURER, ignoreCase = true) -> {
            result.filter { it.type == 5 }.takeIf { it.isNotEmpty() }
                ?: filteredSkuList
        }

        FeatureFlags.isVendorSkuEnabled() -> {
            result.filter { it.type == 7 }.takeIf { it.isNotEmpty() }
                ?: filteredSkuList
        }

        else -> filteredSkuList
    }
    // Code is -1 only when nothing was loaded; if SKUs loaded but none match the chosen types,
    // such as only type 3, the response still succeeds with an empty list.
    val code = if (result.isEmpty()) -1 else 200
    val success = code == 200
    val list = skuList.map { sku ->
        MemberDetailBean(
            name = sku.name ?: "",
            discountPrice = sku.price,
            price = sku.showPrice.toInt(),
            vipType = sku.vipType,
            detail = sku.description ?: "",
            days = sku.quantity,
            channel = sku.channel,
            trialPrice = sku.trailPrice,
            external = sku.extra?.let {
                try {
                    // Blank or malformed extra JSON gives a null external instead of failing the
                    // whole list.
                    if (it.isEmpty()) null else Gson().fromJson(it, ExtraInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        ) to sku
    }
    return ResponseBean(success, code, "", list)
}
