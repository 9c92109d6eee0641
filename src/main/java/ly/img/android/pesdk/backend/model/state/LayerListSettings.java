package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.AppContext;
import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.layer.base.TransformableLayer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerList;
import ly.img.android.pesdk.backend.model.state.manager.RevertibleField;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

/**
 * This is the list of all layers that will be exported
 *
 */
@SuppressWarnings("WeakerAccess")
public class LayerListSettings extends ImglySettings {
  //region variables

  @RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
  private LayerList layerSettingsList = null;
  /**
   * For fast access
   */
  private ReentrantReadWriteLock.ReadLock readLock;
  /**
   * For fast access
   */
  private ReentrantReadWriteLock.WriteLock writeLock;
  @Nullable
  private AbsLayerSettings selectedLayer;
  @Nullable
  private AbsUILayerState activeLayer;
  private float[] backgroundColor = null;
  private boolean backgroundUpdating = false;
  //endregion

  //region constructor

  /**
   * Empty constructor
   */
  public LayerListSettings() {
    // Both locks come from one ReentrantReadWriteLock, so readers block only while a writer holds
    // the list; the fields exist so callers need not ask the lock each time.
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    readLock = lock.readLock();
    writeLock = lock.writeLock();
  }
  //endregion

  //region final override
  protected LayerListSettings(Parcel in) {
    super(in);
    // The lock is not parceled, so a restored instance builds its own pair before the list is read
    // back.
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    readLock = lock.readLock();
    writeLock = lock.writeLock();

    layerSettingsList = new LayerList(this);
    // Editable layers arrive here as AbsStaticLayerReferance entries; onBind swaps them for the
    // live settings instances.
    in.readList(layerSettingsList, AbsLayerSettings.class.getClassLoader());
    backgroundColor = in.createFloatArray();
    // The flag was written as one byte, 1 for true and 0 for false, so only 1 reads back as true.
    backgroundUpdating = in.readByte() == 1;

  }

  @Override
  public final int describeContents() {
    return 0;
  }
  //endregion

  /**
   * For Parcelable
   */
  public static final Creator<LayerListSettings> CREATOR = new Creator<LayerListSettings>() {
    @Override
    public LayerListSettings createFromParcel(Parcel in) {
      return new LayerListSettings(in);
    }

    @Override
    public LayerListSettings[] newArray(int size) {
      return new LayerListSettings[size];
    }
  };

