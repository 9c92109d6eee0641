package com.minonia.mobilecomponents.android.clientsync.managers

/**
 * A type of vault item by which the client sync manager filters the items it fetches: callers pass
 * data class ids (Long) and other type keys alike, which the matcher renders as they are.
 */
typealias DeviatedType = Any
