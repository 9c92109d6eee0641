/*
 * Defines an exception type that carries only a message and extends the standard Exception class.
 */
package com.minonia.android.managestorage.plans.models

class RetryModeStateException(message: String) : Exception(message)
