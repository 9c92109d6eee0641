package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.att.personalcloud.R;

import java.io.File;

import ly.img.android.pesdk.backend.exif.data.ExifData;
import ly.img.android.pesdk.backend.exif.data.ExifDataImpl;
import ly.img.android.pesdk.backend.model.constant.PathConstants;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;
import ly.img.android.pesdk.backend.operator.export.Operation;
import ly.img.android.pesdk.backend.operator.export.Operator;
import ly.img.android.pesdk.utils.ColorMatrixUtils;

/**
 * This settings object configure how the exporter should export or save the current work state.
 */
public class EditorSaveSettings extends Settings<EditorSaveSettings.Event>{

    /**
     * This is a callback interface.
     * It will be called if a exporter has finished his work.
     * The returned input and output Uri describe the current edit state.
     */
    public interface SaveCallback {
        /**
         * Called on a exporter has finished.
         *
         * @param stateHandler The state handler which was used by the exporter.
         * @param input The input {@link Uri}.
         * @param output The output {@link Uri}.
         */
        void onRenderFinished(StateHandler stateHandler, Uri input, Uri output);
    }

    /**
     * Change events of {@link EditorSaveSettings}.
     */
    public enum Event {
        /**
         * The output path has changed.
         */
        OUTPUT_PATH,
        JPEG_QUALITY,
        CHANGE_SIZE,
    }

    /**
     * With this enum you can modify the save behaviour of EditorExport.
     */
    public enum SavePolicy {
        RETURN_ALWAYS_ONLY_OUTPUT,
        RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY,
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY,
        RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST,
    }

    /**
     * Rebuilds the settings from a parcel; the field order read in the constructor must match the
     * order written in writeToParcel.
     */
    public static final Parcelable.Creator<EditorSaveSettings> CREATOR = new Parcelable.Creator<EditorSaveSettings>() {
        @Override
        public EditorSaveSettings createFromParcel(final Parcel in) {
            return new EditorSaveSettings(in);
        }

        @Override
        public EditorSaveSettings[] newArray(final int size) {
            return new EditorSaveSettings[size];
        }
    };

    private int jpegQuality;
    private EditorSaveSettings.SavePolicy savePolicy;
    private int exportFormat;
    private String outputDirectory;
    private String filePrefix;
    private String outputPath;
    private int cachedExportFormat;
    private boolean forceRender;
    private ExifData exifData;

    public EditorSaveSettings() {
        super(Event.class);

        jpegQuality = 80;
        savePolicy = EditorSaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT;
        exportFormat = 1;
        outputDirectory = null;
        filePrefix = null;
        outputPath = null;
        cachedExportFormat = 0;
        forceRender = false;
        exifData = null;

        exifData = new ExifDataImpl();
    }

    protected EditorSaveSettings(final Parcel in) {
        // The superclass state is read first because writeToParcel writes it first.
        super(in);

        jpegQuality = in.readInt();
        exportFormat = 1;
        cachedExportFormat = 0;
        forceRender = false;
        exifData = null;

        // The policy is stored as its ordinal, with -1 standing for null; reordering the
        // SavePolicy constants changes what a stored ordinal means.
        int tempSavePolicy = in.readInt();
        exportFormat = in.readInt();
        // The ordinal is read before exportFormat but only applied after it, matching the write
        // order of policy then format.
        savePolicy = tempSavePolicy == -1 ? null : EditorSaveSettings.SavePolicy.values()[tempSavePolicy];
        outputDirectory = in.readString();
        filePrefix = in.readString();
        outputPath = in.readString();
        exifData = in.readParcelable(ExifData.class.getClassLoader());

        // The flag is stored as one byte, where any non-zero value reads as true.
        forceRender = in.readByte() != 0;
    }

    /**
     * Sets the savePolicy flag for this Export.
     *
     * @param savePolicy  set the policy how to render.
     */
    public EditorSaveSettings setSavePolicy(final EditorSaveSettings.SavePolicy savePolicy) {
        this.savePolicy = savePolicy;
        return this;
    }

