package com.minonia.mobilecomponents.android.clientsync.managers

/**
 * A type of vault item by which the client sync manager filters the items it fetches.
 */
interface DeviatedType
