/*
 * Chooses the concrete SourceItem subclass for a JSON object from its "type" string, and hands
 * both directions to the shared ApiHolder.gson instance. Reading maps "Dynamic", "Image", "Text"
 * and "Video" to VideoSource, BitmapSource, ConfigSource and VideoClip.
 */
package com.pelvivel.app.cylador.data.http.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.media.task.BitmapSource;
import app.media.task.ConfigSource;
import app.media.task.SourceItem;
import app.media.task.VideoClip;
import app.media.task.VideoSource;

import app.api.ApiHolder;

public final class JsonStickerSource implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A missing "type" key makes get return null, so getAsString throws before the null check.
        // A type string not listed below falls through to return null.
        String type = json.getAsJsonObject().get("type").getAsString();
        if (type != null) {
            switch (type) {
                case "Dynamic":
                    // Each branch parses the whole object into the chosen subclass, including its
                    // type field.
                    return ApiHolder.gson.fromJson(json, VideoSource.class);
                case "Image":
                    return ApiHolder.gson.fromJson(json, BitmapSource.class);
                case "Text":
                    return ApiHolder.gson.fromJson(json, ConfigSource.class);
                case "Video":
                    return ApiHolder.gson.fromJson(json, VideoClip.class);
            }
        }
        return null;
    }
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        SourceItem sourceItem = (SourceItem)src;
        // The string from ApiHolder.gson.toJson is parsed back into a tree, because this method has to
        // return a JsonElement.
        return JsonParser.parseString(ApiHolder.gson.toJson(sourceItem));
    }
}
