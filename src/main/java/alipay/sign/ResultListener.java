/*
 * Callback that reports whether a payment succeeded, along with its result data.
 */
package alipay.sign;

import od.PaySuccessData;

public interface ResultListener {
    void onResult(boolean success, PaySuccessData paySuccessData);
}
