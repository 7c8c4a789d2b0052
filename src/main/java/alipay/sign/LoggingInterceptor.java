/*
 * OkHttp interceptor that logs each call after it completes. The log holds the method, the URL,
 * the elapsed time, any request body and the response body. Because a response body can be read
 * only once, it reads the body into a string and returns a copy of the response with a new body
 * made from that string.
 */
package alipay.sign;

import android.text.TextUtils;

import java.io.IOException;

import app.ipcheck.Logger;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call is executed first, so the log can include timing and the response.
        Response response = chain.proceed(request);
        StringBuilder builder = new StringBuilder("");
        // Cost is received minus sent time in milliseconds, e.g. sent at 1000 and received at 1250
        // logs "(cost 250)".
        builder.append(request.method()).append(" ")
                .append(request.url())
                .append(" (cost ")
                .append(response.receivedResponseAtMillis() - response.sentRequestAtMillis())
                .append(")\n");
        RequestBody requestBody = request.body();
        // The request body is written into an in-memory buffer to read it as UTF-8 text. An
        // IOException here is printed, and the response is still processed.
        if (requestBody != null) {
            try {
                final okio.Buffer buffer = new okio.Buffer();
                MediaType contentType = requestBody.contentType();
                requestBody.writeTo(buffer);
                String logStr = buffer.readUtf8();
                if (!TextUtils.isEmpty(logStr)) {
                    builder.append("body : ").append(logStr).append("\n");
                    RequestBody newBody = RequestBody.create(contentType, logStr);
                    request.newBuilder().header("Content-Length", String.valueOf(newBody.contentLength()))
                            .method(request.method(), newBody)
                            .build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            ResponseBody responseBody = response.body();
            // Logging happens only on this branch or in the catch below, so a response without a
            // body produces no log line.
            if (responseBody != null) {
                MediaType contentType = responseBody.contentType();
                // string() consumes and closes the original body, which is why a new body must be
                // built before returning.
                String logStr = responseBody.string();
                builder.append("response : ").append(logStr).append("\n");
                Logger.log(builder.toString());

                //重组body
                ResponseBody newBody = ResponseBody.create(contentType, logStr);
                return response.newBuilder().body(newBody).build();
            }
        } catch (IOException e) {
            // If reading the body fails, the log collected so far is still written and the
            // original response is returned.
            Logger.log(builder.toString());
            e.printStackTrace();
        }
        return response;
    }
}
