/*
 * Gson adapter that writes a Matrix as a JSON array of its values and rebuilds one from such an
 * array. Both methods use the getValues/setValues order, so each value comes back in the same
 * position.
 */
package com.pelvivel.app.cylador.data.http.gson;

import android.graphics.Matrix;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * json和Matrix转换: the nine values of the matrix as an array.
 */

public final class JsonMatrix implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array = json.getAsJsonArray();
        float[] values = new float[9];
        for (int i = 0; i < values.length; i++) {
            // The array needs at least nine numbers: a shorter one throws from get, and entries
            // past the ninth are ignored.
            values[i] = array.get(i).getAsFloat();
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Values are in row-major order, so the identity matrix writes [1,0,0,0,1,0,0,0,1].
        float[] values = new float[9];
        ((Matrix) src).getValues(values);
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }
}
