package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Call handler that dispatches an event to the handling selected by {@link #kind}.
 */
public final class EventCallDispatcher implements CallRegistry.CallHandler {

  /**
   * determines which method should be called.
   */
  public final int kind;

  /**
   * Creates a new Call Handler with ordinal
   *
   * @param kind of this Call Handler
   */
  public EventCallDispatcher(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unused")
  @Override
  public final void handle(final StateEventBinder eventManager, final Object caller,
                     boolean isFirstHandler) {
    // Any kind other than 0, 1 or 2, including the 3 used by ShowStateEventHandlers, takes the
    // default branch, so the caller must then be an EditorShowState.
    switch (kind) {
      case 0: {
        //region :: Event: Load File  || Source Changed
        /////////////////////////////////////////////////////////
        HistoryState history = (HistoryState) caller;
        // Only the SOURCE change of LoadSettings schedules the history update, and it runs on the
        // main thread.
        if (eventManager.validate("LoadSettings.SOURCE")) {
          ThreadUtils.runOnMainThread(new SourceInfoRunnable(history));
        }
        //endregion
      }
      break;
      default: {
        (((EditorShowState) caller)).onImageRotationChanged(eventManager.getStateObservable(TransformSettings.class));
      }
      break;
      case 1: {
        SmartStickerConfig config = (SmartStickerConfig) caller;
        if (eventManager.validate("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")) {
          config.onWeatherProviderUpdate();
        }
      }
      break;
      case 2: {
        ((VideoState) caller).onSourceChanged();
      }
      break;
    }
  }
}
