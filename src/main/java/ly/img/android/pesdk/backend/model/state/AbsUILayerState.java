package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

/**
 * Layer settings of a layer that belongs to the editor's UI.
 */
public abstract class AbsUILayerState extends AbsLayerSettings {

    public AbsUILayerState() {
        // Uses the deprecated int constructor, which does the same as the no-argument one.
        super(0);
    }

    /**
     * Reconstruct the object from a parcel.
     *
     * @param in the parcel.
     */
    public AbsUILayerState(Parcel in) {
        super(in);
    }

    @Override
    public final boolean isUiLayerState() {
        return true;
    }

    /**
     * Like the base class, but registers the state as active UI layer in the layer list.
     *
     * @param active  is the state active.
     * @param current if the layer list should be updated too.
     */
    @Override
    protected final void applyActive(boolean active, boolean current) {
        // Same flow as the base class, but an activation registers the state through
        // setActiveUiState.
        if (this.active == active) {
            return;
        }

        this.active = active;

        if (this.active) {
            Integer mode = getEditorShowMode();
            if (mode != null) {
                obtainState(EditorShowState.class).setTouchModes(mode);
            }

            if (current) {
                getLayerList().setActiveUiState(this);
            }
            getLayerOrEmpty().enable();
        } else {
            if (current) {
                // Deactivation goes through the same clearIfSelected call as normal layers.
                getLayerList().clearIfSelected(this);
            }
            getLayerOrEmpty().disable();
        }
    }

    /**
     * Sets the state active or inactive and updates the layer list.
     *
     * @param active is the state active.
     */
    @Override
    public final void setActive(final boolean active) {
        applyActive(active, true);
    }
}
