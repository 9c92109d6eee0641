/*
 * A function object for top bar capability clicks that ignores which capability was tapped and
 * always runs the info callback.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import com.minonia.mobilecomponents.android.common.ux.capabilities.Capability

internal class TopBarActionsClickHandler(
    private val onClickInfo: () -> Unit
) : (Capability) -> Unit {

    override fun invoke(it: Capability) {
        onClickInfo()
    }

}
