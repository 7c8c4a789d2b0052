package alipay.sign;

import payment.PaySuccessData;

public interface ResultListener {
    void onResult(boolean success, PaySuccessData paySuccessData);
}
