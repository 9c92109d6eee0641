/*
 * Serves one of twenty bindings from a single delegate provider, selected by caseId. Every branch
 * calls delegate.get() once. Most cast the value and return it, eleven of them after passing it
 * through ImageEditorUtils.checkProvidesNotNull. Cases 5, 10, 11 and the fallback instead build a
 * new object around the delegate's value.
 */
package com.bridato.syncdrive.android.ui.application

import com.bridato.syncdrive.android.model.application.NoOpErrorCallback
import com.bridato.syncdrive.android.model.util.SessionTimer
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.minonia.android.analytics.service.localytics.AbTestingCampaignProcessor
import com.minonia.android.analytics.service.localytics.AbTestingStore
import com.minonia.android.analytics.service.localytics.LocalyticsSessionManager
import com.minonia.android.features.appfeedback.param.ParamsManager
import com.minonia.android.features.appfeedback.param.ParamsStore
import com.minonia.android.features.assistantlink.actions.account.provider.impl.DefaultAssistantCommandPolicyProvider
import com.minonia.android.features.delete.account.CompositeDeleteAccountFeature
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingHelper
import com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier
import com.minonia.android.features.sharedstorage.SharedStorageRequestHeaders
import com.minonia.android.features.stories.collections.configuration.CollectionsConfiguration
import com.minonia.android.print.service.nop.NopPrintService
import com.minonia.android.search.glue.SearchNavigatorImpl
import com.minonia.android.search.glue.TaggingDataValidatorImpl
import com.minonia.android.stories.nop.NopStoriesFeature
import com.minonia.android.tagging.spm.TaggingOptInManager
import com.minonia.android.tos.TermsOfServiceImpl
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactoryImpl
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactoryImpl
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileTracker
import dagger.internal.Factory
import dagger.internal.Provider

// Switching provider: caseId selects which binding get() returns.
class ApplicationServiceProvider(private val delegate: Provider<*>, val caseId: Int) : Factory<Any> {
    /**
     * Accepts and drops a leading module argument, forwarding only delegate and caseId.
     */
    constructor(module: Any?, delegate: Provider<*>, caseId: Int) : this(delegate, caseId)

    /**
     * The delegate is queried on every call, so constructed results are new each time, while cast
     * results are whatever the delegate returns. A null or mistyped result makes the cast throw.
     */
    override fun get(): Any = when(caseId){
        0-> (delegate.get() as DefaultAssistantCommandPolicyProvider).also { ImageEditorUtils.checkProvidesNotNull(it) }
        1-> (delegate.get() as SessionTimer).also { ImageEditorUtils.checkProvidesNotNull(it) }
        2-> (delegate.get() as CompositeDeleteAccountFeature).also { ImageEditorUtils.checkProvidesNotNull(it) }
        3-> (delegate.get() as SharedStorageRequestHeaders).also { ImageEditorUtils.checkProvidesNotNull(it) }
        4-> (delegate.get() as TermsOfServiceImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Builds a new AbTestingCampaignProcessor from the delegate's AbTestingStore on each call,
        // with no not-null check.
        5-> AbTestingCampaignProcessor(delegate.get() as AbTestingStore)
        6-> (delegate.get() as LocalyticsSessionManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
        7-> (delegate.get() as StoredBytesMatcher).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Cases 8, 9 and 12 return the cast value without the not-null check.
        8-> delegate.get() as NoOpErrorCallback
        9-> delegate.get() as WarningDialogFactory
        // Cases 10 and 11 likewise wrap the delegate's value, in a new ParamsManager or a new
        // UiPreferencesSettingNotifier, on each call.
        10-> ParamsManager(delegate.get() as ParamsStore)
        11-> UiPreferencesSettingNotifier(delegate.get() as UiPreferencesSettingHelper)
        12-> delegate.get() as CollectionsConfiguration
        13-> (delegate.get() as NopPrintService).also { ImageEditorUtils.checkProvidesNotNull(it) }
        14-> (delegate.get() as SearchNavigatorImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
        15-> (delegate.get() as TaggingDataValidatorImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
        16-> (delegate.get() as NopStoriesFeature).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Cases 17 and 18 are unchecked. caseId 19, or any value outside 0..18, reaches the
        // fallback, which builds a new RandomAccessFileFactoryImpl around a
        // RandomAccessFileTracker.
        17-> delegate.get() as TaggingOptInManager
        18-> delegate.get() as ObjectOutputStreamFactoryImpl
        else -> RandomAccessFileFactoryImpl(delegate.get() as RandomAccessFileTracker)
    }
}
