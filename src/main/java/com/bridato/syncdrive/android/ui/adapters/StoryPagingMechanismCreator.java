/*
 * Builds StoryPagingMechanism instances from injected providers plus the three per-screen
 * arguments passed to create. Most dependencies are resolved with get() at each create call, so
 * each mechanism receives whatever the providers return at that moment.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.schedulers.SchedulerFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.features.stories.impl.StoryCursorQueryAdapter;
import com.minonia.android.features.stories.impl.StoryQueryRouter;
import com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask;
import com.minonia.android.familyshare.api.FamilyShareApi;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

public final class StoryPagingMechanismCreator {

  private final javax.inject.Provider<Logger> utilProvider;
  /**
   * Passed on as providers: StoryPagingMechanism calls get() on just one of these two, the first
   * for the gallery types and the second for the specific-scene or specific-flashback types.
   */
  private final javax.inject.Provider<StoryCursorQueryAdapter> storiesEndpointProvider;
  private final javax.inject.Provider<StoryQueryRouter> flashbackEndpointProvider;
  private final javax.inject.Provider<ToastFactory> widgetProvider;
  private final javax.inject.Provider<WarningDialogFactory> dialogFactoryProvider;
  private final javax.inject.Provider<ActivityLayoutAndDialogHelper> activitiesProvider;
  /**
   * Declared as a raw provider; create casts its result to OfflineModeManager.
   */
  private final dagger.internal.Provider nativeIntegrationProvider;
  private final javax.inject.Provider<DialogFactory> dialogsFactoryProvider;
  private final javax.inject.Provider<PageSizeResolver> modelProvider;
  private final javax.inject.Provider<ResourceFormatter> uxUtilProvider;
  private final javax.inject.Provider<FamilyShareApi> familyShareApiProvider;
  private final javax.inject.Provider<DescriptionContainerHelper> descriptionHelperProvider;
  /**
   * Holds a SchedulerFactory. create casts what its get() returns to FlashbackSwimLaneTask, which
   * the mechanism uses to split stories into swim lanes and cancels on release.
   */
  private final SchedulerFactory swimLaneTaskProvider;

  public StoryPagingMechanismCreator(
      javax.inject.Provider<Logger> utilProvider,
      javax.inject.Provider<StoryCursorQueryAdapter> storiesEndpointProvider,
      javax.inject.Provider<StoryQueryRouter> flashbackEndpointProvider,
      javax.inject.Provider<ToastFactory> widgetProvider,
      javax.inject.Provider<WarningDialogFactory> dialogFactoryProvider,
      javax.inject.Provider<ActivityLayoutAndDialogHelper> activitiesProvider,
      dagger.internal.Provider nativeIntegrationProvider,
      javax.inject.Provider<DialogFactory> dialogsFactoryProvider,
      javax.inject.Provider<PageSizeResolver> modelProvider,
      javax.inject.Provider<ResourceFormatter> uxUtilProvider,
      javax.inject.Provider<FamilyShareApi> familyShareApiProvider,
      javax.inject.Provider<DescriptionContainerHelper> descriptionHelperProvider,
      SchedulerFactory swimLaneTaskProvider) {
    this.utilProvider = utilProvider;
    this.storiesEndpointProvider = storiesEndpointProvider;
    this.flashbackEndpointProvider = flashbackEndpointProvider;
    this.widgetProvider = widgetProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.activitiesProvider = activitiesProvider;
    this.nativeIntegrationProvider = nativeIntegrationProvider;
    this.dialogsFactoryProvider = dialogsFactoryProvider;
    this.modelProvider = modelProvider;
    this.uxUtilProvider = uxUtilProvider;
    this.familyShareApiProvider = familyShareApiProvider;
    this.descriptionHelperProvider = descriptionHelperProvider;
    this.swimLaneTaskProvider = swimLaneTaskProvider;
  }

  /**
   * Each call builds a new mechanism. callbacks and dataListener may be null, but query may not,
   * because the mechanism reads its item type at once and throws for types it does not support.
   */
  public StoryPagingMechanism create(PagingActivityCallbacks callbacks,
                                     PagingDataListener dataListener, CloudAppListQueryDto query) {
    // Arguments follow the mechanism constructor's order. The two endpoint providers go in
    // unresolved because the constructor resolves only the one its query type needs.
    return new StoryPagingMechanism(
            utilProvider.get(),
            storiesEndpointProvider,
            flashbackEndpointProvider,
            widgetProvider.get(),
            dialogFactoryProvider.get(),
            activitiesProvider.get(),
            (OfflineModeManager) nativeIntegrationProvider.get(),
            dialogsFactoryProvider.get(),
            modelProvider.get(),
            uxUtilProvider.get(),
            familyShareApiProvider.get(),
        descriptionHelperProvider.get(),
            (FlashbackSwimLaneTask)swimLaneTaskProvider.get(),
            callbacks, dataListener, query
    );
  }
}
