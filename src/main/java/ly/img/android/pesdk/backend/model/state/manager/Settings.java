/*
 * Keeps an editor state object that can snapshot and restore its fields marked with
 * RevertibleField. At construction, and again when a handler is attached, the runtime class's own
 * declared fields are scanned for that annotation. SaveState copies each such field according to
 * its RevertStrategy, compares snapshots element by element with a small numeric tolerance,
 * restores them in revertTo and writes itself to a Parcel. Event keys beginning with the class
 * name are remembered in changedKeys, so a revert can re-send them silently before one
 * STATE_REVERTED event. copy() duplicates the object through a Parcel and marks the duplicate
 * frozen.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.NotImplementedError;
import kotlin.text.StringsKt;

import ly.img.android.pesdk.backend.model.chunk.RelativeRect;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;

/**
 * This class hold the state of the Editor
 */
public abstract class Settings<EventEnum extends Enum<?>> extends StateObservable<EventEnum> implements Cloneable, Parcelable {
  final private String simpleName = this.getClass().getSimpleName();
  /**
   * Key sent after a revert; dispatchEvent keeps it out of changedKeys, so a later revert does not
   * re-send it.
   */
  final private String revertedStateKey = simpleName + ".STATE_REVERTED";
  /**
   * Annotated fields of the runtime class mapped to their annotation, filled by
   * detectRevertibility; SaveState reads and writes these fields by reflection.
   */
  protected ConcurrentHashMap<Field, RevertibleField> valueFields = new ConcurrentHashMap<Field, RevertibleField>();
  /**
   * Last snapshot made by pushHistory, which also hands it to HistoryState.
   */
  SaveState saveState = null;
  private boolean revertible;
  /**
   * Set only on objects produced by copy(); such objects ignore revert and report themselves
   * frozen.
   */
  private boolean revertedCopy = false;
  /**
   * Fair lock guarding changedKeys; readers copy the set under it and then iterate the copy.
   */
  private ReentrantLock stateLock = new ReentrantLock(true);
  /**
   * Keys of events dispatched under this class's own name; they are re-sent silently on revert and
   * carried through the Parcel.
   */
  private HashSet<String> changedKeys = new HashSet<String>();

  public Settings() {
    super();
    revertible = detectRevertibility();
  }

  /**
   * eventClass names the event enum of the subclass; its events are dispatched by key.
   */
  protected Settings(Class<EventEnum> eventClass) {
    this();
  }

  @Deprecated
  public Settings(int i) {
    super(0);
    revertible = detectRevertibility();
  }

  protected Settings(Parcel in) {
    super(in);
    if (in != null) {
      // Reads the count and keys that writeToParcel writes after the superclass data, so both must
      // keep the same order.
      int count = in.readInt();
      for (int i = 0; i < count; i++) {
        changedKeys.add(in.readString());
      }
    }
    revertible = detectRevertibility();
  }

  private boolean detectRevertibility() {
    Class aClass = this.getClass();
    // Only fields declared by the runtime class itself are scanned, not inherited ones; running
    // this again puts the same fields again, which the map overwrites.
    for (Field field : aClass.getDeclaredFields()) {
      try {
        RevertibleField revertibleField = null;
        boolean isRevertibleFound = false;
        for (Annotation annotation : field.getDeclaredAnnotations()) {
          if (annotation.annotationType() == RevertibleField.class) {
            revertibleField = (RevertibleField) annotation;
            isRevertibleFound = true;
            break;
          }
        }
        if (isRevertibleFound) {
          // Made accessible so SaveState can read and set private fields; a failure is logged and
          // that field is left out.
          field.setAccessible(true);
          valueFields.put(field, revertibleField);
        }
      } catch (Exception e) {
        Log.w("Settings", "ValueField \"" + field.getName() + "\" is not revertible.", e);
      }
    }
    // Revertible when at least one annotated field was found, or when an ImglySettings subclass
    // reports revertible values of its own.
    return valueFields.size() > 0 || (this instanceof ImglySettings && ((ImglySettings) this).hasRevertibleValues());
  }

  public abstract boolean canRevert();

  /**
   * A simple check if an SaveState can write the state from this class and apply them again
   *
   * @return true if the class can be reverted
   */
  public final boolean isRevertible() {
    return revertible;
  }

