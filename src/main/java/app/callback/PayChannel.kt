package app.callback

import alipay.sign.OrderListener
import android.content.Context
import billing.Sku

/**
 * One payment channel of the pay SDK (WeChat, Alipay, Huawei IAP), registered by pay type in
 * ProcessorRegistry.
 */
interface PayChannel {
    /** The pay type this channel serves (0 WeChat, 1 Alipay, 5 Huawei). */
    fun getChannelType(): Int

    fun init(context: Context)

    /** Signs the user in through this channel's account, where the channel offers it. */
    fun login(request: LoginRequest, callback: OrderListener?)

    fun pay(request: PayRequest, callback: PayCallback)

    /**
     * Called with every loaded SKU list; a channel that keeps its own purchase records (Huawei
     * IAP) brings them in line with it. The other channels have nothing to sync.
     */
    suspend fun process(ignore: Boolean, skus: List<Sku>) {}
}
