/*
 * Stands in for another layer settings object by remembering only its runtime class, so that
 * findSettings can later look up the real settings in a settings container. It has no title and
 * nothing to edit, its scale is fixed at 1, and its layer is the shared empty layer. The class
 * object goes into the parcel as a Serializable after the base state, and the parcel constructor
 * reads it back in the same order.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.layer.base.TransformableLayer;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;

/**
 * Settings that refer to another layer settings class, which can be looked up in a
 * settings container.
 */
public class AbsStaticLayerReferance extends AbsLayerSettings {
    /**
     * Parcelable Creator
     */
    public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Parcelable
            .Creator<AbsStaticLayerReferance>() {
        @Override
        public AbsStaticLayerReferance createFromParcel(Parcel source) {
            return new AbsStaticLayerReferance(source);
        }

        @Override
        public AbsStaticLayerReferance[] newArray(int size) {
            return new AbsStaticLayerReferance[size];
        }
    };

    private Class<? extends Settings> settingsClass;

    AbsStaticLayerReferance(AbsLayerSettings settings) {
        super();
        // Stores the class, not the object, so the reference keeps no link to the settings
        // instance it was made from.
        this.settingsClass = settings.getClass();
    }

    protected AbsStaticLayerReferance(Parcel in) {
        super(in);
        this.settingsClass = (Class<? extends Settings>) in.readSerializable();
    }

    @Override
    public final boolean isFrozen() {
        return false;
    }

    /**
     * getLayerOrEmpty caches this return value as the layer, so the enable and disable calls from
     * applyActive reach the do-nothing empty layer.
     */
    @NonNull
    @Override
    protected final TransformableLayer createLayer() {
        // A reference has no layer of its own, so it gets the empty layer.
        return EMPTY_LAYER;
    }

    @Override
    @Nullable
    public final String getTitle() {
        return null;
    }

    @Override
    public final float getScale() {
        return 1;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    /**
     * Looks up the referenced settings in the given settings container.
     */
    public final AbsLayerSettings findSettings(SettingsContainer configState) {
        // The container is asked by class, and whatever it returns for that class is cast to
        // AbsLayerSettings.
        return (AbsLayerSettings) configState.getSettings(settingsClass);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.settingsClass);
    }
}
