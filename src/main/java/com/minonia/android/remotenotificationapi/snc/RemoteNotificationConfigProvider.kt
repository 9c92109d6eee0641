package com.minonia.android.remotenotificationapi.snc

import com.minonia.android.remotenotificationapi.model.NotifierSncConfigModel
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

class RemoteNotificationConfigProvider(private val configurationSdk: SncConfigurationFacade) {

    init {
        // Registers the model class under the "remoteNotifications" key with a default instance
        // (empty url), so a lookup before any fetched config still yields a typed value.
        configurationSdk.registerConfigType(NotifierSncConfigModel::class.java, "remoteNotifications", NotifierSncConfigModel())
    }

    val remoteNotifications: NotifierSncConfigModel
        get() {
            val configValue = configurationSdk.getConfigValue("remoteNotifications")
            // Falls back to a fresh instance whenever the stored value is missing or of another
            // type, so callers never get null.
            if (configValue is NotifierSncConfigModel) {
                return configValue
            }
            return NotifierSncConfigModel::class.java.newInstance()
        }
}