  public void onReverted() {
  }

  /**
   * Called when the values were set back to the save state, before the change events are sent.
   */
  protected void onSaveState(SaveState saveState) {
  }

  public void revert(SaveState saveState) {
    // Objects made by copy() are frozen snapshots, so reverting them does nothing.
    if (revertedCopy) {
      return;
    }
    if (!isRevertible()) {
      throw new RuntimeException(
        "\n The Settings class \"" + getClass()
          + "\" is not revertible please check #isRevertible()");
    }
    if (saveState != null) {
      // Events are sent only when revertTo reports that some value actually changed.
      if (saveState.revertTo(this)) {
        onSaveState(saveState);
        stateLock.lock();
        // dispatchEvent adds keys to changedKeys, so the loop iterates a copy taken under the lock
        // instead of the live set.
        HashSet<String> workSet = new HashSet<String>(changedKeys);
        stateLock.unlock();
        for (String key : workSet) {
          // Each key sent before is re-sent silently so listeners refresh, and then one non-silent
          // reverted event follows.
          dispatchEvent(key, true);
        }
        dispatchEvent(revertedStateKey, false);
      }
    } else {
      Log.w("Settings", "A revert without a saveState are ignored.");
    }
  }

  public final void pushHistory() {
    // Skipped for objects that have their own handler and for non-revertible classes; otherwise
    // the snapshot is stored per class in HistoryState.
    if (!hasOwnHandler && revertible) {
      saveState = new SaveState(this);
      HistoryState historyState = obtainState(HistoryState.class);
      historyState.putSaveState(getClass(), saveState);
    }
  }

  /**
   * Can be called to trigger an event directly. It will also mark the state as changed.
   *
   * @param stateKey the event key
   */
  @Override
  protected final void triggerEvent(String stateKey) {
    dispatchEvent(stateKey, false);
  }

  /**
   * Dispatches the event under its key, the simple class name and the event name joined by '.'
   * (for CameraState.Event.IS_READY: "CameraState.IS_READY").
   */
  protected final void dispatchEvent(EventEnum event) {
    dispatchEvent(simpleName + "." + event.name(), false);
  }

