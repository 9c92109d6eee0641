/*
 * Builds a DeleteFileAction for a given activity from thirteen injected dependencies. The
 * constructor only stores the providers and factories. Each create() call then asks every one of
 * them for a value at that moment, casts the untyped ones to the types DeleteFileAction takes, and
 * passes them on with the caller's activity. Whether two actions share an instance therefore
 * depends on how each provider is bound, not on this class.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.trashcan.TrashActionListener;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.trash.model.AutoTrashCleaningModel;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class DeleteDialogComponentFactory {
    private final Provider<FeatureConfig> configurationModelProvider;
    /**
     * Untyped dagger provider: create() casts its value to AppConfig, so binding it to anything
     * else throws ClassCastException there.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<SongGroupsEndpoint> endpointsProvider;
    /**
     * Untyped as well: create() casts its value to AppFeedbackManager.
     */
    private final dagger.internal.Provider appFeedbackProvider;
    private final Provider<TrashActionListener> trashCanProvider;
    private final Provider<AutoTrashCleaningModel> trashModelProvider;
    private final Provider<ResourceFormatter> uxUtilProvider;
    /**
     * create() calls get() on this factory and casts the result to UsageHelper.
     */
    private final UserUtilProviderFactory usageStore;
    /**
     * create() casts what get() returns here to AlbumThumbnailCache.
     */
    private final DescriptionVisitorFactory visitorUtil;
    private final Provider<Logger2> usageProvider;
    private final Provider<StorageNotificationHelper> usageUtilProvider;
    private final Provider<ToastMaker> widgetProvider;

    /**
     * Raw Provider parameters go into typed fields unchecked, so a wrongly bound provider fails
     * only when create() uses its value. The parameter order differs from both the field order and
     * the argument order of create(), so match arguments by name when editing.
     */
    public DeleteDialogComponentFactory(Provider usageProvider, UserUtilProviderFactory usageStore, Provider widgetProvider, Provider endpointsProvider, Provider dialogFactoryProvider, dagger.internal.Provider appFeedbackProvider, Provider usageUtilProvider, DescriptionVisitorFactory visitorUtil, dagger.internal.Provider configurationProvider, Provider trashCanProvider, Provider trashModelProvider, Provider configurationModelProvider, Provider uxUtilProvider) {
        this.usageProvider = usageProvider;
        this.usageStore = usageStore;
        this.widgetProvider = widgetProvider;
        this.endpointsProvider = endpointsProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.appFeedbackProvider = appFeedbackProvider;
        this.usageUtilProvider = usageUtilProvider;
        this.visitorUtil = visitorUtil;
        this.configurationProvider = configurationProvider;
        this.trashCanProvider = trashCanProvider;
        this.trashModelProvider = trashModelProvider;
        this.configurationModelProvider = configurationModelProvider;
        this.uxUtilProvider = uxUtilProvider;
    }

    /**
     * Each call builds a new action, with the providers resolved in the order DeleteFileAction's
     * constructor takes them and callerActivity in seventh place. configurationModelProvider alone
     * is passed as the provider itself, so FeatureConfig is looked up whenever the action asks for
     * it, not here.
     */
    public final DeleteFileAction create(Activity callerActivity) {
        return new DeleteFileAction(this.usageProvider.get(), (UsageHelper) this.usageStore.get(), this.widgetProvider.get(), this.endpointsProvider.get(), this.dialogFactoryProvider.get(), (AppFeedbackManager) this.appFeedbackProvider.get(), callerActivity, this.usageUtilProvider.get(), (AlbumThumbnailCache) this.visitorUtil.get(), (AppConfig) this.configurationProvider.get(), this.trashCanProvider.get(), this.trashModelProvider.get(), this.configurationModelProvider, this.uxUtilProvider.get());
    }
}
