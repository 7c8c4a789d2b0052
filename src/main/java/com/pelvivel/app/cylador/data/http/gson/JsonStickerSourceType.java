/*
 * Gson adapter between SourceType's four singleton objects and their names. deserialize switches
 * on the string, and serialize compares the value by identity with each INSTANCE in turn.
 */
package com.pelvivel.app.cylador.data.http.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.media.task.SourceType;

/**
 * json和SourceType转换. The names are the "type" values JsonStickerSource switches on.
 */

public final class JsonStickerSourceType implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        switch (json.getAsString()) {
            // The names do not follow the class names: "Dynamic" is VideoType, "Text" is
            // ConfigType and "Video" is StickerType, so both methods must change together to keep
            // them matching.
            case "Dynamic":
                return SourceType.VideoType.INSTANCE;
            case "Image":
                return SourceType.BitmapType.INSTANCE;
            case "Text":
                return SourceType.ConfigType.INSTANCE;
            case "Video":
                return SourceType.StickerType.INSTANCE;
        }
        // An unknown name decodes to null, like an unknown type in JsonStickerSource.
        return null;
    }
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        SourceType type = (SourceType) src;
        if (type == SourceType.VideoType.INSTANCE) {
            return new JsonPrimitive("Dynamic");
        } else if (type == SourceType.BitmapType.INSTANCE) {
            return new JsonPrimitive("Image");
        } else if (type == SourceType.ConfigType.INSTANCE) {
            return new JsonPrimitive("Text");
        }
        // StickerType and any other value reach this fallback. For example, StickerType writes
        // "Video", which deserialize maps back to StickerType.
        return new JsonPrimitive("Video");
    }
}
