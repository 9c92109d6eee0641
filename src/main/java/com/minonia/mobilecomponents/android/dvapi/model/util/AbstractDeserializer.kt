/*
 * Lets a Gson deserializer accept named members that may be either one JSON object or an array of
 * them. It removes those members from the incoming object and parses the rest with a separate
 * lenient Gson instance. It then hands each removed member back to the subclass as a list through
 * setArray. That inner Gson holds only the adapters listed in deserializers, so it does not call
 * this deserializer again unless it is listed there.
 */
package com.minonia.mobilecomponents.android.dvapi.model.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

abstract class AbstractDeserializer<T, V>(
    private val itemNames: List<String>,
    private val itemType: Class<V>,
    private val deserializers: List<Pair<Type, JsonDeserializer<*>>> = emptyList()
) : JsonDeserializer<T> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T? {
        // Without a context the removed members cannot be parsed, so the whole result is null and
        // the JSON is left unchanged.
        if (context == null) {
            return null
        }

        // The named items are taken out before the default parse and set afterwards,
        // a single object becoming a one-element list
        val items = mutableListOf<Pair<String, JsonElement>>()
        // remove mutates the caller's JsonObject. A non-object input leaves the list empty, so
        // only the default parse applies.
        itemNames.forEach { item ->
            (json as? JsonObject)?.remove(item)?.let {
                items.add(item to it)
            }
        }

        // A null parse result skips every setArray call. Members that are neither arrays nor
        // objects, such as primitives or null, are dropped silently.
        return getGson().fromJson<T?>(json, typeOfT)?.also { item ->
            for (pair in items) {
                if (pair.second.isJsonArray) {
                    // This local shadows the itemType field and wraps it as List<V>.
                    val itemType = TypeToken.getParameterized(List::class.java, itemType).type
                    val list: ArrayList<V> = context.deserialize(pair.second.asJsonArray, itemType)
                    setArray(item, pair.first, list)
                } else if (pair.second.isJsonObject) {
                    val v: V = context.deserialize(pair.second, itemType)
                    setArray(item, pair.first, arrayListOf(v))
                }
            }
        }
    }

    /**
     * A new Gson is built on every deserialize call.
     */
    internal fun getGson(): Gson {
        val builder = GsonBuilder().setLenient()
        for (deserializer in deserializers) {
            builder.registerTypeAdapter(deserializer.first, deserializer.second)
        }
        return builder.create()
    }

    /**
     * Receives the parsed list for one removed member name, always as a list, even when the JSON
     * held one object.
     */
    abstract fun setArray(target: T, name: String, items: ArrayList<V>)
}
