package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.manager.ImglyPersistableState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.Settings.SaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * History state that saves the history by given {@link ly.img.android.pesdk.backend.model.state.manager.Settings}
 *
 * @see #setLevelSettings(Class[], int)
 * @see #saveLevel(Class[], int)
 * @see #clearLevel(int)
 */
public class HistoryState extends ImglyPersistableState {
  public static final Parcelable.Creator<HistoryState> CREATOR = new Parcelable.Creator<HistoryState>() {
    @Override
    public HistoryState createFromParcel(Parcel in) {
      return new HistoryState(in);
    }

    @Override
    public HistoryState[] newArray(int size) {
      return new HistoryState[size];
    }
  };
  private final SettingsState baseState;
  private final boolean fromParcel;
  private Class<? extends Settings>[] pendingSettings = null;
  @NonNull
  private final SparseIntArray levelIndices = new SparseIntArray();
  private final SaveStateLevels levelHistories = new SaveStateLevels();
  private final SparseArray<Class<? extends Settings>[]> levelSettings = new SparseArray<>();

  /**
   * Create state
   */
  public HistoryState() {
    super();
    baseState = new SettingsState();
    fromParcel = false;
    setLevelSettings(new Class[0], 0);
  }

  /**
   * Re create from {@link Parcel}
   *
   * @param in the parcel to read
   */
  protected HistoryState(Parcel in) {
    super(in);
    baseState = new SettingsState(in);
    fromParcel = true;
    setLevelSettings(new Class[0], 0);
    // The flag and field order must match writeToParcel: base state, presence byte, level 0 index
    // and list, then the settings class count and classes.
    if (in.readByte() == 1) {
      levelIndices.append(0, in.readInt());
      levelHistories.append(0, new SaveStateList(in));
    }

    int count = in.readInt();
    pendingSettings = new Class[count];
    for (int i = 0; i < pendingSettings.length; i++) {
      pendingSettings[i] = (Class<? extends Settings>) in.readSerializable();
    }
  }

  /**
   * Here we restore the histories layers, once the state is attached to its state handler.
   */
  @Override
  protected final void onAttached() {
    super.onAttached();

    StateHandler stateHandler = getStateHandler();
    if (stateHandler == null) {
      return;
    }

    for (int index = 0; index < levelHistories.size(); index++) {
      SaveStateList saveStates = levelHistories.get(index);
      // Each restored SaveState must be bound to the state handler before it can be applied;
      // levels are visited in key order and the base state last.
      for (SettingsState settingsState : saveStates) {
        SettingsState.initLayers(settingsState, stateHandler);
      }
    }

    SettingsState.initLayers(baseState, stateHandler);
  }

  /**
   * Here we save the pendingStates
   */
  public final void savePendingSettings() {
    if (pendingSettings != null && pendingSettings.length > 0) {
      // Classes read from the parcel are saved as a level 0 entry once the state handler can
      // supply their settings; -1 means nothing changed and the index is kept.
      int saved = levelHistories.get(0).save(pendingSettings);
      if (saved >= 0) {
        levelIndices.append(0, saved);
      }
      // Cleared after the first call, so later calls do nothing.
      pendingSettings = null;
    }
  }

  /**
   * Returns the current State Index
   *
   * @param level level to check
   * @return the current index
   */
  public final int getCurrentIndex(int level) {
    // A level without a stored index starts at 0, the virtual entry. The result is clamped to
    // 0..size()-1, so an index left past the end after a clear falls back to the last valid entry.
    int nextIndex = levelIndices.get(level, 0);
    nextIndex = Math.max(nextIndex, 0);
    SaveStateList saveStates = levelHistories.get(level);
    return Math.min(nextIndex, saveStates.size() - 1);
  }

  /**
   * Returns whether this state was read from a parcel.
   *
   * @return true if it was read from a parcel
   */
  public final boolean isFromParcel() {
    return fromParcel;
  }

  /**
   * Returns true if the given level has valid states for redo.
   *
   * @param level level to check
   * @return true if there is a state
   * @see #stepBackward(int)
   * @see #canStepBackward(int)
   */
  public final boolean canStepForward(int level) {
    SaveStateList saveStates = levelHistories.get(level);
    int currentIndex = getCurrentIndex(level);
    return (saveStates.size() - 1) > currentIndex;
  }

  /**
   * Returns true if the given level has valid states for undo.
   *
   * @param level level to check
   * @return true if there is a state
   * @see #stepForward(int)
   */
  public final boolean canStepBackward(int level) {
    int nextIndex = getCurrentIndex(level) - 1;
    return nextIndex > -1;
  }

