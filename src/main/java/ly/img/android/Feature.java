package ly.img.android;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The features of the editor a license can grant.
 */
public enum Feature {
    TEXT,
    BRUSH,
    FOCUS,
    FRAME,
    MAGIC,
    CAMERA,
    FILTER,
    STICKER,
    OVERLAY,
    TRANSFORM,
    ADJUSTMENTS,
    TEXT_DESIGN,
    ALLOW_CUSTOM_ASSET,
    TRIM,
    AUDIO,
    VIDEO_LIBRARY,
    COMPOSITION,
    NO_EXPORT_TRACKING,
    WHITE_LABEL;

    /**
     * The feature of a license entry, matched without regard to case, '_' or '-'
     * ("textdesign", "text_design" and "TEXT-DESIGN" are all TEXT_DESIGN); null for an unknown
     * name.
     */
    @Nullable
    public static Feature parse(@Nullable String name) {
        if (name == null) {
            return null;
        }
        String wanted = normalize(name);
        for (Feature feature : values()) {
            if (normalize(feature.name()).equals(wanted)) {
                return feature;
            }
        }
        return null;
    }

    private static String normalize(String name) {
        return name.replace("_", "").replace("-", "").trim().toLowerCase(Locale.ROOT);
    }
}
