/*
 * Defines an exception tagged with one of a fixed set of singleton error kinds, each carrying a
 * string code that builds the message.
 */
package com.minonia.mobilecomponents.android.common.ux.localization.exception

class LocalizationError : Exception {
    
    /**
     * Stays null only when the cause-only constructor is used.
     */
    var type: ErrorType? = null
    
    constructor(type: ErrorType) : super(type.code) {
        this.type = type
    }
    
    /**
     * For example, UnsupportedLocaleType with message "fr-XX" gives the message
     * "UNSUPPORTED_LOCALE: fr-XX".
     */
    constructor(type: ErrorType, message: String) : super("${type.code}: ${message}") {
        this.type = type
    }
    
    constructor(type: ErrorType, message: String, cause: Throwable) : super("${type.code}: ${message}", cause) {
        this.type = type
    }
    
    /**
     * The message comes from the cause, as in Exception(Throwable).
     */
    constructor(cause: Throwable) : super(cause)
    
    abstract class ErrorType(val code: String) {
        object InvalidValueType : ErrorType("INVALID_VALUE")

        object MissingValueForFormatterType : ErrorType("MISSING_VALUE_FOR_FORMATTER")

        object UndeclaredFormatterType : ErrorType("UNDECLARED_FORMATTER")

        object UndeclaredPlaceholderType : ErrorType("UNDECLARED_PLACEHOLDER")

        object UnmatchedStringKeyType : ErrorType("UNMATCHED_STRING_KEY")

        object UnsupportedLocaleType : ErrorType("UNSUPPORTED_LOCALE")

        object UnsupportedValueForFormatterType : ErrorType("UNSUPPORTED_VALUE_FOR_FORMATTER")
    }
}
