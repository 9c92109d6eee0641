/*
 * Reads JSON list values for Gson and tolerates a lone object where an array is expected. Reading
 * buffers the next value as a JsonElement and converts each element with Gson for the element
 * class. Writing is handed unchanged to the delegate adapter. Exceptions while reading are logged
 * and turn into a null list instead of propagating.
 */
package com.minonia.nab.vox.retrofit.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.minonia.android.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter used with the ArrayAdapterFactory to handle empty array objects returned from server
 *
 */
public class ArrayAdapter<T> extends TypeAdapter<List<T>> {

    private final Logger2 errorLogger;
    /**
     * The factory supplies this as Gson's usual adapter for the whole list type. It is used only
     * by write, so serialization is unchanged.
     */
    private final TypeAdapter<T> delegateAdapter;
    private final TypeAdapter<JsonElement> jsonElementAdapter;
    private final Gson gson;
    /**
     * Taken from the list's type argument by the factory, for example DeviceAgent for
     * List<DeviceAgent>.
     */
    private final Class<T> elementClass;

    public ArrayAdapter(Logger2 errorLogger, Gson context, Class<T> type, TypeAdapter<T> delegateAdapter, TypeAdapter<JsonElement> jsonElementAdapter) {
        this.errorLogger = errorLogger;
        this.gson = context;
        this.elementClass = type;
        this.delegateAdapter = delegateAdapter;
        this.jsonElementAdapter = jsonElementAdapter;
    }

    @Override
    public final void write(JsonWriter out, List<T> value) throws IOException {
        TypeAdapter<List<T>> delegate = (TypeAdapter<List<T>>) delegateAdapter;
        delegate.write(out, value);
    }

    @Override
    public final List<T> read(JsonReader in) {
        List<T> list = null;
        try {
            JsonToken token = in.peek();
            Class<T> elClass = elementClass;
            Gson context = gson;
            if (token == JsonToken.BEGIN_OBJECT) {
                JsonObject object = jsonElementAdapter.read(in).getAsJsonObject();
                // An empty object means no items, so null is returned, not an empty list.
                if (object.entrySet().isEmpty()) {
                    return null;
                } else {
                    T element = context.fromJson(object, elClass);
                    list = new ArrayList<T>();
                    list.add(element);
                    return list;
                }
            } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
                list = new ArrayList<T>();
                JsonArray array = jsonElementAdapter.read(in).getAsJsonArray();
                for (JsonElement item : array) {
                    T element = context.fromJson(item, elClass);
                    list.add(element);
                }
            } else {
                // skipValue consumes the null or scalar so the reader moves past this value. The
                // list stays null.
                in.skipValue();
            }
        } catch (Exception e){
            errorLogger.error("ArrayAdapter", "Exception: ", e, new Object[0]);
            list = null;
        }
        return list;
    }
}
