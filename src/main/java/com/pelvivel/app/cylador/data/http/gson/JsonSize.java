/*
 * Converts android.util.Size to and from a JSON object with integer fields mWidth and mHeight, for
 * use as a Gson type adapter. serialize writes both fields, and deserialize reads them back into a
 * new Size.
 */
package com.pelvivel.app.cylador.data.http.gson;

import android.util.Size;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * json和Size转换
 */

public final class JsonSize implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject    = json.getAsJsonObject();
        // json must be a JSON object. If the mWidth or mHeight key is absent, get returns null and
        // getAsInt throws.
        int             mWidth     = jsonObject.get("mWidth").getAsInt();
        int             mHeight    = jsonObject.get("mHeight").getAsInt();
        return new Size(mWidth, mHeight);
    }
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException if this adapter is given anything other than a Size.
        Size size = (Size)src;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mWidth", size.getWidth());
        jsonObject.addProperty("mHeight", size.getHeight());
        return jsonObject;
    }
}
