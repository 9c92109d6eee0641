/*
 * Serializes an FFImage to JSON with a Gson instance that keeps only @Expose-annotated fields,
 * then forces the "thumbnail" member to an empty string when the thumbnail is null or does not
 * start with "http". src must be a non-null FFImage, since it is cast and dereferenced directly.
 */
package com.elsadex.libs.spa.utils;

import com.elsadex.libs.spa.FFImage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CustomFFImageSerializer implements JsonSerializer {
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /* Serialize objects with our custom exclusion rules;
    thumbnails that are missing or not http links are written as an empty string
     */
    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        FFImage ffObjectToSerialize = (FFImage) src;

        JsonObject jsonObject =(JsonObject) gson.toJsonTree(ffObjectToSerialize);
        String thumbnail = ffObjectToSerialize.getThumbnail();

        if(thumbnail==null) {
            jsonObject.add("thumbnail", new JsonPrimitive(""));
        }
        else if (!thumbnail.startsWith("http")){
            jsonObject.remove("thumbnail");
            jsonObject.add("thumbnail", new JsonPrimitive(""));
        }

        return jsonObject;
    }
}
