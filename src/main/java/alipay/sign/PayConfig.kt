/*
 * Immutable SDK setup options. Every field has a default, so callers pass only the ones they need.
 */
package alipay.sign

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: PayEnvironment? = NoOpStrategy.INSTANCE,
    val baseUrl: String? = null,
    val initAntiFraud: Boolean = false,
    val uiBridge: UIBridge? = null,
    val pushConfig: Any? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null,
    val oaid: String? = null
)