  /**
   * Apply the next state | redo | step forward | increase index by 1 and apply it if possible
   *
   * @param level level to redo
   * @see #stepBackward(int)
   * @see #canStepBackward(int)
   */
  public final void stepForward(int level) {
    SaveStateList saveStates = levelHistories.get(level);
    SettingsState state = saveStates.get(getCurrentIndex(level) + 1);
    // The index is raised even when get returned null, but getCurrentIndex clamps it on the next
    // read.
    levelIndices.append(level, getCurrentIndex(level) + 1);
    if (state != null) {
      state.applySettings();
      triggerEvent("HistoryState.REDO");
    }
  }

  /**
   * Define a the settings that should be saved and respected in the history for the given level
   *
   * @param settings the setting to respect as changes per level to change
   * @param level    level to add
   */
  public final void setLevelSettings(@NonNull Class<? extends Settings>[] settings, int level) {
    levelSettings.append(level, settings);
  }

  /**
   * Clear the history of a given level
   *
   * @param level the history to clear
   */
  public final void clearLevel(int level) {
    SaveStateList saveStates = levelHistories.get(level);
    // Only the real entries are cleared. The stored index is kept and getCurrentIndex clamps it
    // back into range.
    saveStates.clear();
    triggerEvent("HistoryState.HISTORY_LEVEL_LIST_CREATED");
  }

  /**
   * Apply the first state ever
   *
   * @param level level to redo
   * @see #stepBackward(int)
   * @see #canStepBackward(int)
   */
  public final void goToStart(int level) {
    SaveStateList saveStates = levelHistories.get(level);
    SettingsState state = saveStates.get(0);
    levelIndices.append(level, 0);
    if (state != null) {
      state.applySettings();
      triggerEvent("HistoryState.REDO");
    }
  }

  /**
   * Add the changes from the given settings as a new history index state.
   *
   * @param settings settings to save as a state
   * @param level    level to add
   */
  public final void saveLevel(@NonNull Class<? extends Settings>[] settings, int level) {
    SaveStateList saveStateList = levelHistories.get(level);
    int saved = saveStateList.save(settings);
    if (saved >= 0) {
      levelIndices.append(level, saved);
      triggerEvent("HistoryState.HISTORY_CREATED");
    }
  }

  /**
   * Add a state to the history. This state will be removed by clearing the history
   *
   * @param klass     the setting class
   * @param saveState the save state of this class
   */
  public final void putSaveState(@NonNull Class<? extends Settings> klass, SaveState saveState) {
    // The base state is filled only for a fresh instance; one restored from a parcel already read
    // its base state there.
    if (!fromParcel) {
      baseState.putSetting(klass, saveState);
    }
  }

  /**
   * Apply the previous state | undo | step backward | decrease index by 1 and apply it if possible
   *
   * @param level level to undo
   * @see #stepForward(int)
   */
  public final void stepBackward(int level) {
    SaveStateList saveStates = levelHistories.get(level);
    // At index 1 this reads position 0, which resolves to the previous level's current state or
    // baseState, so undo can always return to the level's starting point.
    SettingsState state = saveStates.get(getCurrentIndex(level) - 1);
    levelIndices.append(level, getCurrentIndex(level) - 1);
    if (state != null) {
      state.applySettings();
      triggerEvent("HistoryState.UNDO");
    }
  }

  /**
   * Remove the level settings
   *
   * @param level level to add
   * @see #setLevelSettings(Class[], int)
   */
  public final void removeLevelSettings(int level) {
    levelSettings.remove(level);
  }

  /**
   * Replace the current state with the new state
   *
   * @see HistoryState.SaveStateList#update(Class[])
   * @see #addMissingStates(Class[], int)
   */
  public final void updateLevel(@NonNull Class<? extends Settings>[] settings, int level) {
    SaveStateList saveStateList = levelHistories.get(level);
    saveStateList.update(settings);
    triggerEvent("HistoryState.HISTORY_CREATED");
  }

  /**
   * Add the current settings to the given level history save-states only for missing keys
   *
   * @see HistoryState.SaveStateList#updateMissingStates(Class[])
   * @see #updateLevel(Class[], int)
   */
  public final void addMissingStates(@NonNull Class<? extends Settings>[] settings, int level) {
    SaveStateList saveStateList = levelHistories.get(level);
    saveStateList.updateMissingStates(settings);
    triggerEvent("HistoryState.HISTORY_CREATED");
  }

