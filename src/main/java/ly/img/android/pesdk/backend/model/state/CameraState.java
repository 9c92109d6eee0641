/*
 * Holds the camera screen's HDR switch, flash mode and camera facing in preference objects, and
 * announces changes and screen actions as events through the base Settings dispatcher. Each setter
 * stores its value before dispatching, so a listener that reads a getter sees the new value; the
 * fire methods only dispatch. Parceling carries only the base-class state, and canRevert reports
 * false.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.utils.BooleanPref;
import ly.img.android.pesdk.utils.ObjectPref;
import ly.img.android.pesdk.utils.PrefManger;

/**
 * State class for pesdk camera implementation.
 */
public class CameraState extends Settings<CameraState.Event> {

    /**
     * Each preference is keyed by a PROPERTIES constant, which carries its name and initial value.
     */
    private final BooleanPref hdrOn = new BooleanPref(PROPERTIES.HDR_ON);
    private final ObjectPref<FlashMode> flashMode = new ObjectPref<FlashMode>(PROPERTIES.FLASH_MODE);
    private final ObjectPref<CameraFacing> cameraFacing = new ObjectPref<CameraFacing>(PROPERTIES.CAMERA_FACING);

    public CameraState() {
        super(CameraState.Event.class);
    }

    public void setCameraFacing(CameraFacing cameraFacing) {
        // Stored before dispatch so listeners handling CAMERA_FACE_SWITCH read the new facing.
        this.cameraFacing.set(cameraFacing);
        super.dispatchEvent(Event.CAMERA_FACE_SWITCH);
    }

    public void setHdrOn(boolean hdrOn) {
        this.hdrOn.set(hdrOn);
        super.dispatchEvent(Event.HDR_MODE);
    }

    public CameraFacing getCameraFacing() {
        return cameraFacing.get();
    }

    public FlashMode getFlashMode() {
        return flashMode.get();
    }

    public boolean isHdrOn() {
        return hdrOn.get();
    }

    /**
     * Each constant's config uses its own enum name as the key. For example, CAMERA_FACING is
     * stored under "CAMERA_FACING" with BACK as its initial value, so renaming a constant changes
     * its key.
     */
    private enum PROPERTIES implements PrefManger.PrefKey {
        /**
         * hdr switch state
         */
        HDR_ON(false),
        /**
         * flash mode of the camera
         */
        FLASH_MODE(FlashMode.AUTO),
        /**
         * camera facing back or front
         */
        CAMERA_FACING(CameraFacing.BACK);

        final PrefManger.PrefConfig config;

        PROPERTIES(Object initValue) {
            this.config = new PrefManger.PrefConfig(name(), initValue);
        }

        @Override
        public PrefManger.PrefConfig getConfig() {
            return config;
        }

    }

    /**
     * Events dispatched by the camera state.
     */
    public enum Event {
        /**
         * These carry no stored value here; fireIsReady and the filter panel fire methods dispatch
         * them.
         */
        IS_READY,
        FILTER_PANEL_OPEN,
        FILTER_PANEL_CLOSE,
        /**
         * flash mode of the camera
         */
        FLASH_MODE,
        /**
         * hdr switch state
         */
        HDR_MODE,
        /**
         * camera facing back or front
         */
        CAMERA_FACE_SWITCH,
        PICTURE_TAKE,
        PICTURE_TAKEN,
        PHOTO_ROLL_OPEN,
        /**
         * closing the PhotoRoll without selecting an image from it.
         */
        PHOTO_ROLL_CANCELED,

        ;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base-class state is written; the three preference values are not parceled here.
        super.writeToParcel(dest, flags);
    }

    /**
     * Mirrors writeToParcel, so only the base state is read back.
     */
    protected CameraState(Parcel in) {
        super(in);

    }

    @Override
    public boolean canRevert() {
        return false;
    }

    public static final Parcelable.Creator<CameraState> CREATOR = new Parcelable.Creator<CameraState>() {
        public CameraState createFromParcel(Parcel source) {
            return new CameraState(source);
        }

        public CameraState[] newArray(int size) {
            return new CameraState[size];
        }
    };

    public void fireFilterPanelClose() {
        super.dispatchEvent(Event.FILTER_PANEL_CLOSE);
    }

    public void fireFilterPanelOpen() {
        super.dispatchEvent(Event.FILTER_PANEL_OPEN);
    }

    public void fireIsReady() {
        super.dispatchEvent(Event.IS_READY);
    }

    public void firePhotoRollCanceled() {
        super.dispatchEvent(Event.PHOTO_ROLL_CANCELED);
    }

    public void firePhotoRollOpen() {
        super.dispatchEvent(Event.PHOTO_ROLL_OPEN);
    }

    public void firePictureTake() {
        super.dispatchEvent(Event.PICTURE_TAKE);
    }

    public void firePictureTaken() {
        super.dispatchEvent(Event.PICTURE_TAKEN);
    }

    /**
     * Same store-then-dispatch order as the other setters, with FLASH_MODE as the event.
     */
    public void setFlashMode(FlashMode flashMode) {
        this.flashMode.set(flashMode);
        super.dispatchEvent(Event.FLASH_MODE);
    }
}
