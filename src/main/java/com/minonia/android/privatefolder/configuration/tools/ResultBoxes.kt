@file:JvmName("ResultBoxes")

package com.minonia.android.privatefolder.configuration.tools

/**
 * Boxed kotlin.Result values for Java callers, which cannot reach Result's own factories.
 */
fun successOfUnit(): Any = Result.success(Unit)

fun failureOf(exception: Throwable): Any = Result.failure<Unit>(exception)

fun successOf(value: Any?): Any = Result.success(value)
