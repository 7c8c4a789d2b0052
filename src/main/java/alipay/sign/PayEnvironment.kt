package alipay.sign

/**
 * The pay server environment: DefaultStrategy (sandbox) or NoOpStrategy (production). The unused
 * constructor argument is what the Java subclasses pass to super.
 */
abstract class PayEnvironment(@Suppress("UNUSED_PARAMETER") marker: Any?)
