/*
 * Fills the dependency fields of a SourcesSelectionActivity from the application component. inject
 * first builds a SourcesSelectionPresenter from the sources selection model, the activity captured
 * at construction, a new DispatcherProvider, the exclude-paths helper, the local media manager,
 * the logger and analytics. It then sets the analytics, session, dialog, toast, formatter and
 * feature manager fields on the activity passed in.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.AnalyticsSessionManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.refinepaths.presenter.SourcesSelectionPresenter
import com.minonia.android.features.refinepaths.view.SourcesSelectionActivity
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.widget.ToastMaker
import dagger.android.AndroidInjector

internal class SourcesSelectionActivityMembersInjector : AndroidInjector<Any> {
    /**
     * Source of every provider and of the selection model read during inject.
     */
    private val applicationComponent: ApplicationComponentImpl

    /**
     * Used as the presenter's view, while the remaining fields are set on the object given to
     * inject.
     */
    private val sourcesSelectionActivity: SourcesSelectionActivity
    internal constructor(applicationComponent: ApplicationComponentImpl, textSelectionHelper: androidx.compose.foundation.text.s, sourcesSelectionActivity: SourcesSelectionActivity) {
        this.applicationComponent = applicationComponent
        this.sourcesSelectionActivity = sourcesSelectionActivity
    }

    override fun inject(instance: Any) {
        // Any type other than SourcesSelectionActivity makes this cast throw ClassCastException.
        val instance = instance as SourcesSelectionActivity
        // The model is taken straight from the component, without a provider's get().
        val sourcesSelectionModel = ApplicationComponentImpl.getSourcesSelectionModel(applicationComponent)

        // The exclude-paths helper is read from the settings provider. Analytics is resolved here
        // for the presenter and again below for the activity's own field.
        val refinePathsPresentation = SourcesSelectionPresenter(sourcesSelectionModel, sourcesSelectionActivity, DispatcherProvider(),  ApplicationComponentImpl.getSettingsProvider(applicationComponent).get() as ExcludePathsHelper, ApplicationComponentImpl.getLocalMediaManagerFactory(applicationComponent).get() as LocalMediaManager, ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2, ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponent).get() as AnalyticsService)
        instance.sourcesSelectionPresentable = refinePathsPresentation
        val analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponent).get() as AnalyticsService
        instance.analyticsService = analyticsService
        val analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponent).get() as AnalyticsSessionManager
        instance.analyticsSessionManager = analyticsSessionManager
        // The dialog factory comes from the common dialog factory provider, a different getter
        // from the one SettingsViewMembersInjector uses.
        val dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponent).get() as DialogFactory
        instance.dialogFactory = dialogFactory
        val toastFactory = ApplicationComponentImpl.getToastFactoryProvider(applicationComponent).get() as ToastMaker
        instance.toastFactory = toastFactory
        val placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponent).get() as ResourceFormatter
        instance.placeholderHelper = placeholderHelper
        // The activity receives the provider itself, not a value taken from it.
        val featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponent)
        instance.featureManagerProvider = featureManagerProvider
    }
}