  @Override
  protected final void dispatchEvent(String stateKey, boolean silent) {
    // Example for class CameraState: "CameraState.IS_READY" and "CameraState_X" are recorded,
    // "CameraStates.X" is not because the character after the prefix is 's', and
    // "CameraState.STATE_REVERTED" is excluded.
    if (stateKey.startsWith(simpleName)
      && stateKey.length() >= simpleName.length()
      && !stateKey.equals(revertedStateKey)
      && (stateKey.charAt(simpleName.length()) == '.'
      || stateKey.charAt(simpleName.length()) == '_')
      ) {
      stateLock.lock();
      changedKeys.add(stateKey);
      stateLock.unlock();
    }

    // Every key is forwarded to the superclass, whether or not it was recorded.
    super.dispatchEvent(stateKey, silent);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isFrozen() {
    return revertedCopy;
  }

  @Override
  protected void attachHandler(@NonNull StateHandler stateHandler) {
    super.attachHandler(stateHandler);
    // Revertibility is recomputed so it reflects the object after the handler is attached.
    revertible = detectRevertibility();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // The key set is copied under stateLock before it is written.
    stateLock.lock();
    HashSet<String> workSet = new HashSet<String>(changedKeys);
    stateLock.unlock();

    // The count goes first so the Parcel constructor knows how many strings to read.
    dest.writeInt(workSet.size());
    for (String id : workSet) {
      dest.writeString(id);
    }
  }

  public final SaveState saveState() {
    // Null for non-revertible classes, so callers must handle a missing snapshot.
    return revertible ? new SaveState(this) : null;
  }

  public final <StateClass extends Settings<?>> StateClass copy() {
    Parcel parcel = null;
    StateClass clone = null;
    try {
      parcel = Parcel.obtain();
      // Writing the object and reading it back through a Parcel builds a separate object via the
      // class's Parcelable creator.
      parcel.writeParcelable(this, 0);
      parcel.setDataPosition(0);
      clone = (StateClass) parcel.readParcelable(getClass().getClassLoader());
      parcel.recycle();
      // The duplicate is marked so it ignores revert and reports itself frozen.
      if (clone != null) {
        ((Settings<?>) clone).revertedCopy = true;
      }
    } catch (Exception e) {
      // On any failure the original object itself is returned, not a copy, and it is not marked
      // frozen.
      clone = (StateClass) this;
    }
    return clone;
  }

  /**
   * Snapshot of one Settings object: annotated field names mapped to their dumped values, plus the
   * ImglySettings value dump and its change markers when present.
   */
  public static class SaveState extends HashMap<String, Object> {
    /**
     * Names of fields whose annotation sets isNonHasChangesMarker; nonEquals skips them.
     */
    private HashSet<String> compareIgnore = new HashSet();
    private Object[] valueDump = null;
    /**
     * Parallel to valueDump; only entries whose marker is true count in nonEquals.
     */
    private Boolean[] isChangeMarker = null;
    private String type;

    SaveState(Settings<?> settings) {
      this.type = settings.getClass().toString();

      for (Map.Entry<Field, RevertibleField> valueField : settings.valueFields.entrySet()) {
        Field field = valueField.getKey();
        RevertibleField annotation = valueField.getValue();
        try {
          // A null dump, from a null field or the NONE strategy, is not stored, so revertTo later
          // reads null for that name.
          Object value = createDumpByStrategy(field.get(settings), annotation.strategy());
          if (value != null) {
            if (annotation.isNonHasChangesMarker()) {
              compareIgnore.add(field.getName());
            }
            put(field.getName(), value);
          }
        } catch (IllegalAccessException e) {
          Log.w("Settings", "Value \"" + field.getName() + "\" is not readable.", e);
        }
      }

      if (settings instanceof ImglySettings) {
        ImglySettings imglySettings = (ImglySettings) settings;
        valueDump = imglySettings.createValueDump();
        isChangeMarker = imglySettings.getChangeMarkers();

      }
    }

    @SuppressWarnings("ConstantConditions")
    public SaveState(Parcel in) {
      // Fields are read in the order writeToParcel writes them; a value dump count of -1 means
      // there was none.
      type = in.readString();
      compareIgnore = (HashSet<String>) in.readSerializable();
      isChangeMarker = (Boolean[]) in.readSerializable();

      int count = in.readInt();
      for (int i = 0; i < count; i++) {
        put(in.readString(), readValue(in));
      }

      count = in.readInt();
      if (count != -1) {
        valueDump = new Object[count];
        for (int i = 0; i < valueDump.length; i++) {
          valueDump[i] = readValue(in);
        }
      }
    }


    /**
     * read a single value in a parcel
     *
     * @param in Parcel to operate on
     * @return the object of the stored value
     */
    private static Object readValue(Parcel in) {
      // Mirrors writeValue: a 0 byte is null; otherwise the class comes first and selects how the
      // rest is read.
      if (in.readByte() == 0) {
        return null;
      } else {
        Class aClass = (Class) in.readSerializable();
        if (StateValue.class.isAssignableFrom(aClass)) {
          // StateValue contents are not written, so any StateValue comes back as
          // StateValue.EmptyValue.INSTANCE.
          return StateValue.EmptyValue.INSTANCE;
        }
        if (List.class.isAssignableFrom(aClass)) {
          try {
            int count = in.readInt();
            // The list is rebuilt with the recorded class's no-argument constructor, and its
            // elements are read recursively.
            List list = (List) aClass.newInstance();
            for (int i = 0; i < count; i++) {
              list.add(readValue(in));
            }
            return list;
          } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(
              "List implementation must have a default constructor!", e);
          }
        } else if (SettingsListHistoryItem.class.isAssignableFrom(aClass)) {
          return new SettingsListHistoryItem(in);
        } else if (Parcelable.class.isAssignableFrom(aClass)) {
          return in.readParcelable(aClass.getClassLoader());
        } else {
          return in.readSerializable();
        }
      }
    }

    private static boolean valuesDiffer(Object currentValue, Object lastValue) {
      // Two nulls or the same reference never differ; one null against a non-null always differs.
      if (currentValue == null && lastValue == null || currentValue == lastValue) {
        return false;
      }

      if (currentValue == null || lastValue == null) {
        return true;
      }

      if (currentValue instanceof List && lastValue instanceof List) {
        List<?> currentList = (List<?>) currentValue;
        List<?> lastList = (List<?>) lastValue;

        // Lists differ when their sizes differ or when elements at the same index differ, compared
        // recursively.
        if (currentList.size() != lastList.size()) {
          return true;
        }

        for (int i = 0, size = currentList.size(); i < size; i++) {
          if (valuesDiffer(currentList.get(i), lastList.get(i))) {
            return true;
          }
        }
        return false;
      }

      if (currentValue instanceof Map && lastValue instanceof Map) {
        Map<?, ?> currentMap = (Map<?, ?>) currentValue;
        Map<?, ?> lastValueMap = (Map<?, ?>) lastValue;
        if (currentMap.size() != lastValueMap.size()) {
          return true;
        }

        // Keys are taken from the current map only; a key missing from the other map is compared
        // against null.
        for (Object key : currentMap.keySet()) {
          if (valuesDiffer(currentMap.get(key), lastValueMap.get(key))) {
            return true;
          }
        }

        return false;
      }

      if (currentValue instanceof Set && lastValue instanceof Set) {
        Set<?> currentSet = (Set<?>) currentValue;
        Set<?> lastSet = (Set<?>) lastValue;
        if (currentSet.size() != lastSet.size()) {
          return true;
        }

        // Set members are compared with contains, so no numeric tolerance applies to them.
        for (Object key : currentSet) {
          if (!lastSet.contains(key)) {
            return true;
          }
        }

        return false;
      }

      // Layer settings of the same class are never treated as different here.
      if (currentValue instanceof AbsLayerSettings && lastValue instanceof AbsLayerSettings
        && currentValue.getClass() == lastValue.getClass()) {
        return false;
      }

      // Nested Settings differ when their classes differ or when fresh snapshots of both differ.
      if (currentValue instanceof Settings && lastValue instanceof Settings) {
        return currentValue.getClass() != lastValue.getClass()
          || new SaveState((Settings) currentValue).nonEquals(
          new SaveState((Settings) lastValue));
      }

      if (currentValue instanceof StateValue && lastValue instanceof StateValue) {
        // Only two StateValue.Value instances are compared with equals; any other pair of
        // StateValue objects counts as equal.
        if (currentValue instanceof StateValue.Value && lastValue instanceof StateValue.Value) {
          return !currentValue.equals(lastValue);
        }
        return false;
      }

      if (currentValue == lastValue) {
        return false;
      }

      if (currentValue.equals(lastValue)) {
        return false;
      }

      if (!currentValue.equals(lastValue)) {
        // Numbers, or strings that parse as numbers, count as equal within 0.0001: Integer 1 and
        // Double 1.00005 are 0.00005 apart and so equal, while 1 and 1.001 differ. Two
        // RelativeRect values that are approximately equal also count as equal.
        Double currentNumber = currentValue instanceof Number
          ? Double.valueOf(((Number) currentValue).doubleValue())
          : StringsKt.toDoubleOrNull(String.valueOf(currentValue));
        Double lastNumber = lastValue instanceof Number ? Double.valueOf(((Number) lastValue).doubleValue())
          : StringsKt.toDoubleOrNull(String.valueOf(lastValue));

        boolean thisIsNumber = currentNumber != null && lastNumber != null;
        return !(thisIsNumber && Math.abs(currentNumber - lastNumber) <= 0.0001)
          && !(currentValue instanceof RelativeRect
          && lastValue instanceof RelativeRect
          && ((RelativeRect) currentValue).isApproximatelyEqual(lastValue));
      }

      return false;
    }

    public static Object clone(Object object) {
      Object result = null;
      if (object != null) {
        // Deep clone with std. Lib.
        Parcel parcel = Parcel.obtain();
        // Writing and reading through a Parcel yields a new object instead of a shared reference;
        // only types that Parcel.writeValue supports can be cloned this way.
        parcel.writeValue(object);
        parcel.setDataPosition(0);
        result = parcel.readValue(object.getClass().getClassLoader());
        parcel.recycle();
      }
      return result;
    }


    /**
     * Will create for every {@link AbsLayerSettings} a {@link SettingsListHistoryItem}
     * See: {@link AbsLayerSettings#saveState()}
     *
     * @param originals the list of {@link AbsLayerSettings}
     * @return the list of {@link SettingsListHistoryItem} of the {@link AbsLayerSettings}
     */
    public static Object cloneSettingsList(Object originals) {
      Object result = null;
      if (originals != null) {
        // A non-null value that is not a List cannot use this strategy and raises an exception.
        if (!(originals instanceof List)) {
          throw new RuntimeException(
            RevertStrategy.SETTINGS_LIST_REVERT.name() + " Strategy for type " + originals.getClass()
              + " is not possible");
        }
        List<?> list = (List<?>) originals;
        List<SettingsListHistoryItem> historyItems =
          new ArrayList<SettingsListHistoryItem>(list.size());
        //noinspection unchecked
        for (AbsLayerSettings item : (List<AbsLayerSettings>) list) {
          // Each layer is wrapped with its class and, for layers that are neither editable nor
          // temporary, a snapshot of its own.
          historyItems.add(new SettingsListHistoryItem(item));
        }
        result = historyItems;
      }
      return result;
    }

    /**
     * @param value    the value to be backed up
     * @param strategy a {@link RevertStrategy}
     * @return a save copy of the value. See strategy for details
     */
    protected static Object createDumpByStrategy(Object value, RevertStrategy strategy) {
      if (value == null) {
        return null;
      }
      Object object = value;
      // Example: a Revertible field stores its createSaveState() result, a PRIMITIVE field stores
      // the reference as it is, and NONE stores nothing.
      switch (strategy) {
        case CLONE_REVERT:
          object = clone(value);
          break;
        case REVERTIBLE_INTERFACE:
          object = ((Revertible) value).createSaveState();
          break;
        case SETTINGS_LIST_REVERT:
          object = cloneSettingsList(value);
          break;
        case NONE:
          return null;
        case PRIMITIVE:
          break;
        default:
          throw new NotImplementedError("Strategy: " + strategy.name());
      }
      return object;
    }

    /**
     * Write a single value into parcel
     *
     * @param out   the parcel
     * @param flags tho properties flag
     * @param value the value to be written
     */
    private static void writeValue(Parcel out, int flags, Object value) {
      // Layout per value: one marker byte, the value's class, then the type-specific data that
      // readValue expects.
      if (value == null) {
        out.writeByte((byte) 0);
      } else {
        out.writeByte((byte) 1);
        out.writeSerializable(value.getClass());
        if (value instanceof StateValue) {
          // only the class is written
        } else if (value instanceof List) {
          out.writeInt(((List) value).size());
          for (Object object : ((List) value)) {
            writeValue(out, flags, object);
          }
        } else if (value instanceof SettingsListHistoryItem) {
          ((SettingsListHistoryItem) value).writeItem(out, flags);
        } else if (value instanceof Parcelable) {
          out.writeParcelable((Parcelable) value, flags);
        } else {
          // A value that is not a StateValue, List, history item, Parcelable or Serializable
          // cannot be written and raises an exception.
          if (!(value instanceof Serializable)) {
            throw new IllegalStateException(
              "Unsupported type in parcel. Value dump item should be either serializable, "
                + "parcelable or persistent = false: type = "
                + value.getClass());
          }
          out.writeSerializable((Serializable) value);
        }
      }
    }

    /**
     * Simply reverse the wrap by the {@link SaveState#createDumpByStrategy(Object,
     * ly.img.android.pesdk.backend.model.constant.RevertStrategy)}
     *
     * @param value    the old value that should be unwrapped
     * @param strategy the strategy that was used at
     * {@link SaveState#createDumpByStrategy(Object, RevertStrategy)}
     * @see SaveState#createDumpByStrategy(Object, RevertStrategy)
     */
    protected static Object unwrapDumpByStrategy(Object value, RevertStrategy strategy) {
      // Only cloned values are copied again, so the restored value does not share objects with the
      // snapshot.
      return strategy == RevertStrategy.CLONE_REVERT ? clone(value) : value;
    }

    /**
     * This method init all layer settings in an {@link AbsLayerSettings} list
     *
     * @param stateHandler to be used
     */
    public void initLayerSettings(@NonNull StateHandler stateHandler) {
      // Values read from a Parcel may have no layer object, so each history item is resolved
      // against the handler before use.
      for (Object value : values()) {
        if (value instanceof List) {
          List<SettingsListHistoryItem> historyItems = (List<SettingsListHistoryItem>) value;
          // Only lists whose first element is a history item count as settings lists; empty lists
          // are skipped.
          if (!historyItems.isEmpty() && (historyItems.get(0) instanceof SettingsListHistoryItem)) {
            for (SettingsListHistoryItem item : historyItems) {
              item.resolveLayerSettings(stateHandler);
            }
          }
        }
      }
    }

    /**
     * True for a null other, different entry counts, a non-ignored field whose values differ, or a
     * marked value dump entry that differs.
     */
    public boolean nonEquals(@Nullable SaveState other) {
      if (other == null) {
        return true;
      }
      // Uses the map's own entry count rather than the overridden size(), so a missing field
      // counts as a difference even when that field is ignored.
      if (entrySet().size() != other.entrySet().size()) {
        return true;
      }
      for (Map.Entry<String, Object> entry : entrySet()) {
        String key = entry.getKey();
        if (!compareIgnore.contains(key)) {
          Object currentValue = entry.getValue();
          Object lastValue = other.get(key);
          if (valuesDiffer(currentValue, lastValue)) {
            return true;
          }
        }
      }
      // This assumes both snapshots have a value dump of the same length. The value dump is null
      // for classes that are not ImglySettings, and is then skipped.
      for (int i = 0; valueDump != null && i < valueDump.length; i++) {
        if (isChangeMarker[i] && valuesDiffer(valueDump[i], other.valueDump[i])) {
          return true;
        }
      }
      return false;
    }

    /**
     * This method reverts a {@link Settings} object with other object
     *
     * @param currentSettings to be used
     * @return does the object has changes.
     */
    public boolean revertTo(Settings<?> currentSettings) {
      boolean hasStateChanged = false;
      // Fields come from the live object's annotations, and their snapshot values are looked up by
      // field name.
      for (Map.Entry<Field, RevertibleField> entry : currentSettings.valueFields.entrySet()) {
        Field field = entry.getKey();
        RevertibleField annotation = entry.getValue();
        // Fields marked with isOnlyHasChangesMarker take part in change detection but are never
        // restored. Fields using the NONE strategy are never snapshotted, so they are not restored.
        if (annotation.isOnlyHasChangesMarker() || annotation.strategy() == RevertStrategy.NONE) {
          continue;
        }

        try {
          Object currentValue;
          Object lastValue = get(field.getName());
          currentValue = field.get(currentSettings);
          // Only fields whose current value differs from the snapshot are written back.
          if (valuesDiffer(currentValue, lastValue)) {
            hasStateChanged = true;
            if (annotation.strategy() == RevertStrategy.CLONE_REVERT) {
              // The snapshot value is cloned again, so the same snapshot can be restored more than
              // once.
              field.set(currentSettings, clone(lastValue));
            } else if (annotation.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {
              // Restored in place on the existing object; a null current value is left as it is.
              Revertible revertibleInterface = (Revertible) currentValue;
              if (currentValue != null) {
                revertibleInterface.revertState(lastValue);
              }
            } else if (annotation.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {
              if (lastValue instanceof List) {
                // The live list object is kept and refilled, so holders of it see the restored
                // layers; each layer is reverted to its own snapshot before it is added back.
                List<AbsLayerSettings> layers = (List<AbsLayerSettings>) field.get(currentSettings);
                if (layers != null) {
                  layers.clear();
                  for (Object value : (List) lastValue) {
                    if (value instanceof SettingsListHistoryItem) {
                      SettingsListHistoryItem item = (SettingsListHistoryItem) value;
                      item.revertSettings();
                      layers.add(item.layerSettings);
                    }
                  }
                }
              }
            } else {
              // A null snapshot is not written into a primitive field, which Field.set would
              // reject.
              if (!field.getType().isPrimitive() || lastValue != null) {
                field.set(currentSettings, lastValue);
              }
            }
          }
        } catch (IllegalAccessException e) {
          Log.w("Settings", "Value \"" + field.getName() + "\" is not revertible.", e);
        }
      }
      if (currentSettings instanceof ImglySettings) {
        // revertValueDump is evaluated first so it runs even when a field has already changed.
        hasStateChanged = ((ImglySettings) currentSettings).revertValueDump(valueDump) || hasStateChanged;
      }

      return hasStateChanged;
    }

    @Override
    public int size() {
      // Reports the value dump length when there is one, otherwise the number of field entries;
      // writeToParcel uses super.size() for the field count.
      return valueDump != null ? valueDump.length : super.size();
    }

    /**
     * The order written here must match the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags) {
      out.writeString(type);
      out.writeSerializable(compareIgnore);
      out.writeSerializable(isChangeMarker);

      out.writeInt(super.size());
      for (Map.Entry<String, Object> entry : entrySet()) {
        out.writeString(entry.getKey());
        writeValue(out, flags, entry.getValue());
      }

      if (valueDump != null) {
        out.writeInt(valueDump.length);
        for (Object valueDump : valueDump) {
          writeValue(out, flags, valueDump);
        }
      } else {
        out.writeInt(-1);
      }
    }

    // region NestedType: SettingsListHistoryItem
    protected static final class SettingsListHistoryItem {
      @NonNull
      private final Class<? extends AbsLayerSettings> layerSettingsClass;
      @Nullable
      private final SaveState saveState;
      /**
       * Null after reading from a Parcel when the layer was not written; resolveLayerSettings
       * fills it in.
       */
      protected AbsLayerSettings layerSettings;

      public SettingsListHistoryItem(@NonNull AbsLayerSettings layerSettings) {
        this.layerSettingsClass = layerSettings.getClass();
        this.layerSettings = layerSettings;
        // Only layers that are neither editable nor temporary get their own snapshot; the others
        // are added back without being reverted.
        saveState = !layerSettings.isEditable() && !layerSettings.isTemporary() ?
          layerSettings.saveState() : null;
      }

      SettingsListHistoryItem(Parcel src) {
        this.layerSettingsClass = (Class<? extends AbsLayerSettings>) src.readSerializable();
        this.layerSettings = src.readParcelable(AbsLayerSettings.class.getClassLoader());
        // A flag byte of 1 means a nested snapshot follows.
        saveState = src.readByte() == 1 ? new SaveState(src) : null;
      }

      public final void resolveLayerSettings(@NonNull StateHandler stateHandler) {
        if (layerSettings == null) {
          // A layer that was not restored from the Parcel is looked up from the handler by its
          // class; a restored one is attached to the handler.
          layerSettings = stateHandler.getStateModel(layerSettingsClass);
        } else {
          layerSettings.attachHandler(stateHandler);
        }
      }

      public final void revertSettings() {
        if (saveState != null) {
          layerSettings.revert(saveState);
        }
      }

      public final void writeItem(Parcel out, int flags) {
        out.writeSerializable(layerSettingsClass);
        // Temporary or editable layers are written as null, so after reading they are resolved
        // from the handler.
        if (layerSettings == null || layerSettings.isTemporary() || layerSettings.isEditable()) {
          out.writeParcelable(null, flags);
        } else {
          out.writeParcelable(layerSettings, flags);
        }
        if (saveState != null) {
          out.writeByte((byte) 1);
          saveState.writeToParcel(out, flags);
        } else {
          out.writeByte((byte) 0);
        }
      }

      @Override
      public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o == null || SettingsListHistoryItem.class != o.getClass()) {
          return false;
        }

        SettingsListHistoryItem that = (SettingsListHistoryItem) o;
        // Equal when the layer classes match and either both have no snapshot or the snapshots do
        // not differ.
        return this.layerSettingsClass == that.layerSettingsClass &&
          (this.saveState != null ? !this.saveState.nonEquals(that.saveState) :
            that.saveState == null);
      }

      @Override
      public int hashCode() {
        // The hash uses the layer class and the snapshot, which equals also compares.
        int result = layerSettingsClass.hashCode();
        result = 31 * result + (saveState != null ? saveState.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "SettingsListHistoryItem{layerSettings=" + layerSettingsClass
          + ", saveState=" + saveState + '}';
      }
    }
    // endregion
  }
}
