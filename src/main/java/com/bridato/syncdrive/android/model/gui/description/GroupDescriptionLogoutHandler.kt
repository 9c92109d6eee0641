/*
 * Clears the group description item manager when logout clearing runs, and resolves that manager
 * through the stored provider only at that moment.
 */
package com.bridato.syncdrive.android.model.gui.description

import com.minonia.android.features.logout.LogoutClearable
import javax.inject.Provider

class GroupDescriptionLogoutHandler(
    groupDescriptionItemManagerProvider: Provider<GroupDescriptionItemManager>
) : LogoutClearable {
    private val managerProvider: Provider<GroupDescriptionItemManager> = groupDescriptionItemManagerProvider

    override fun clear() {
        val provider = managerProvider
        // If the provider yields null, nothing is cleared and no error is raised.
        if (provider.get() != null) {
            provider.get().clear()
        }
    }
}
