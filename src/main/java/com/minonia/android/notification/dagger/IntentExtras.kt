package com.minonia.android.notification.dagger

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Typed access to the extras of an intent: the value stored under [key], read as [type]; null
 * when the intent holds nothing under the key.
 */
@Suppress("DEPRECATION")
operator fun Intent.get(key: String, type: KClass<*>): Any? {
    return if (Parcelable::class.java.isAssignableFrom(type.java)) {
        getParcelableExtra<Parcelable>(key)
    } else {
        extras?.get(key)
    }
}

/**
 * Stores [value] under [key] as the extra of the given [type]; a null value removes the extra.
 */
fun Intent.set(key: String, type: KClass<*>, value: Any?) {
    when (value) {
        null -> removeExtra(key)
        is Parcelable -> putExtra(key, value)
        is Serializable -> putExtra(key, value)
        else -> throw IllegalArgumentException("${type.java.name} can not be stored in an intent")
    }
}
