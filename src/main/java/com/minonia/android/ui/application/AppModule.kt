/*
 * Four methods each return the object they are given, unchanged but typed as an interface. Code
 * that asks for that interface receives the passed instance, and nothing is created or wrapped
 * here.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper
import com.minonia.android.auth.att.AttTokenStore
import com.minonia.android.auth.att.BotDefenderPreferences
import com.minonia.android.auth.att.ui.AuthErrorDialogs
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.AttUiNavigator
import com.minonia.android.setup.att.CloudSetupImpl
import com.minonia.android.setup.att.ui.model.AttDataClassHelper

/**
 * The carrier build's module: binds each carrier implementation to the type the app asks for.
 */
class AppModule {

    fun provideCloudSetupAtt(cloudSetup: CloudSetupImpl): AttSetupController = cloudSetup

    fun provideAttDialogs(dialogs: AuthErrorDialogs): AttUiNavigator = dialogs

    fun provideAttDataClassHelper(helper: AttDataClassHelper): DataClassHelper = helper

    /**
     * Code that asks for AttTokenStore receives the BotDefenderPreferences instance itself, so
     * both types refer to one object.
     */
    fun provideAttBotDefenderPreferences(preferences: BotDefenderPreferences): AttTokenStore = preferences
}
