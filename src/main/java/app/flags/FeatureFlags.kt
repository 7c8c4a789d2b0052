package app.flags

import android.os.Build

/**
 * Device-dependent switches of the member page: which vendor billing (and its SKU type) applies.
 * Huawei devices pay through Huawei IAP (SKU type 5), Honor devices through Honor pay (type 7).
 */
object FeatureFlags {

    private fun isManufacturer(name: String): Boolean = name.equals(Build.MANUFACTURER, ignoreCase = true)

    /** Honor pay SKUs (type 7) replace the default ones. */
    @JvmStatic
    fun isVendorSkuEnabled(): Boolean = isManufacturer("honor")

    /** Huawei IAP SKUs (type 5) apply. */
    @JvmStatic
    fun isType5Enabled(): Boolean = isManufacturer("huawei")

    /**
     * The auto-renewal price in the member agreement text is shown as a grey hint (the page also
     * requires that the IP check did not clear the user). Vendor billing shows its own renewal
     * terms, so the hint applies to WeChat Pay and Alipay only.
     */
    @JvmStatic
    fun isRenewHintEnabled(): Boolean = !isType5Enabled() && !isVendorSkuEnabled()
}
