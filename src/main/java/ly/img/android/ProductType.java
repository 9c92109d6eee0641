package ly.img.android;

import java.util.Locale;

/**
 * The editor products a license can be issued for.
 */
public enum ProductType {
    PESDK,
    VESDK;

    /**
     * The product of a license entry, matched without regard to case.
     *
     * @throws IllegalArgumentException for an unknown name
     */
    public static ProductType parse(String name) {
        return valueOf(name.trim().toUpperCase(Locale.ROOT));
    }
}