    /**
     * Sets the filePrefix value and resets the output path.
     *
     * @param filePrefix set the new file prefix.
     */
    public EditorSaveSettings setFilePrefix(final String filePrefix) {
        this.filePrefix = filePrefix;
        // Clearing the path makes getOutputPath build a new one from the prefix on its next call.
        outputPath = null;
        dispatchEvent(Event.OUTPUT_PATH);
        return this;
    }

    /**
     * Return the current generic export format. For example for the extension like ".png" ".jpg" and so on.
     *
     * @return The active generic export format.
     */
    public int getExportFormat() {
        // A cached value of 0 means no format has been chosen yet; 1 maps to jpg and 2 to png in
        // getOutputPath.
        int f = cachedExportFormat;
        if (f == 0) {
            // if the determinedExportFormat still not defined
            int format = exportFormat;
            // A fixed export format wins and is returned without being cached, so later changes to
            // it still take effect.
            if (format != 0) {
                return format;
            }
            // no fixed format, so pick one from the source type
            int sourceType = ((EditorLoadSettings) obtainState(EditorLoadSettings.class)).getSourceType().ordinal();
            // Source type ordinals 1 and 4 export as 2 (png); every other source type exports as 1
            // (jpg). The choice is cached and not recomputed if the load settings change later.
            if (sourceType != 1 && sourceType != 4) {
                f = 1;
            } else {
                f = 2;
            }
        }
        cachedExportFormat = f;
        return f;
    }

    /**
     * <p>
     * Returns the export output path.
     * Its file extension depends on the value returned by {@link #getExportFormat()}.
     * </p>
     * <p>
     * If no output path is set, one is built from the output directory, the file prefix
     * and the current time. The target directory is created if it does not exist.
     * </p>
     *
     * @return The output path. Throws an exception if the settings are frozen and no path is set.
     */

    public String getOutputPath() {
        if (outputPath == null) {
            // Frozen settings may not build a path, because the path includes the current time and
            // would differ on each call.
            if (isFrozen()) {
                throw new RuntimeException("Frozen settings has no output file path. Please contact the PhotoEditorSDK Support.");
            } else {
                String prefix;
                String path = outputDirectory;
                if (path == null) {
                    path = Environment.getExternalStoragePublicDirectory(PathConstants.Storage.DEFAULT_DIRECTORY).getAbsolutePath();
                }
                prefix = filePrefix;
                if (prefix == null) {
                    prefix = "img_";
                }

                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The generated name has no extension yet, for example "/dir/img_1700000000000";
                // the extension is added below.
                outputPath = file.getAbsolutePath() + "/" + prefix + System.currentTimeMillis();
            }
        } else {
            // When the path was given explicitly, its parent directory is still created so that
            // the export can write into it.
            String filename = outputPath.substring(outputPath.lastIndexOf("/") + 1);
            File targetDir = new File(outputPath.substring(0, (outputPath.length() - filename.length() - 1)));
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        }

        String formatName = null;
        switch (getExportFormat()) {
            case 1:
                formatName = "jpg";
                break;
            case 2:
                formatName = "png";
                break;
            default:
                throw new RuntimeException("Can not determined auto export format");
        }

        String filename = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File targetDir = new File(outputPath.substring(0, (outputPath.length() - filename.length() - 1)));
        int lastDot = filename.lastIndexOf(".");
        // A dot more than 5 characters from the end is not treated as an extension. For
        // "a.b.jpeg", lastDot is 3 and 8 - 3 = 5, so ".jpeg" is kept as an extension and stripped.
        if (filename.length() - lastDot > 5) {
            lastDot = -1; // too far from the end to be a file extension
        }
        // The dot must be past index 1 to be stripped, so a name like ".png" or "a.png" keeps its
        // dot and only gets the new extension appended.
        if (lastDot > 1) {
            filename = filename.substring(0, lastDot);
        }

        // Any existing extension is replaced with the one for the export format, so "photo.png"
        // becomes "photo.jpg" when the format is 1.
        return targetDir.getAbsolutePath() + "/" + filename + "." + formatName;
    }

    public ExifData getExifData() {
        return exifData;
    }

