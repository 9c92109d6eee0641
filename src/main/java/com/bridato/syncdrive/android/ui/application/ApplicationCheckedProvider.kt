/*
 * Returns one of fifteen bindings from a single delegate provider, chosen by the fixed caseId.
 * Every branch calls delegate.get() once and casts the result to the type for that case. Most
 * branches then pass the cast value through ImageEditorUtils.checkProvidesNotNull before returning
 * it. Cases 8, 9, 10, 13 and the fallback return the value unchecked.
 */
package com.bridato.syncdrive.android.ui.application

import com.bridato.syncdrive.android.model.ModelDependency
import com.bridato.syncdrive.android.model.transport.ShareAdHocDownloader
import com.bridato.syncdrive.android.model.util.PrivateFolderFileFilter
import com.bridato.syncdrive.android.ui.ActionNameProvider
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.locations.analytics.LocationAnalyticsTracker
import com.minonia.android.features.nofeature.NoFeatureStub
import com.minonia.android.features.prints.PrintActivityHandler
import com.minonia.android.features.sharedstorage.SharedStorageFeature
import com.minonia.android.features.uxrefreshia.capsyl.PeopleDeepLinkPolicy
import com.minonia.android.analytics.service.localytics.LocalyticsCampaignService
import com.minonia.android.search.glue.SearchConfigurations
import com.minonia.android.stories.nop.NoOpStoryApi
import com.minonia.android.tagging.spm.model.TaggingOptInModel
import com.minonia.mobilecomponents.android.messageminder.WifiSyncCondition
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactoryImpl
import dagger.internal.Factory
import dagger.internal.Provider

// Switching provider: caseId selects which binding get() returns.
class ApplicationCheckedProvider(module: Any?, private val delegate: Provider<*>, val caseId: Int) : Factory<Any> {
    /**
     * The case is evaluated again on each call and the delegate is asked again each time, so
     * whether the value is shared depends on the delegate. A null or wrongly typed result makes
     * the non-null cast throw before any check runs.
     */
    override fun get(): Any =when(caseId){
        0-> (delegate.get() as NoFeatureStub).also { ImageEditorUtils.checkProvidesNotNull(it) }
        1-> (delegate.get() as PrintActivityHandler).also { ImageEditorUtils.checkProvidesNotNull(it) }
        2-> (delegate.get() as SharedStorageFeature).also { ImageEditorUtils.checkProvidesNotNull(it) }
        3-> (delegate.get() as LocalyticsCampaignService).also { ImageEditorUtils.checkProvidesNotNull(it) }
        4-> (delegate.get() as ShareAdHocDownloader).also { ImageEditorUtils.checkProvidesNotNull(it) }
        5-> (delegate.get() as PrivateFolderFileFilter).also { ImageEditorUtils.checkProvidesNotNull(it) }
        6-> (delegate.get() as ModelDependency).also { ImageEditorUtils.checkProvidesNotNull(it) }
        7-> (delegate.get() as WifiSyncCondition).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Cases 8 through 10 skip the not-null check and return the cast value directly.
        8-> delegate.get() as PeopleDeepLinkPolicy
        9-> delegate.get() as ActionNameProvider
        10-> delegate.get() as LocationAnalyticsTracker
        11 -> (delegate.get() as SearchConfigurations).also { ImageEditorUtils.checkProvidesNotNull(it) }
        12 -> (delegate.get() as NoOpStoryApi).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Case 13 is unchecked. Every caseId outside 0..13, negatives included, reaches the
        // fallback below and casts to RandomAccessFileFactoryImpl.
        13 -> delegate.get() as TaggingOptInModel
        else -> delegate.get() as RandomAccessFileFactoryImpl

    }
}
