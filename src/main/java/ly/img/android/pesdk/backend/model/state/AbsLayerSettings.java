package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.TransformableLayer;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Abstract settings class that helps if setting knows its child layer
 */
public abstract class AbsLayerSettings extends ImglySettings {
    /**
     * Null layer instead of null
     */
    protected static final TransformableLayer EMPTY_LAYER = new TransformableLayer() {
        @Override
        public boolean isTransformable() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isTouchEnabled() {
            return false;
        }

        @Override
        public void setSize(int width, int height) {
        }

        @Override
        public boolean isDirty() {
            return false;
        }

        @Override
        public void fillBounds(@NonNull Rect out) {
        }

        @Override
        public void enable() {
        }

        @Override
        public void disable() {
        }

        @Override
        public boolean handleTouch(@NonNull TouchGesture event) {
            return false;
        }

        @Override
        public void onTouch(@NonNull TouchGesture event) {
        }
    };
    private LayerListSettings layerList = null;
    protected TransformableLayer layer = null;
    /**
     * A fair lock, so threads waiting to create the layer are served in arrival order.
     */
    protected ReentrantLock lock = new ReentrantLock(true);
    public boolean active = false;
    private boolean selected = false;

    public AbsLayerSettings() {
    }

    @Deprecated
    public AbsLayerSettings(int i) {
    }

    protected AbsLayerSettings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Attach settings to an state source
     */
    protected final void attachStateSource(@NonNull SettingsContainer stateSource) {
        if (stateSource instanceof StateHandler) {
            super.attachHandler((StateHandler) stateSource);
        } else if (stateSource != null){
            attachHolder(stateSource);
        }
    }

    /**
     * Called once, when the layer is needed for the first time.
     *
     * @return Layer
     */
    @NonNull
    protected abstract TransformableLayer createLayer() throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException;

    /**
     * @return true if these settings belong to a UI layer
     */
    public boolean isUiLayerState() {
        return false;
    }

    /**
     * @return true if these settings belong to a temporary layer: the history keeps no snapshot
     * of it and no parcel holds it
     */
    public boolean isTemporary() {
        return false;
    }

    /**
     * This method returns the layer, or the empty layer if it can't be created
     *
     * @return Layer
     */
    @NonNull
    public final TransformableLayer getLayerOrEmpty() {
        TransformableLayer layer = this.layer;
        TransformableLayer emptyLayer = EMPTY_LAYER;

        // Without a state handler no layer can be created, so the empty layer is returned and
        // nothing is cached.
        if (layer != null || !hasStateHandler()) {
            return layer == null ? emptyLayer : layer;
        }

        EditorShowState showState;
        Rect currentBounds;
        Rect uiBounds;

        try {
            // Bounds are read before taking the lock, so an unbound state returns early without
            // locking.
            showState = obtainState(EditorShowState.class);
            currentBounds = new Rect();
            showState.getCurrentBounds().roundOut(currentBounds);
            uiBounds = showState.getUiBounds();
        } catch (StateObservable.StateUnboundedException e) {
            return emptyLayer;
        }

        lock.lock();
        try {
            // Checked again under the lock because another thread may have created the layer after
            // the unlocked check.
            if (this.layer != null) {
                return this.layer;
            }
            layer = this.layer = createLayer();
        } catch (StateObservable.StateUnboundedException throwable) {
            return emptyLayer;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            // Creation failures are printed and the empty layer is returned; layer stays null so
            // the next call tries again.
            return emptyLayer;
        } finally {
            lock.unlock();
        }

        try {
            // Size and bounds are applied only once the current bounds have a real width; until
            // then the layer stays unsized.
            if (currentBounds.width() > 1) {
                layer.setSize(uiBounds.width(), uiBounds.height());
                layer.fillBounds(currentBounds);
            }
        } catch (StateObservable.StateUnboundedException throwable) {
            return emptyLayer;
        }

        return layer;
    }

    /**
     * @return Layer
     */
    public final TransformableLayer getLayer() {
        return layer;
    }

    /**
     * This method is used to get the list of layers.
     *
     * @return LayerListSettings
     */
    public final LayerListSettings getLayerList() {
        // Looked up once and cached on first use.
        if (layerList == null) {
            layerList = obtainState(LayerListSettings.class);
        }

        return layerList;
    }

    @Nullable
    abstract public String getTitle();

    /**
     * Sets the values of the layer back to their defaults.
     */
    public void resetToDefaults() {
        resetValues();
    }

    /**
     * Whether the product offers the feature of this layer; the layer is not used without it.
     */
    public boolean isFeatureEnabled() {
        return true;
    }

    /**
     * The state handler these settings are attached to, handed to the layer they create.
     */
    protected final StateHandler getSettingsHandler() {
        return getStateHandler();
    }

    /**
     * @return The current scale of the layer
     */
    public float getScale() {
        return 1;
    }

    /**
     * Update the active state of the settings and its layer
     *
     * @param active  is the setting settings or layer active
     * @param current if the layer list should be updated too
     */
    protected void applyActive(boolean active, boolean current) {
        // Repeated calls with the same value do nothing, so the layer is not enabled or disabled
        // twice.
        if (this.active == active) {
            return;
        }

        this.active = active;

        if (this.active) {
            // The edit mode is set before the layer list and layer are updated.
            Integer mode = getEditorShowMode();
            if (mode != null) {
                obtainState(EditorShowState.class).setTouchModes(mode);
            }

            if (current) {
                getLayerList().setSelectedLayer(this);
            }
            getLayerOrEmpty().enable();
        } else {
            if (current) {
                getLayerList().clearIfSelected(this);
            }
            getLayerOrEmpty().disable();
        }
    }

    /**
     * Check if the layer settings is the current active layer
     *
     * @return If The layer is current active
     */
    public final boolean isCurrent() {
        return getLayerList().getCurrentLayer() == this;
    }

    /**
     * @return {@code true} if the layer has something to edit
     */
    abstract public boolean isEditable();

    /**
     * @return The editor mode allows overrides the EditorShowState mode,
     * to be done while activating the layer.
     */
    @Nullable
    public Integer getEditorShowMode() {
        return null;
    }

    /**
     * Forwards the start to the layer, if a state handler is attached.
     */
    protected final void onLayerStarted() {
        if (hasStateHandler()) {
            getLayerOrEmpty().isVisible();
        }
    }

    /**
     * Forwards the stop to the layer, if a state handler is attached.
     * Mind: The Layer is not removed from the LayerListSettings.
     *
     * @see AbsLayerSettings#onLayerStarted()
     */
    protected final void onLayerStopped() {
        if (hasStateHandler()) {
            getLayerOrEmpty().isTransformable();
        }
    }

    // Protected States Methods

    /**
     * Drops the reference to the created layer.
     */
    protected final void clearLayer() {
        this.layer = null;
    }

    /**
     * This method is used to set if the layer should be the current layer.
     * If the layer is active, its editor show mode, if any, is passed to the {@link EditorShowState}.
     *
     * @param active is layer active
     */
    public void setActive(boolean active) {
        applyActive(active, true);
    }

    /**
     * @return true while the layer is active, its tool open.
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Set the Selected mode.
     *
     * @param selected is the layer selected
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Check if the layer settings is the selected layer
     *
     * @return If The layer is selected
     */
    public final boolean isSelected() {
        return selected;
    }
}