  //region state life cycle
  @Override
  protected final void onAttached() {
    super.onAttached();

    // Fetched once for the loop over restored layers; the persistent loop asks again for each
    // layer.
    SettingsContainer settingsList = getStateHolder();

    //we have a serialisation skip and we need to rebuild all layers
    if (layerSettingsList == null) {
      layerSettingsList = new LayerList(this);
    }

    StateHandler stateOwner = getStateHandler();

    if (stateOwner != null) {
      /**
       * All persistent layer which will be added if the serialized list do not contain this state.
       */
      AbsLayerSettings persistentLayerList[] = new AbsLayerSettings[]{
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.ColorPipetteState"),
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.FocusSettings"),
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.OverlaySettings"),
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.TransformSettings")
      };
      /**
       * All layers which get added if the list contain no instance of this layer. But can be
       * removed.
       */
      AbsLayerSettings persistentRemovableLayerList[] = new AbsLayerSettings[]{
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.FrameSettings"),
        stateOwner.getStateModelByName(AbsLayerSettings.class, "ly.img.android.pesdk.backend.model.state.BrushSettings")
      };

      /**
       * This is an is true array. If a layer of persistentRemovableLayerList does exist in the
       * list, then is set to true at the same position as in
       * persistentRemovableLayerList
       */
      boolean persistentRemovableLayerListAdded[] = new boolean[persistentRemovableLayerList.length];

      // Persistent layers take positions 0, 1, 2 ... in array order, so they always sit below
      // every restored layer.
      int additionPosition = 0;

      for (AbsLayerSettings persistentLayer : persistentLayerList) {
        if (persistentLayer == null) {
          continue;
        }

        // The lock is released before onLayerStarted and the events, so listeners can read the
        // list without waiting on this writer.
        writeLock.lock();
        layerSettingsList.add(additionPosition, persistentLayer);
        persistentLayer.attachStateSource(getStateHolder());

        writeLock.unlock();
        persistentLayer.onLayerStarted();
        triggerEvent("LayerListSettings.ADD_LAYER");
        triggerEvent("LayerListSettings.LAYER_LIST");
        additionPosition++;
      }

      ArrayList<AbsLayerSettings> list = this.layerSettingsList;
      // The scan starts after the freshly inserted persistent layers, so those are never removed
      // as duplicates of themselves.
      for (int i = additionPosition; i < list.size(); i++) {
        AbsLayerSettings layer = list.get(i);
        // replace a static reference with the actual settings instance
        if (layer instanceof AbsStaticLayerReferance) {
          // A static reference is resolved through the state handler; the resolved instance must
          // be non-null, since attachStateSource is called on it next.
          layer = ((AbsStaticLayerReferance) layer).findSettings(stateOwner);
          list.set(i, layer);
        }
        layer.attachStateSource(settingsList);

        // finds out if some persistant "Removable" layers are inside the find list
        for (int x = 0; x < persistentRemovableLayerList.length; x++) {
          //noinspection ObjectEquality
          if (persistentRemovableLayerList[x] == layer) {
            // Marks that the serialized list already holds this removable layer, so it is not
            // added a second time below.
            persistentRemovableLayerListAdded[x] = true;
            break;
          }
        }

        for (AbsLayerSettings persistentLayer : persistentLayerList) {
          //noinspection ObjectEquality
          if (persistentLayer == layer) {
            // A restored copy of a persistent layer is dropped because that layer was already
            // inserted at the front; i is stepped back so the next element is not skipped.
            list.remove(i);
            i--;
            break;
          }
        }
      }

      for (int i = 0; i < persistentRemovableLayerListAdded.length; i++) {
        if (!persistentRemovableLayerListAdded[i]) {
          AbsLayerSettings layer = persistentRemovableLayerList[i];
          // adds the persistent layer to the list if the serialization out of the list does not contain this.
          if (layer != null) {
            // addLayer appends to the end and fires ADD_LAYER and LAYER_LIST for each layer added.
            addLayer(layer);
          }
        }
      }

      // The color is reloaded from the theme when nothing was restored, or when the restored state
      // was not in the middle of an update.
      if (backgroundColor == null || !backgroundUpdating) {
        updateBackgroundColor();
      }

      // The rebuilt list becomes the current history entry.
      pushHistory();
    } else {
      // Without a state handler, only static references are resolved and layers attached; nothing
      // is added, deduplicated or pushed to history.
      for (int i = 0; i < layerSettingsList.size(); i++) {
        writeLock.lock();
        AbsLayerSettings layer;
        try {
          SettingsContainer settings = getStateHolder();
          layer = layerSettingsList.get(i);
          // replace a static reference with the actual settings instance
          if (layer instanceof AbsStaticLayerReferance) {
            // Here references are resolved against the settings container, not the state handler.
            layer = ((AbsStaticLayerReferance) layer).findSettings(settings);
            layerSettingsList.set(i, layer);
          }
          layer.attachStateSource(settings);
        } finally {
          writeLock.unlock();
        }
        // Started outside the lock, so a layer's start code can take the read lock.
        layer.onLayerStarted();
      }
    }
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    readLock.lock();

    try {
      ArrayList<AbsLayerSettings> serializableLayerList = new ArrayList<>(layerSettingsList.size());
      for (int i = 0; i < layerSettingsList.size(); i++) {
        AbsLayerSettings layer = layerSettingsList.get(i);
        // Transient layers are not written, so they are gone after a restore.
        if (layer.isTemporary()) {
          continue;
        }
        if (layer.isEditable()) {
          // Editable layers are written as references and replaced by the live instance on
          // restore.
          layer = new AbsStaticLayerReferance(layer);
        }
        serializableLayerList.add(layer);
      }

      out.writeList(serializableLayerList);
      out.writeFloatArray(backgroundColor);
      out.writeByte((byte) (backgroundUpdating ? 1 : 0));

    } finally {
      readLock.unlock();
    }
  }

