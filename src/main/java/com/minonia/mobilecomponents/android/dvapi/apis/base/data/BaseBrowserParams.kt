/*
 * Immutable pair of connectivity and network logger that BaseSubApiBrowser passes to each executor
 * it creates.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.data

import com.minonia.android.network.utils.NetworkLogger
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConnectivity

data class BaseBrowserParams(
    val connectivity: DvConnectivity,
    val logger: NetworkLogger
)
