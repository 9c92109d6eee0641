package ly.img.android.pesdk.utils;

/**
 * A boolean kept in the editor's preferences under its key.
 */
public final class BooleanPref {
  private final PrefManger.PrefConfig config;

  public BooleanPref(PrefManger.PrefKey key) {
    this.config = key.getConfig();
  }

  public boolean get() {
    return PrefManger.getPreferences().getBoolean(config.key, (Boolean) config.initValue);
  }

  public void set(boolean value) {
    PrefManger.getPreferences().edit().putBoolean(config.key, value).apply();
  }
}
