package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an id for a query parameter of the pay server requests (a_code, o_code): URL-safe
 * Base64 of its UTF-8 bytes, without padding or line breaks. A null or empty id encodes to "".
 */
public final class Encoder {
    private Encoder() {
    }

    public static String encode(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
