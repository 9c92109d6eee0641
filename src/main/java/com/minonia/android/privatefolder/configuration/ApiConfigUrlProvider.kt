/*
 * Supplies the AuthConfig account name, account type and base URL from AppConfig fields, with a
 * null field read as an empty string; the account name comes from the redirect URI field.
 */
package com.minonia.android.privatefolder.configuration

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.AuthConfig

class ApiConfigUrlProvider(
    private val apiConfigManager: AppConfig
) : AuthConfig {
    override fun getAccountName(): String {
        return apiConfigManager.id3RedirectUri.orEmpty()
    }

    override fun getAccountType(): String {
        return apiConfigManager.id3ClientIdentifier2.orEmpty()
    }

    override fun getBaseUrl(): String {
        return apiConfigManager.id3BaseUrl2.orEmpty()
    }
}
