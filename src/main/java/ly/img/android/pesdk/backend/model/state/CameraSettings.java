package ly.img.android.pesdk.backend.model.state;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import ly.img.android.acs.CameraInstance;
import ly.img.android.pesdk.backend.model.constant.PathConstants;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Settings class for pesdk camera implementation.
 */
public class CameraSettings extends Settings<CameraSettings.Event> {
    private String outputDirectory = null;
    private String filenamePrefix = null;
    private String outputPath = null;
    private String cameraRollIntent = null;
    private boolean cameraRollEnabled = true;
    private boolean openEditorAfterCapture = true;

    private Class<? extends CameraInstance> cameraClass;
    private float[] backgroundColor = new float[]{0f, 0f, 0f, 1f};
    private CameraInstance cameraInstance;

    public CameraSettings() {
        super(CameraSettings.Event.class);
    }

    /**
     * The path to save a new photo file to. If an output path is already set, it has priority
     * over the output directory and the filename prefix. Missing directories are created.
     *
     * @return full path of an image which is added
     */
    public String getOutputPath() {
        // Without a set output path, each call generates a new file name from a fresh timestamp.
        if (outputPath == null) {
            String os = this.outputDirectory;
            String of = this.filenamePrefix;

            if (os == null) {
                // Without an output directory the public external storage directory is used.
                os = Environment.getExternalStoragePublicDirectory(PathConstants.Storage.DEFAULT_DIRECTORY)
                        .getAbsolutePath();

            }
            if (of == null) {
                of = "img_";
            }


            File file = new File(os);
            if (!file.exists()) file.mkdirs();

            // For example, prefix "img_" and time 1000 give ".../img_1000.jpg".
            return file.getAbsolutePath() + "/" + of + System.currentTimeMillis() + ".jpg";
        } else {
            // The parent is everything before the last "/"; for "/a/b/c.jpg" the name is "c.jpg"
            // and the parent is "/a/b". A path without "/" yields an empty parent string.
            String fileAdd = this.outputPath.substring(this.outputPath.lastIndexOf("/")+1);
            File file = new File(this.outputPath.substring(0, this.outputPath.length() - fileAdd.length() - 1));
            if (!file.exists()) file.mkdirs();

        }

        return outputPath;
    }

    /**
     * Returns the red green blue alpha value [r,g,b,a] of the background
     * used by pesdk
     *
     * @return the red green blue alpha float array value of the background
     */
    public float[] getBackgroundColor() {
        // The array is returned directly, so changes made by the caller alter this setting.
        return backgroundColor;
    }

    /**
     * The instance is created lazily from cameraClass via its no-argument constructor; null is
     * returned if no class is set or construction fails, and a failed attempt is retried on the
     * next call.
     */
    public CameraInstance getCameraInstance() {
        if (cameraInstance != null) {
            return cameraInstance;
        }
        if (cameraClass != null) {
            try {
                cameraInstance = cameraClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return cameraInstance;
    }

    /**
     * Checks if the camera roll is enabled.
     * @return true if the camera roll is enabled
     */
    public boolean isCameraRollEnabled() {
        return cameraRollEnabled;
    }

    /**
     * Checks if a taken or picked image is opened in the editor before it is returned.
     * @return true if the editor is opened
     */
    public boolean isOpenEditorAfterCapture() {
        return openEditorAfterCapture;
    }

    public enum Event {
        /**
         * The output path has changed
         */
        OUTPUT_PATH,
        /**
         * The bgcolor values have changed
         */
        BACKGROUND_COLOR,
        /**
         * The camera roll intention has changed
         */
        CAMERA_ROLL_INTENT
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.outputDirectory);
        dest.writeString(this.filenamePrefix);
        dest.writeString(this.outputPath);
        dest.writeString(this.cameraRollIntent);
        dest.writeByte(this.cameraRollEnabled ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.cameraClass);
        dest.writeFloatArray(this.backgroundColor);
    }

    /**
     * cameraInstance is not parcelled and is created again on demand after restore.
     */
    protected CameraSettings(Parcel in) {
        super(in);
        this.outputDirectory = in.readString();
        this.filenamePrefix = in.readString();
        this.outputPath = in.readString();
        this.cameraRollIntent = in.readString();
        this.cameraRollEnabled = in.readByte() != 0;
        this.cameraClass = (Class<? extends CameraInstance>) in.readSerializable();
        this.backgroundColor = in.createFloatArray();
    }

    public static final Parcelable.Creator<CameraSettings> CREATOR = new Parcelable.Creator<CameraSettings>() {
        public CameraSettings createFromParcel(Parcel source) {
            return new CameraSettings(source);
        }

        public CameraSettings[] newArray(int size) {
            return new CameraSettings[size];
        }
    };

    @Override
    public boolean canRevert() {
        return false;
    }
}
