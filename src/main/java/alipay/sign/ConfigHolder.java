/*
 * Holds a token in a static field shared across the process.
 */
package alipay.sign;

public final class ConfigHolder {
    public static String token;
}
