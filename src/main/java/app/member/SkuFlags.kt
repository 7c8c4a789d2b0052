package app.member

import billing.Sku

/**
 * True for a SKU offered through Alipay (channel 1). A list with such a SKU gets MemberFragment,
 * which lets the user choose between WeChat Pay and Alipay.
 */
internal fun Sku.isFlagged(): Boolean = channel == 1
