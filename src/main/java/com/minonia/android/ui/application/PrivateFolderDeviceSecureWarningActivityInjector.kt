package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory
import com.minonia.android.privatefolder.view.DeviceSecureWarningActivity
import dagger.android.AndroidInjector

/**
 * Members injector for the private folder's [DeviceSecureWarningActivity]: the plain dialog
 * factory it shows its warning with (it keeps no state, so each screen gets its own) and the
 * private folder analytics, as the mobile components' screen of the same name gets them.
 */
internal class PrivateFolderDeviceSecureWarningActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        with(instance as DeviceSecureWarningActivity) {
            dialogFactory = DialogFactory()
            privateFolderAnalytics = component.b_privateFolderAnalytics.get()
        }
    }
}
