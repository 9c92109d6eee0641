package ly.img.android.pesdk.backend.model.config;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.AppContext;

/**
 * A font asset: a font file in the app's assets, loaded into a typeface on first use. A font
 * without a file is the system's default typeface.
 */
public class FontConfig extends Asset {

    /** The system's default typeface. */
    public static final FontConfig SYSTEM_FONT = new FontConfig("imgly_font_system", (String) null);

    /** The font text uses when none was chosen: the system font. */
    public static final FontConfig DEFAULT = SYSTEM_FONT;

    /** The text of the selected text layer, set by the font option tool for the font items to show. */
    @Nullable
    public static String previewText;

    @Nullable
    private final String fontPath;
    @Nullable
    private volatile Typeface typeface;

    /**
     * @param id       the asset id
     * @param fontPath path of the font file in the app's assets, null for the system font
     */
    public FontConfig(@NonNull String id, @Nullable String fontPath) {
        super(id);
        this.fontPath = fontPath;
    }

    /** A font for a typeface that exists already. */
    public FontConfig(@NonNull String id, @NonNull Typeface typeface) {
        super(id);
        this.fontPath = null;
        this.typeface = typeface;
    }

    protected FontConfig(@NonNull Parcel in) {
        super(in);
        this.fontPath = in.readString();
    }

    @Nullable
    public String getFontPath() {
        return fontPath;
    }

    /** The typeface of the font, loaded from the assets on first use. */
    @NonNull
    public Typeface getTypeface() {
        Typeface result = typeface;
        if (result == null) {
            result = Typeface.DEFAULT;
            if (fontPath != null && !fontPath.isEmpty()) {
                try {
                    result = Typeface.createFromAsset(AppContext.getAppContext().getAssets(), fontPath);
                } catch (RuntimeException e) {
                    Log.e("FontConfig", "Font file could not be loaded: " + fontPath, e);
                }
            }
            typeface = result;
        }
        return result;
    }

    /** Drops the loaded typeface; it is loaded again when needed. */
    public void release() {
        if (fontPath != null) {
            typeface = null;
        }
    }

    @Override
    public Class<? extends Asset> getConfigType() {
        return FontConfig.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fontPath);
    }

    public static final Parcelable.Creator<FontConfig> CREATOR = new Parcelable.Creator<FontConfig>() {
        @Override
        public FontConfig createFromParcel(Parcel source) {
            return new FontConfig(source);
        }

        @Override
        public FontConfig[] newArray(int size) {
            return new FontConfig[size];
        }
    };
}