  // <editor-fold defaultstate="collapsed" desc="Source Override">
  @OnEvent("LoadSettings.SOURCE")
  public void onSourceInfoChanged() {
    // A new source makes every level 0 entry and the base state invalid, so both are reset and the
    // index goes back to the virtual start.
    levelHistories.get(0).clear();
    levelIndices.put(0, 0);
    baseState.states.clear();
    triggerEvent("HistoryState.HISTORY_CREATED");
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Parcel">
  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    SettingsState.writeStates(baseState, dest, flags);

    // Only level 0 is written. valueAt(0) is the entry with the smallest key, which is level 0
    // whenever that level has an index; higher levels are not persisted.
    if (levelIndices.size() != 0) {
      dest.writeByte((byte) 1);
      dest.writeInt(levelIndices.valueAt(0));
      SaveStateList saveStates = levelHistories.valueAt(0);
      saveStates.writeLevel(dest, flags);
    } else {
      dest.writeByte((byte) 0);
    }

    // The set merges the classes of all levels and drops duplicates; on restore they are all saved
    // into level 0 by savePendingSettings.
    HashSet<Class<? extends Settings>> settingsClasses = new HashSet<>();
    for (int i = 0; i < levelSettings.size(); i++) {
      settingsClasses.addAll(Arrays.asList(levelSettings.valueAt(i)));
    }
    dest.writeInt(settingsClasses.size());
    for (Class<? extends Settings> settingClass : settingsClasses) {
      dest.writeSerializable(settingClass);
    }
  }

  // </editor-fold>

  /**
   * The saved history by setting Class
   */
  private final class SettingsState {
    private final HashMap<Class<? extends Settings>, SaveState>
        states = new HashMap<>();

    /**
     * Create new History entry
     */
    SettingsState() {
    }

    /**
     * Re-create from parcel
     *
     * @param in the parcel
     */
    SettingsState(Parcel in) {
      int length = in.readInt();
      for (int i = 0; i < length; i++) {
        Class<? extends Settings> aClass = (Class<? extends Settings>) in.readSerializable();
        // A byte of 1 is followed by a parcelled SaveState; 0 restores the key with a null value,
        // matching writeStates.
        if (in.readByte() == 1) {
          states.put(aClass, new SaveState(in));
        } else {
          states.put(aClass, null);
        }
      }
    }

    /**
     * Write this class into the given parcel
     *
     * @param settingsState the SettingState to write
     * @param dest          the parcel to save into
     * @param flags         the flags
     */
    static void writeStates(SettingsState settingsState, Parcel dest, int flags) {
      Set<Entry<Class<? extends Settings>, SaveState>> entries = settingsState.states.entrySet();
      dest.writeInt(entries.size());

      for (Entry<Class<? extends Settings>, SaveState> entry : entries) {
        dest.writeSerializable(entry.getKey());
        if (entry.getValue() != null) {
          dest.writeByte((byte) 1);
          entry.getValue().writeToParcel(dest, flags);
        } else {
          dest.writeByte((byte) 0);
        }
      }
    }

    /**
     * restore the layers
     */
    static void initLayers(SettingsState settingsState, StateHandler stateHandler) {
      for (SaveState saveState : settingsState.states.values()) {
        if (saveState != null) {
          saveState.initLayerSettings(stateHandler);
        }
      }
    }

    protected final boolean containsSetting(Class<? extends Settings> klass) {
      return states.containsKey(klass);
    }

    /**
     * True if any setting between this state and the next saved set changes
     *
     * @param nextSave the newer set of states to compare with
     */
    protected final boolean hasChangesFrom(SettingsState nextSave) {
      for (Entry<Class<? extends Settings>, SaveState> next : nextSave.states.entrySet()) {
        Class<? extends Settings> key = next.getKey();
        SaveState nowSaveState = states.get(key);
        // A key missing from this state, or mapped to null, counts as a change. Keys present here
        // but absent in nextSave are not compared.
        if (nowSaveState == null || nowSaveState.nonEquals(next.getValue())) {
          return true;
        }
      }
      return false;
    }

    public final void putSetting(Class<? extends Settings> klass, SaveState saveState) {
      states.put(klass, saveState);
    }

    /**
     * Applies all save settings
     */
    protected final void applySettings() {
      for (Entry<Class<? extends Settings>, SaveState> next : states.entrySet()) {
        Class<? extends Settings> key = next.getKey();
        Settings settings = obtainState(key);
        // Settings that are not revertible are skipped, so their values stay as they are during
        // undo and redo.
        if (settings.isRevertible()) {
          settings.revert(next.getValue());
        }
      }
    }
  }

