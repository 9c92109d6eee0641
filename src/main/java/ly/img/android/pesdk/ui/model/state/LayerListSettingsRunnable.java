/*
 * Task that looks up the current LayerListSettings from the event binder and hands it to the
 * menu's onLayerListSettingsChanged.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LayerListSettingsRunnable extends ThreadUtils.ThreadRunnable {
  final StateEventBinder binder;
  final UiStateMenu menu;

  LayerListSettingsRunnable(UiStateMenu uiStateMenu, StateEventBinder stateEventBinder) {
    menu = uiStateMenu;
    binder = stateEventBinder;
  }

  @Override
  public final void run() {
    // The settings are fetched when the task runs, not when it is created.
    LayerListSettings listSettings = binder.getStateObservable(LayerListSettings.class);
    menu.onLayerListSettingsChanged(listSettings);
  }
}
