package com.minonia.mobilecomponents.android.snc.model

/**
 * This class  provides  basic class for the parsing classes with registered.
 *
 */
data class RegisteredType<T>(
        var type: Class<T>,
        var defaultValue: Any,
)
