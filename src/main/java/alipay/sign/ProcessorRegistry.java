/*
 * Registry mapping integer channel ids to payment handlers: 0 to WechatPayChannel, 1 to
 * AlipaySignHandler and 5 to Huawei.
 */
package alipay.sign;

import java.util.Map;

import app.callback.PayChannel;
import com.tools.pay.platform.Huawei;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ProcessorRegistry {
    public static final ProcessorRegistry INSTANCE = new ProcessorRegistry();

    /**
     * The map is mutable and static, so entries can be added or replaced at runtime for every user
     * of the registry.
     */
    public static final Map<Integer, PayChannel> processors = MapsKt.mutableMapOf(
            TuplesKt.to(0, WechatPayChannel.INSTANCE),
            TuplesKt.to(1, AlipaySignHandler.INSTANCE),
            TuplesKt.to(5, Huawei.INSTANCE)
    );
}
