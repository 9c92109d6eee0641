package ly.img.android.pesdk.backend.model.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Configuration for adding text elements into the image editor.
 *
 */
public final class TextStickerConfig implements Parcelable {

    /**
     * Shared instance whose setters still work, so changing it affects every user of EMPTY.
     */
    public static final TextStickerConfig EMPTY = new TextStickerConfig("", Paint.Align.CENTER,
            FontConfig.DEFAULT, 0, 0);
    private String text;
    private FontConfig font;
    private int color;
    private int backgroundColor;
    private Paint.Align align;
    /**
     * Parcelable creator
     */
    public static final Creator<TextStickerConfig> CREATOR = new Creator<TextStickerConfig>() {
        @Override
        public TextStickerConfig createFromParcel(Parcel in) {
            return new TextStickerConfig(in);
        }

        @Override
        public TextStickerConfig[] newArray(int size) {
            return new TextStickerConfig[size];
        }
    };

    /**
     * Create an TextStickerConfig object.
     *
     * @param text            the text
     * @param align           the alignment of the text, as defined in {@link Paint.Align}
     * @param font            the font of the text
     * @param color           the color of the text
     * @param backgroundColor the background color of the text
     */
    public TextStickerConfig(String text, Paint.Align align, FontConfig font, int
            color, int backgroundColor) {
        this.text = text;
        this.color = color;
        this.font = font;
        this.backgroundColor = backgroundColor;
        this.align = align;
    }

    /**
     * Parcel.
     *
     * @param in parcel
     */
    protected TextStickerConfig(Parcel in) {
        text = in.readString();
        // The FontConfig class loader is passed so the parcelled font can be resolved.
        font = in.readParcelable(FontConfig.class.getClassLoader());
        color = in.readInt();
        backgroundColor = in.readInt();
        int tmpAlign = in.readInt();
        // -1 stands for a null alignment; any other value is an ordinal, so reordering Paint.Align
        // would break stored parcels.
        align = tmpAlign == -1 ? null : Paint.Align.values()[tmpAlign];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(font, flags);
        dest.writeInt(this.color);
        dest.writeInt(this.backgroundColor);
        // Writes -1 for null so the reading constructor can restore null.
        dest.writeInt(this.align == null ? -1 : this.align.ordinal());
    }

    public Paint.Align getAlign() {
        return this.align;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColor() {
        return this.color;
    }

    public FontConfig getFont() {
        return font;
    }

    /**
     * @return the string representation of the text, which is shown inside the label item.
     */
    public String getText() {
        return text;
    }

    /**
     * @return the default typeface if no font is set, else the typeface of the font config
     */
    @Nullable
    public Typeface getTypeface() {
        // A null font falls back to the default typeface rather than failing.
        if (font == null) {
            return Typeface.DEFAULT;
        } else {
            return font.getTypeface();
        }
    }

    /**
     * Loads the typeface of the font now, so that it is ready when the text is drawn.
     */
    public void loadFont() {
        getTypeface();
    }

    /**
     * Releases the font of this config.
     */
    public void releaseFont() {
        // Like getTypeface, this handles a null font.
        if (font != null) {
            font.release();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison is possible because the class is final.
        if (o == null || TextStickerConfig.class != o.getClass()) return false;

        TextStickerConfig that = (TextStickerConfig) o;

        if (color != that.color) return false;
        if (backgroundColor != that.backgroundColor) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (font != null ? !font.equals(that.font) : that.font != null) return false;
        return align == that.align;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + backgroundColor;
        result = 31 * result + (align != null ? align.hashCode() : 0);
        return result;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont(FontConfig font) {
        this.font = font;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        return "TextStickerConfig{" +
                "text='" + text + '\'' +
                ", font=" + font +
                ", color=" + color +
                ", backgroundColor=" + backgroundColor +
                ", align=" + align +
                '\'' +
                '}';
    }
}
