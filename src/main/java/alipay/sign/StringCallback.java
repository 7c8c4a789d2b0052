/*
 * Adds a success callback carrying the raw response string to BaseCallback's start and error
 * hooks.
 */
package alipay.sign;

public interface StringCallback extends BaseCallback {
    void onSuccess(String response);
}
