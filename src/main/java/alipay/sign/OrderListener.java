package alipay.sign;

import payment.PaySuccessData;

public interface OrderListener extends BaseCallback {
    @Override
    void onError(int errorCode, String errorMessage, String submitResponse);

    void onPaySuccess(PaySuccessData data);

    @Override
    void onStart();
}
