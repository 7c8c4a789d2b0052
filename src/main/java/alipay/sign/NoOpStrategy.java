/*
 * Second shared PayEnvironment singleton, also built with a null argument.
 */
package alipay.sign;

public final class NoOpStrategy extends PayEnvironment {
    public static final NoOpStrategy INSTANCE = new NoOpStrategy();

    public NoOpStrategy() {
        super(null);
    }
}