    protected Class<? extends Operation>[] getOperationClasses() {
        return ColorMatrixUtils.loadOperationClasses(R.array.imgly_operator_stack, Operation.class);
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    /**
     * @see #setSavePolicy
     */
    public EditorSaveSettings.SavePolicy getSavePolicy() {
        // When the load settings ask to keep the source, the two policies that do not keep it are
        // switched to their keep-source counterparts. The field itself is rewritten, so the change
        // persists.
        if (((EditorLoadSettings) obtainState(EditorLoadSettings.class)).isKeepSource()) {
            switch (savePolicy) {
                case RETURN_ALWAYS_ONLY_OUTPUT:
                    savePolicy = EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;
                    break;
                case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
                    savePolicy = EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY;
                    break;
            }
        }
        return savePolicy;
    }

    /**
     * Returns if the internal export rendering will be enforced.
     */
    public boolean isForceRender() {
        return forceRender;
    }

    /**
     * Returns whether the current state has to be rendered.
     */
    public boolean needsRendering() {
        // This reads the field directly, not through getSavePolicy, so the keep-source mapping is
        // not applied here. A null policy throws a NullPointerException.
        switch (savePolicy) {
            case RETURN_ALWAYS_ONLY_OUTPUT:
            case KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT:
                return true;

            case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
            case KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY:
                // The non-short-circuit | makes every isDirty check run, even after one has
                // already returned true.
                return isDirtyByName("ly.img.android.pesdk.backend.model.state.TransformSettings") |
                        isDirtyByName("ly.img.android.pesdk.backend.model.state.FilterSettings") |
                        isDirtyByName("ly.img.android.pesdk.backend.model.state.FocusSettings") |
                        isDirtyByName("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings") |
                        isDirty(LayerListSettings.class);

            case RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST:
                return false;
        }
        // This is reached only if a new SavePolicy constant is added without a case above.
        throw new RuntimeException("Unsupported save policy");
    }

    /**
     * Whether the settings of this class (held by the same handler) have changes.
     */
    private boolean isDirty(Class<? extends ImglySettings> settingsClass) {
        return ((ImglySettings) obtainState(settingsClass)).hasChanges();
    }

    /**
     * Whether the settings of the class with this name have changes; false for a class that does
     * not exist in this build.
     */
    @SuppressWarnings("unchecked")
    private boolean isDirtyByName(String className) {
        try {
            return isDirty((Class<? extends ImglySettings>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean canRevert() {
        return false;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(jpegQuality);
        // Null is written as -1, which the parcel constructor maps back to null.
        dest.writeInt(savePolicy == null ? -1 : savePolicy.ordinal());
        dest.writeInt(exportFormat);
        dest.writeString(outputDirectory);
        dest.writeString(filePrefix);
        dest.writeString(outputPath);
        dest.writeParcelable(exifData, flags);

        dest.writeByte((byte) (forceRender ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void render(EditorSaveSettings.SaveCallback callback) {
        render(callback, null);
    }

    public void render(EditorSaveSettings.SaveCallback callback, ProgressState.ProgressListener progressListener) {
        // Called first so that the output path is generated before any rendering, and so that a
        // frozen state without a path fails early.
        getOutputPath();
        // create state handler
        SavePolicy saveMode = SavePolicy.RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY;
        StateHandler stateHandler = getStateHandler();
        if (stateHandler == null) {
            // Without an attached handler, a new one is built with default load settings and a
            // 1000x1000 show rect.
            SettingsList settingsList = (SettingsList) getStateHolder();
            stateHandler = new StateHandler(ly.img.android.AppContext.getAppContext(), settingsList.getProduct(), settingsList);
            stateHandler.getStateModel(EditorLoadSettings.class).reset();

            stateHandler.getStateModel(EditorShowState.class).setViewBounds(0, 0, 1000, 1000);
        }

        Operator operator = new Operator(stateHandler, false);
        operator.bindOperation(getOperationClasses());

        if (progressListener != null) {
            // The listener is only set when one is given, so any listener already set is kept
            // otherwise.
            stateHandler.getStateModel(ProgressState.class).setProgressListener(progressListener);
        }

        operator.renderResult(new RenderCallbackAdapter(this, callback));
    }

}
