/*
 * Fills the dependency fields of a BiometricSettingsFragment from the application component when
 * inject is called. inject first builds the settings presenter through injectModel. It then sets
 * the dialog factory, the label flag view model and the logger, each taken from a provider on the
 * component at call time. The presenter's view is the fragment given to the constructor, while
 * every other field goes onto the object passed to inject, so the two are meant to be the same
 * fragment.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingsProvider
import com.minonia.mobilecomponents.android.privatefolder.settings.model.SettingsModel
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter
import com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment
import dagger.android.AndroidInjector

internal class SettingsViewMembersInjector : AndroidInjector<Any> {
    /**
     * Source of every provider this injector reads; it is kept for the injector's lifetime so each
     * inject call asks the providers again.
     */
    private val applicationComponent: ApplicationComponentImpl

    /**
     * Fragment captured at construction; injectModel uses it as the view of the presenter it
     * creates.
     */
    private val biometricSettingsFragment: BiometricSettingsFragment
    internal constructor(applicationComponent: ApplicationComponentImpl, suspendedFileLookup: SuspendedFileLookup, biometricSettingsFragment: BiometricSettingsFragment) {
        this.applicationComponent = applicationComponent
        this.biometricSettingsFragment = biometricSettingsFragment
    }

    override fun inject(instance: Any) {
        // The cast throws ClassCastException for any object that is not a
        // BiometricSettingsFragment, so inject only works for that type.
        val instance = instance as BiometricSettingsFragment
        injectModel(instance, applicationComponent)
        val dialogFactory = ApplicationComponentImpl.getDialogFactoryProvider(applicationComponent).get() as DialogFactory
        instance.dialogFactory = dialogFactory
        injectLabelFlagViewModel(instance, applicationComponent)
        val log = ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2
        instance.log = log
    }


    private fun injectModel(biometricSettingsFragment: BiometricSettingsFragment, applicationComponent: ApplicationComponentImpl) {
        val log = ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2
        val privateFolderAuth = ApplicationComponentImpl.getPrivateFolderAuthProvider(applicationComponent).get() as PrivateFolderAuth
        val preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponent).get() as PreferenceManager
        // A new SettingsModel is built on every injection rather than taken from the component,
        // combining the logger, the private folder authentication and the preference manager.
        val privateFolderSettingsModel = SettingsModel(log, privateFolderAuth, preferenceManager)
        val builderPrivateFolderSettingsDependencyProvider = ApplicationComponentImpl.getPrivateFolderSettingsDependencyProvider(applicationComponent).get() as SettingsProvider
        // The presenter receives the constructor's fragment (this.biometricSettingsFragment), not
        // the parameter, together with the new model and the settings dependency provider.
        biometricSettingsFragment.settingsPresentable = PrivateFolderSettingsPresenter(this.biometricSettingsFragment, privateFolderSettingsModel, builderPrivateFolderSettingsDependencyProvider)
    }

    private fun injectLabelFlagViewModel(biometricSettingsFragment: BiometricSettingsFragment, applicationComponent: ApplicationComponentImpl) {
        val log = ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2
        // A new LabelFlagViewModel holding only the logger is made for each injection.
        val labelFlagViewModel = LabelFlagViewModel(log)
        biometricSettingsFragment.labelFlagViewModel = labelFlagViewModel
    }
}
