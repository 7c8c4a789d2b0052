/*
 * Gson maps the JSON "message" field into an ApiError, which is exposed read-only.
 */
package alipay.sign;

import com.google.gson.annotations.SerializedName;

import api.ApiError;


public class ErrorResponse {
    @SerializedName("message")
    private ApiError errorMessage;

    public final ApiError getErrorMessage() {
        return this.errorMessage;
    }
}
