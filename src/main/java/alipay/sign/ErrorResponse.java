package alipay.sign;

import api.ApiError;

public class ErrorResponse {
    @t9.b_2("message")
    private ApiError errorMessage;

    public final ApiError getErrorMessage() {
        return this.errorMessage;
    }
}
