/*
 * Gson adapter built from two inverse steps: serialize compresses the Bitmap into an in-memory PNG
 * and Base64-encodes it, and deserialize decodes the text and then the image.
 */
package com.pelvivel.app.cylador.data.http.gson;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

/**
 * json和Bitmap转换: the bitmap as a Base64 PNG string.
 */

public final class JsonBitmap implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        byte[] bytes = Base64.decode(json.getAsString(), Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes are not an image, so such a value reads back
        // as a null Bitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // PNG ignores the quality of 100 and keeps every pixel, alpha included, without loss.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((Bitmap) src).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new JsonPrimitive(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }
}
