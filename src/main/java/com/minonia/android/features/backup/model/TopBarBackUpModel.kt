/*
 * Passes capability changes from the backup view to the top-bar click handler. Only
 * BackUpStatusProfileView capabilities are passed on; every other capability type is dropped.
 */
package com.minonia.android.features.backup.model

import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState

class TopBarBackUpModel(
    private val topBarActionHandler: TopBarActionClickHandler,
) : BackupViewState() {

    /**
     * The is-check also smart-casts the value, so the handler receives the narrower type.
     */
    override fun onCapabilityChanged(capability: MobileService) {
        if (capability is BackUpStatusProfileView) {
            topBarActionHandler.handleCapabilityClick(capability)
        }
    }
}
