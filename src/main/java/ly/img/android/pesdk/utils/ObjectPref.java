package ly.img.android.pesdk.utils;

/**
 * An enum value kept in the editor's preferences under its key, stored by its constant's name.
 */
public final class ObjectPref<T extends Enum<T>> {
  private final PrefManger.PrefConfig config;

  public ObjectPref(PrefManger.PrefKey key) {
    this.config = key.getConfig();
  }

  @SuppressWarnings("unchecked")
  public T get() {
    T initValue = (T) config.initValue;
    String name = PrefManger.getPreferences().getString(config.key, null);
    if (name == null) {
      return initValue;
    }
    try {
      return Enum.valueOf(initValue.getDeclaringClass(), name);
    } catch (IllegalArgumentException e) {
      // A name no constant has any more (stored by another version) reads as the initial value.
      return initValue;
    }
  }

  public void set(T value) {
    PrefManger.getPreferences().edit().putString(config.key, value.name()).apply();
  }
}
