/*
 * Holds a logger and a read-only list of AtpSessionConfig obtained from
 * CollectionUtils.createList, and declares no methods.
 */
package com.minonia.mobilecomponents.android.authentication.wrapperclasses

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import unnamed.CollectionUtils

class AtpConfigurationWrapper constructor(private var log: Logger2) {

    private val atpConfigurations: List<AtpSessionConfig> = CollectionUtils.createList()

}
