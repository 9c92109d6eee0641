/*
 * Defines a final LutFilter subclass that adds nothing of its own: its constructor passes name,
 * lookup image, preference, parts and format target unchanged to LutFilter.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public final class BasicFilterPresetT0 extends LutFilter {
    public BasicFilterPresetT0(String name, ImageSource lutImage, int preference, int parts, int formatTarget) {
        super(name, lutImage, preference, parts, formatTarget);
    }
}
