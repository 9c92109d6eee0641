/*
 * Gson factory that installs ArrayAdapter for parameterized List types whose element type is a
 * plain class. It declines every other type by returning null, so Gson consults its next factory.
 * getDelegateAdapter(this, ...) skips this factory, which yields Gson's usual list adapter instead
 * of recursing into ArrayAdapter.
 */
package com.minonia.nab.vox.retrofit.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.minonia.android.util.Logger2;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * ArrayAdapterFactory for converting objects for use with ArrayAdapter
 * ArrayAdapter used to handle empty array objects returned from server
 *
 */
public class ArrayAdapterFactory implements TypeAdapterFactory {
    private Logger2 errorLogger;

    public ArrayAdapterFactory(Logger2 errorLogger) {
        this.errorLogger = errorLogger;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> typeToken) {
        try {
            if (typeToken.getRawType() != List.class) {
                return null;
            } else {
                java.lang.reflect.Type type = typeToken.getType();
                TypeAdapter<T> delegateAdapter = context.getDelegateAdapter(this, typeToken);

                TypeAdapter<JsonElement> jsonElementAdapter = context.getAdapter(JsonElement.class);
                // For List<DeviceAgent> the first type argument is DeviceAgent. A raw List or a
                // List<List<String>> fails a cast here; the catch logs it, and the null result
                // leaves the type to Gson's default.
                TypeAdapter<List<T>> ta = new ArrayAdapter<T>(this.errorLogger, context, (Class<T>)((ParameterizedType)type).getActualTypeArguments()[0], delegateAdapter, jsonElementAdapter);
                return (TypeAdapter<T>) ta;
            }
        } catch (Exception e){
            this.errorLogger.error("ArrayAdapterFactory", "Exception: ", e, new Object[0]);
        }
        return null;
    }
}