  /**
   * The list of {@link SaveStateList} in settings per level
   */
  private final class SaveStateLevels extends SparseArray<SaveStateList> {
    @NonNull
    @Override
    public final SaveStateList get(int level) {
      // Creates an empty list on first access, so get never returns null for any level.
      SaveStateList saveStateList = super.get(level);
      if (saveStateList == null) {
        saveStateList = new SaveStateList(level);
        put(level, saveStateList);
      }
      return saveStateList;
    }
  }

  /**
   * The list of {@link SaveStateList} in settings per level
   */
  private class SaveStateList extends ArrayList<SettingsState> {

    private final int level;

    SaveStateList(int level) {
      this.level = level;
    }

    SaveStateList(Parcel in) {
      int length = in.readInt();
      for (int i = 0; i < length; i++) {
        add(new SettingsState(in));
      }
      level = in.readInt();
    }

    void writeLevel(Parcel dest, int flags) {
      int length = super.size();
      dest.writeInt(length);

      for (int i = 0; i < super.size(); i++) {
        SettingsState settingsState = super.get(i);
        SettingsState.writeStates(settingsState, dest, flags);
      }

      dest.writeInt(level);
    }

    public void deleteAfter(int index) {
      int length = size();
      // Keeps entries 0..index and drops everything newer, so a new save after undo discards the
      // redo branch. The length check skips the call when index is already at or beyond the end.
      if (length > 0 && length >= index + 1) {
        this.removeRange(index + 1, size());
      }
    }

    @Nullable
    @Override
    public SettingsState get(int index) {
      // Index 0 of this list is a virtual entry: the previous level's current state, or baseState
      // on level 0. Real entries sit at positions 1..super.size(), so index i maps to super.get(i
      // - 1).
      index--;
      if (index < 0) {
        // Level numbers chain downward, so the start of level n is whatever level n-1 currently
        // shows.
        return level <= 0 ? baseState : levelHistories.get(level - 1).getCurrentState();
      } else if (index < super.size()) {
        return super.get(index);
      }
      return null;
    }

    @NonNull
    public SettingsState getCurrentState() {
      int index = getCurrentIndex(level);
      return get(index);
    }

    @NonNull
    public SettingsState getLatestState() {
      int index = size() - 1;
      return get(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
      // Indices are in the shifted space used by get, so both bounds move down by one to address
      // the backing list.
      super.removeRange(fromIndex - 1, toIndex - 1);
    }

    /**
     * Compare the current state with the new one and adds it to the history if necessary
     *
     * @param settings to save as history
     * @return the index where the new State was saved OR -1
     */
    @SafeVarargs
    public final int save(@NonNull Class<? extends Settings>... settings) {
      SettingsState settingsState = new SettingsState();
      for (Class<? extends Settings> settingClass : settings) {
        Settings stateModel = obtainState(settingClass);
        settingsState.putSetting(settingClass, stateModel.saveState());
      }
      // Only records a new entry when at least one saved setting differs from the current state;
      // an identical save returns -1 and leaves the index untouched.
      if (getCurrentState().hasChangesFrom(settingsState)) {
        deleteAfter(getCurrentIndex(level));
        add(settingsState);
        // After add, size() equals the position of the new entry in the shifted index space, e.g.
        // two real entries give size 3, so the new state sits at index 3.
        return size();
      }
      return -1;
    }

    @Override
    public int size() {
      // Counts the virtual entry at position 0, so an empty list reports 1 and the last valid
      // index is always super.size().
      return super.size() + 1;
    }

    /**
     * Replace the current save-states of the settingClass by new loaded save-states.
     */
    @SafeVarargs
    public final void update(@NonNull Class<? extends Settings>... klass) {
      // Overwrites entries in the current state in place, without adding a history entry; at index
      // 0 this changes the previous level's state or baseState.
      SettingsState lastState = getCurrentState();
      for (Class<? extends Settings> settingClass : klass) {
        Settings stateModel = obtainState(settingClass);
        lastState.putSetting(settingClass, stateModel.saveState());
      }
    }

    /**
     * Adds the settings <klass> only if there is no existing save-state of the this settingsClass
     * in the last stored save-states.
     */
    @SafeVarargs
    public final void updateMissingStates(@NonNull Class<? extends Settings>... klass) {
      SettingsState lastState = getCurrentState();
      for (Class<? extends Settings> settingClass : klass) {
        if (!lastState.containsSetting(settingClass)) {
          Settings stateModel = obtainState(settingClass);
          SaveState saved = stateModel.saveState();
          // Null save states are not stored, so the key stays missing and a later call may try
          // again.
          if (saved != null) {
            lastState.putSetting(settingClass, saved);
          }
        }
      }
    }
  }

}
