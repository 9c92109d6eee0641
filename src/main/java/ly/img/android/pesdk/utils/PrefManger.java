package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ly.img.android.AppContext;

/**
 * Keeps editor values in the app's shared preferences, each under the key its {@link PrefKey}
 * names and with the value used while none is stored.
 */
public final class PrefManger {
  private static final String PREFERENCES_NAME = "ly.img.android.pesdk.preferences";

  private PrefManger() {
  }

  /** A stored value: its key and its initial value. */
  public interface PrefKey {
    PrefConfig getConfig();
  }

  /** The key of a stored value and the value used while none is stored. */
  public static final class PrefConfig {
    public final String key;
    public final Object initValue;

    public PrefConfig(String key, Object initValue) {
      this.key = key;
      this.initValue = initValue;
    }
  }

  static SharedPreferences getPreferences() {
    return AppContext.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }
}
