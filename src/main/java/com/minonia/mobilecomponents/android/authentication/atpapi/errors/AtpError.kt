/*
 * Wraps the optional error items parsed from an ATP error body.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.errors

data class AtpError(val errors: List<AtpErrorItem>? = null)
