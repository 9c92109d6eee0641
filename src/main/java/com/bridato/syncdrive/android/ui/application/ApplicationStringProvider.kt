/*
 * Serves one of twenty-one bindings from a single delegate provider, selected by caseId. Every
 * branch calls delegate.get() once, and most cast the value and return it, many after
 * ImageEditorUtils.checkProvidesNotNull. Case 1 returns a value read from the delegate's object
 * rather than the object itself. Cases 16, 19 and the fallback build a new object around the
 * delegate's value.
 */
package com.bridato.syncdrive.android.ui.application

import com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.WlUserAccount
import com.bridato.syncdrive.android.model.nab.utils.JsonStore
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.SyncLogger
import com.bridato.syncdrive.android.ui.actions.factories.UiUploadActionFactory
import com.bridato.syncdrive.android.ui.util.SdCardStateListener
import com.minonia.android.Id3AuthenticatorImpl
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.prints.PrintDescriptionHandler
import com.minonia.android.features.stories.StoriesPreferenceStore
import com.minonia.android.features.stories.player.PictureItemFilter
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.nab.vox.account.VoxAccountPropertiesManager
import com.minonia.android.remotenotificationapi.snc.RemoteNotificationConfigProvider
import com.minonia.android.search.glue.LogoutOptInCleaner
import com.minonia.android.stories.nop.NopStoryCapability
import com.minonia.android.tagging.spm.model.TaggingSettingsModel
import com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter
import com.minonia.android.utils.TransportConfigProvider
import com.minonia.mobilecomponents.android.clientsync.io.OutputStreamRegistry
import com.minonia.mobilecomponents.android.clientsync.io.RegistryFileOutputStreamOpener
import com.minonia.mobilecomponents.android.messageminder.io.DefaultFileOutputStreamFactory
import com.minonia.mobilecomponents.android.messageminder.io.OpenStreamRegistry
import dagger.internal.Factory
import dagger.internal.Provider

// Switching provider: caseId selects which binding get() returns.
class ApplicationStringProvider(private val delegate: Provider<*>, val caseId: Int) : Factory<Any> {
    /**
     * Accepts and drops a leading module argument, forwarding only delegate and caseId.
     */
    constructor(module: Any?, delegate: Provider<*>, caseId: Int) : this(delegate, caseId)

    /**
     * The delegate is queried on every call, so constructed results are new each time. A null or
     * mistyped delegate result makes the cast throw before any check.
     */
    override fun get(): Any = when(caseId){
        0-> (delegate.get() as PrintDescriptionHandler).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Case 1 returns the notifier URL of the current remoteNotifications value, read at get()
        // time, not the provider; a null value is rejected by the check.
        1 -> (delegate.get() as RemoteNotificationConfigProvider).remoteNotifications.url.also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Cases 2 to 8, 10, 11 and 17 apply the not-null check; cases 9, 12 to 15 and 18 do not.
        2 -> (delegate.get() as StorageMeterFeature).also { ImageEditorUtils.checkProvidesNotNull(it) }
        3 -> (delegate.get() as PictureItemFilter).also { ImageEditorUtils.checkProvidesNotNull(it) }
        4 -> (delegate.get() as WlUserAccount).also { ImageEditorUtils.checkProvidesNotNull(it) }
        5 -> (delegate.get() as VoxAccountPropertiesManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
        6 -> (delegate.get() as HomeBackupAnalytics).also { ImageEditorUtils.checkProvidesNotNull(it) }
        7 -> (delegate.get() as FormatUtils).also { ImageEditorUtils.checkProvidesNotNull(it) }
        8 -> (delegate.get() as JsonStore).also { ImageEditorUtils.checkProvidesNotNull(it) }
        // Case 9 returns the Id3AuthenticatorImpl unchecked, unlike the cases around it.
        9 -> delegate.get() as Id3AuthenticatorImpl
        10 -> (delegate.get() as TransportConfigProvider).also { ImageEditorUtils.checkProvidesNotNull(it) }
        11 -> (delegate.get() as SyncLogger).also { ImageEditorUtils.checkProvidesNotNull(it) }
        12 -> delegate.get() as FlashbackDataStore
        13 -> delegate.get() as SdCardStateListener
        14 -> delegate.get() as UiUploadActionFactory
        15 -> delegate.get() as StoriesPreferenceStore
        // Builds a new LogoutOptInCleaner from the delegate's TaggingSettingsModel on each call.
        16 -> LogoutOptInCleaner(delegate.get() as TaggingSettingsModel)
        17 -> (delegate.get() as NopStoryCapability).also { ImageEditorUtils.checkProvidesNotNull(it) }
        18 -> delegate.get() as TaggingEnrollmentPresenter
        // Case 19 wraps an OutputStreamRegistry in a new RegistryFileOutputStreamOpener. caseId
        // 20, or any value outside 0..19, reaches the fallback, which wraps an OpenStreamRegistry
        // in a new DefaultFileOutputStreamFactory.
        19 -> RegistryFileOutputStreamOpener(delegate.get() as OutputStreamRegistry)
        else -> DefaultFileOutputStreamFactory(delegate.get() as OpenStreamRegistry)
    }
}
