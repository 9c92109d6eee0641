package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.personalcloud.R;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.AppContext;

/**
 * Configuration of a crop aspect ratio.
 */
public final class CropConfig extends Asset {

    // read before FREE is created, so that FREE gets the mask color too
    private static final int cropMaskColor = AppContext.getAppContext().getColor(R.color.imgly_crop_mask_color);

    /**
     * This instance of CropConfig represents a free aspect ratio.
     */
    public static final CropConfig FREE = new CropConfig();

    /**
     * Null only for FREE; isFree and getRatio rely on that.
     */
    private final BigDecimal ratio;
    private final int width;
    private final int height;
    private final boolean locked;
    private final boolean mirrored;
    private final int maskColor;
    private final float dimOpacity;
    private final boolean showGrid;
    /**
     * Parcelable Creator
     */
    public static final Parcelable.Creator<CropConfig> CREATOR = new Parcelable
            .Creator<CropConfig>() {
        @Override
        public CropConfig createFromParcel(Parcel source) {
            return new CropConfig(source);
        }

        @Override
        public CropConfig[] newArray(int size) {
            return new CropConfig[size];
        }
    };

    /**
     * This constructor is used to generate the {@link CropConfig#FREE} object.
     */
    private CropConfig() {
        super("imgly_crop_free");
        ratio = null;
        // -1 marks width and height as unset for the free ratio.
        width = -1;
        height = -1;
        locked = false;
        mirrored = false;
        maskColor = cropMaskColor;
        dimOpacity = 0.5f;
        showGrid = false;
    }

    /**
     * This constructor is used to create CropConfig objects transform images.
     * Mind the width and height values are used to create the ratio value while all other
     * parameters are set to default values.
     *
     * @param id     id of the CropConfig
     * @param width  the width of the aspect ration as an pixel value
     * @param height the height of the aspect ration as an pixel value
     */
    public CropConfig(final String id, final int width, final int height) {
        super(id);
        // DECIMAL32 keeps seven significant digits, e.g. 16 by 9 gives 1.777778; a height of zero
        // throws ArithmeticException.
        this.ratio = new BigDecimal(width).divide(new BigDecimal(height), MathContext.DECIMAL32);
        this.width = width;
        this.height = height;
        this.locked = false;
        this.mirrored = false;
        this.maskColor = cropMaskColor;
        this.dimOpacity = 0.5f;
        this.showGrid = false;
    }

    /**
     * Reconstruct a CropConfig from a parcel.
     *
     * @param in the parcel.
     */
    protected CropConfig(Parcel in) {
        super(in);
        // Fields are read in exactly the order writeToParcel writes them; changing one side alone
        // corrupts every following field.
        ratio = (BigDecimal) in.readSerializable();
        width = in.readInt();
        height = in.readInt();
        locked = in.readByte() != 0;
        mirrored = in.readByte() != 0;
        maskColor = in.readInt();
        dimOpacity = in.readFloat();
        showGrid = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Serializable is used because the ratio may be null for FREE.
        dest.writeSerializable(ratio);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeByte(mirrored ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maskColor);
        dest.writeFloat(this.dimOpacity);
        dest.writeByte(showGrid ? (byte) 1 : (byte) 0);
    }

    @Override
    public final int hashCode() {
        // Only ratio, width and height feed the hash, so the display options such as mask color
        // and grid do not change it.
        int result = ratio != null ? ratio.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    /**
     * @return the crop aspect ratio as a {@link BigDecimal}.
     */
    public final BigDecimal getRatio() {
        // FREE reports zero instead of null, so callers must use isFree to tell it from a real
        // ratio.
        return ratio == null ? BigDecimal.ZERO : ratio;
    }

    /**
     * @return the height of the aspect ratio as an pixel value.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * @return true if width and height are set, which they are for every ratio but the free one.
     */
    public final boolean isSet() {
        return width != -1 && height != -1;
    }

    /**
     * @return true if this CropConfig object represents a "free" crop.
     */
    public final boolean isFree() {
        return this.ratio == null;
    }

    /**
     * @return true if the aspect ratio selection is locked.
     */
    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * @return true if a grid should be shown.
     */
    public final boolean isShowGrid() {
        return this.showGrid;
    }

    /**
     * @return the mask color as int.
     */
    public final int getMaskColor() {
        return maskColor;
    }

    /**
     * @return the opacity of the mask overlay.
     */
    public final float getDimOpacity() {
        return dimOpacity;
    }

    /**
     * @return true if the aspect ratio is mirrored.
     */
    public final boolean isMirrored() {
        return mirrored;
    }

    /**
     * A crop aspect crops to its rectangle only; it turns on no rounded crop mask.
     *
     * @return false.
     */
    public final boolean isCropMaskEnabled() {
        return false;
    }

    /**
     * @return true if the crop is a circle: a square aspect whose crop mask rounds its corners by
     * half the side.
     */
    public final boolean isCircular() {
        return isCropMaskEnabled() && width == height && getCropMaskCornerRadius() >= 0.5f;
    }

    /**
     * @return false, as no crop mask is enabled by this aspect.
     */
    public final boolean getShouldExportWithCropMask() {
        return isCropMaskEnabled();
    }

    /**
     * @return the corner radius of the crop mask, relative to the shorter side: the editor's default 0.5.
     */
    public final float getCropMaskCornerRadius() {
        return 0.5f;
    }

    /**
     * @return the width of the aspect ratio as an pixel value.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * @return the fixed type class of this asset config object.
     */
    @Override
    public final Class<? extends Asset> getConfigType() {
        return CropConfig.class;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

}
