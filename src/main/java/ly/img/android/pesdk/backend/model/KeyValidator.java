/*
 * Declares a string key check plus a change callback taking a StateEventBinder and context.
 */
package ly.img.android.pesdk.backend.model;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public interface KeyValidator {
  boolean validate(String key);

  interface ChangeListener {
    void onChanged(StateEventBinder binder, Object context);
  }
}
