package alipay.sign;

import od.PaySuccessData;

/**
 * Result of a sign-in through a pay channel (WeChat, Alipay, Huawei): start, the signed-in user,
 * or a failure with its code, server message and display message.
 */
public interface OrderListener {
    void onStart();

    void onSuccess(PaySuccessData data);

    void onFailure(int code, String messageInfo, String message);
}
