/*
 * Serves one of fifteen bindings from a single delegate provider, chosen by caseId2. Most cases
 * cast delegate.get() to a type and return it. Cases 0, 1, 2, 4 and 5 also pass that value through
 * ImageEditorUtils.checkProvidesNotNull. Cases 3, 8 and 12 instead wrap the delegate's value in a
 * newly built object.
 */
package com.bridato.syncdrive.android.ui.application

import com.bridato.syncdrive.android.model.application.ScreenshotTimestampUpdater
import com.bridato.syncdrive.android.model.datalayer.store.preferences.CloudPreferences
import com.bridato.syncdrive.android.model.thumbnails.BaseThumbnailProvider
import com.minonia.android.auth.wl.WlAuthInfo
import com.minonia.android.clientsync.implementation.ThumbnailUrlProvider
import com.minonia.android.features.assistantlink.actions.account.resolver.AssistantCommandResolver
import com.minonia.android.features.assistantlink.actions.account.resolver.cases.AssistantSearchCase
import com.minonia.android.features.delete.account.DeleteAccountFeature
import com.minonia.android.features.image.editor.ImageEditorUriProvider
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.stories.impl.StoryQueryDelegate
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogState
import com.minonia.android.myaccount.MyAccountFeature
import com.minonia.android.search.ui.models.SearchPageModel
import com.minonia.android.search.ui.utils.MostUsedTagHintMapper
import com.minonia.android.spm.TaggingPreferences
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.SsoListenerWrapper
import com.minonia.mobilecomponents.android.backup.BackupProgressLogger
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactoryImpl
import dagger.internal.Factory
import dagger.internal.Provider

// Switching provider: caseId2 selects which binding get() returns.
class ApplicationFactoryProvider(private val delegate: Provider<*>, val caseId2: Int) : Factory<Any> {
    /**
     * Secondary constructor matching the three-argument form the sibling providers take. It
     * forwards only delegate and caseId2.
     */
    constructor(module: Any?, delegate: Provider<*>, caseId2: Int) : this(delegate, caseId2)

    /**
     * Each call asks the delegate anew, so the constructing branches return a fresh wrapper every
     * time. The plain casts return whatever the delegate hands back. A wrong type or null breaks
     * the cast with an exception.
     */
    override fun get(): Any = when(caseId2){
        0-> (delegate.get() as WlAuthInfo).also { ImageEditorUtils.checkProvidesNotNull(it) }
        1-> (delegate.get() as DeleteAccountFeature).also { ImageEditorUtils.checkProvidesNotNull(it) }
        2-> (delegate.get() as SsoListenerWrapper).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Builds a new ThumbnailUrlProvider around the delegate's BaseThumbnailProvider on every
        // call, with no not-null check.
        3-> ThumbnailUrlProvider(delegate.get() as BaseThumbnailProvider)
        4-> (delegate.get() as CloudPreferences).also { ImageEditorUtils.checkProvidesNotNull(it) }
        5-> (delegate.get() as ScreenshotTimestampUpdater).also { ImageEditorUtils.checkProvidesNotNull(it) }
        6-> delegate.get() as SettingsMoreCogState
        7-> delegate.get() as BackupProgressLogger
        // Likewise builds a new AssistantCommandResolver on each call, fed the delegate's
        // AssistantSearchCase.
        8-> AssistantCommandResolver(delegate.get() as AssistantSearchCase)
        9-> delegate.get() as ImageEditorUriProvider
        10 -> delegate.get() as StoryQueryDelegate
        11 -> delegate.get() as MyAccountFeature
        12 -> MostUsedTagHintMapper(delegate.get() as SearchPageModel)
        // Cases 6, 7 and 9 to 13 return unchecked. Any caseId2 outside 0..13 casts to
        // TrackedFileOutputStreamFactoryImpl in the fallback.
        13 -> delegate.get() as TaggingPreferences
        else-> delegate.get() as TrackedFileOutputStreamFactoryImpl
    }
    
}
