/*
 * Errors for a lookup without exactly one match and for a duplicate identifier on add.
 */
package com.minonia.mobilecomponents.android.common.service

sealed class CapabilityError : Exception() {

    class ServiceNotFound(identifier: CapabilityIdentifier) : Exception()
    class ConflictingService(identifier: CapabilityIdentifier) : Exception()
}
