/*
 * Callback contract for a request: onStart before it runs, onError with a code, message and raw
 * response on failure.
 */
package alipay.sign;

public interface BaseCallback {
    void onError(int errorCode, String errorMessage, String submitResponse);
    void onStart();
}
