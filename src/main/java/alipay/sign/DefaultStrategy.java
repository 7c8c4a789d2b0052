/*
 * Shared PayEnvironment singleton built with a null argument.
 */
package alipay.sign;

public final class DefaultStrategy extends PayEnvironment {
    public static final  DefaultStrategy INSTANCE = new DefaultStrategy();

    public DefaultStrategy() {
        super(null);
    }
}