  @Override
  public final boolean canRevert() {
    // Reads the list without taking the read lock.
    for (AbsLayerSettings layer : layerSettingsList) {
      if (layer.canRevert()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onReverted() {
    // The write lock is reentrant, so the nested lock and unlock calls in onAttached work while this
    // one is held.
    writeLock.lock();
    try {
      layerSettingsList.clear();
      // onAttached runs with the list empty, so only persistent and removable layers come back,
      // and it pushes a new history entry.
      onAttached();
    } finally {
      writeLock.unlock();
    }
  }
  //endregion

  //region actions
  /**
   * Acquires the read lock of the layer list
   */
  @SuppressWarnings("unused")
  public final void lockRead() {
    readLock.lock();
  }

  /**
   * Releases the read lock of the layer list
   */
  public final void unlockRead() {
    readLock.unlock();
  }

  /**
   * Add an layer to the list and remove all other single instance at the list
   */
  public final void addLayer(AbsLayerSettings layer) {
    if (layer != null) {
      writeLock.lock();
      // An editable layer may appear only once per concrete class: the first entry of exactly the
      // same class is removed. Subclasses do not count as the same class.
      if (layer.isEditable()) {
        AbsLayerSettings editableLayer = null;

        Class<? extends AbsLayerSettings> layerClass = layer.getClass();

        for (int i = 0, edRefLstSize = layerSettingsList.size(); i < edRefLstSize; i++) {
          editableLayer = layerSettingsList.get(i);

          if (editableLayer.getClass() == layerClass) {
            break;
          }
          // Reset so a scan that finds no match leaves null behind.
          editableLayer = null;
        }
        if (editableLayer != null) {
          layerSettingsList.remove(editableLayer);
        }
      } else {
        // Removing the layer first lets the add below move an existing layer to the end, so it
        // never appears twice.
        layerSettingsList.remove(layer);
      }
      layerSettingsList.add(layer);
      if (layer.isDetached()) {
        layer.attachStateSource(getStateHolder());
      }
      // Unlocked before onLayerStarted and the events, so listeners may lock again.
      writeLock.unlock();
      layer.onLayerStarted();
      triggerEvent("LayerListSettings.ADD_LAYER");
      triggerEvent("LayerListSettings.LAYER_LIST");
    }
  }

  public final void removeLayer(AbsLayerSettings layer) {
    // REMOVE_LAYER fires while the layer is still listed and possibly still selected.
    triggerEvent("LayerListSettings.REMOVE_LAYER");

    if (selectedLayer == layer) {
      setSelectedLayer(null);
    }
    writeLock.lock();
    layerSettingsList.remove(layer);
    writeLock.unlock();
    // The layer is stopped even if it was not in the list.
    layer.onLayerStopped();
    triggerEvent("LayerListSettings.LAYER_LIST");
  }

  /**
   * Brings a layer to the end of the layer list, So it will be drawn afterwords
   */
  public final void bringLayerToFront(AbsLayerSettings layer) {
    if (layer != null) {
      triggerEvent("LayerListSettings.BRING_TO_FRONT");
      boolean needUpdate = false;
      writeLock.lock();
      try {
        // A layer that is not in the list is ignored; a layer already at topLayerIndex is left
        // alone and LAYER_LIST is not fired.
        int indexOf = layerSettingsList.lastIndexOf(layer);
        // is not already top layer
        if (indexOf >= 0 && indexOf != layerSettingsList.topLayerIndex()) {
          layerSettingsList.remove(layer);
          layerSettingsList.add(layer);
          needUpdate = true;
        }
      } finally {
        writeLock.unlock();
      }
      if (needUpdate) {
        triggerEvent("LayerListSettings.LAYER_LIST");
      }
    }
  }

  public final void firePreviewDirty() {
    triggerEvent("LayerListSettings.PREVIEW_DIRTY");
  }

  /**
   * Clears the active or selected reference if it points to the given layer
   */
  public final void clearIfSelected(@NonNull AbsLayerSettings layer) {
    if (activeLayer == layer) {
      activeLayer = null;
      triggerEvent("LayerListSettings.ACTIVE_LAYER");
      // The same layer is passed again on purpose: setSelectedLayer then takes its reselect
      // branch, restores the selected layer's editor mode and fires RESELECTED_LAYER.
      setSelectedLayer(selectedLayer);
    } else {
      if (selectedLayer == layer) {
        setSelectedLayer(null);
        // setSelectedLayer(null) already fires SELECTED_LAYER, so listeners get this event twice.
        triggerEvent("LayerListSettings.SELECTED_LAYER");
      }
    }
  }
  //endregion

  //region getter

  /**
   * @return the active layer if set, otherwise the selected layer or null
   */
  public final @Nullable AbsLayerSettings getCurrentLayer() {
    return activeLayer == null ? selectedLayer : activeLayer;
  }

  /**
   * @return the RGBA background color as array which have color values between 0.0 and 1.0
   */
  public final float[] getBackgroundColor() {
    return backgroundColor;
  }

  public final int getBackgroundColorInt() {
    // Stored order is RGBA while Color.argb takes alpha first. For example {1, 0, 0, 0.5} becomes
    // alpha 128 and red 255, since 0.5 × 255 = 127.5 rounds up. The array must hold 4 entries and
    // must not be null.
    return Color.argb(
      Math.round(backgroundColor[3] * 255),
      Math.round(backgroundColor[0] * 255),
      Math.round(backgroundColor[1] * 255),
      Math.round(backgroundColor[2] * 255)
    );
  }

  public final LayerList getLayerList() {
    return layerSettingsList;
  }

  @Nullable
  public final AbsLayerSettings getSelectedLayer() {
    return selectedLayer;
  }
  //endregion

  //region setter

  public final void updateBackgroundColor() {
    // Guards against reentry from listeners of the BACKGROUND_COLOR event raised below.
    if (backgroundUpdating) {
      return;
    }
    int id = obtainState(UiConfigTheme.class).getTheme();
    TypedArray typedArray = AppContext.get().obtainStyledAttributes(id,
      new int[]{R.attr.imgly_background_color});

    // The packaged color resource is the fallback when the theme does not define the attribute.
    int backgroundColorInt =
      typedArray.getColor(0, AppContext.get().getColor(R.color.imgly_background_color));
    typedArray.recycle();

    // A new array is built each time, so an array taken earlier from getBackgroundColor keeps its
    // old values.
    backgroundColor = new float[4];
    backgroundColor[0] = Color.red(backgroundColorInt) / 255F;
    backgroundColor[1] = Color.green(backgroundColorInt) / 255F;
    backgroundColor[2] = Color.blue(backgroundColorInt) / 255F;
    backgroundColor[3] = Color.alpha(backgroundColorInt) / 255F;

    backgroundUpdating = true;
    triggerEvent("LayerListSettings.BACKGROUND_COLOR");
    backgroundUpdating = false;
  }

  /**
   * Sets the current edited layer. AKA selected
   */
  public final void setSelectedLayer(@Nullable AbsLayerSettings layer) {
    if (selectedLayer != layer) {
      if (selectedLayer != null) {
        selectedLayer.applyActive(false, false);
      }
      selectedLayer = layer;
      if (layer != null) {
        layer.applyActive(true, false);
      } else {
        // With nothing selected, the editor falls back to show mode 15. The same fallback is used
        // when a reselected layer reports no mode.
        obtainState(EditorShowState.class).setTouchModes(15);
      }
      triggerEvent("LayerListSettings.SELECTED_LAYER");
    } else {
      if (selectedLayer != null) {
        Integer editorShowMode = selectedLayer.getEditorShowMode();
        obtainState(EditorShowState.class)
          .setTouchModes(editorShowMode != null ? editorShowMode : 15);
        triggerEvent("LayerListSettings.RESELECTED_LAYER");
      }
    }

  }

  /**
   * Sets the active UI layer state.
   *
   * @param active the new active layer
   */
  public final void setActiveUiState(@Nullable AbsUILayerState active) {
    if (activeLayer != active) {
      if (activeLayer != null) {
        activeLayer.applyActive(false, false);
      }
      activeLayer = active;
      if (active != null) {
        active.applyActive(true, false);
      } else {
        obtainState(EditorShowState.class).setTouchModes(15);
      }
      triggerEvent("LayerListSettings.ACTIVE_LAYER");
    }
  }
  //endregion

  //region is methode
  /**
   * Checks if the Layer is the top layer
   */
  public final Boolean isTopLayer(AbsLayerSettings layer) {
    readLock.lock();
    try {
      int index = layerSettingsList.topLayerIndex();
      // topLayerIndex is negative when there is no top layer, and the layer is then never reported
      // as top.
      return index >= 0 && layerSettingsList.get(index) == layer;
    } finally {
      readLock.unlock();
    }
  }
  //endregion

  //region private event methods
  @OnEvent("EditorShowState.IMAGE_RECT")
  void setImageRect(EditorShowState imageRectProvider) {
    readLock.lock();
    try {
      Rect bounds = new Rect();
      imageRectProvider.getImageRect().roundOut(bounds);
      TransformableLayer layer;
      for (AbsLayerSettings settings : layerSettingsList) {
        // The stage rect is read again for every layer. Every layer gets the stage size but is
        // filled to the image rect.
        Rect size = imageRectProvider.getViewport();
        layer = settings.getLayerOrEmpty();
        layer.setSize(size.width(), size.height());
        layer.fillBounds(bounds);
      }
    } finally {
      readLock.unlock();
    }
  }
  //endregion

  @Override
  public final boolean equals(Object o) {
    // Only this object's lock is taken; the other list is read without its own lock.
    Lock lock = readLock;
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    LayerListSettings that = (LayerListSettings) o;
    try {
      lock.lock();
      return layerSettingsList.equals(that.layerSettingsList);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Unlike equals, the list is hashed without the read lock.
    result = 31 * result + layerSettingsList.hashCode();
    return result;
  }
}
