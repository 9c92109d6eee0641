/*
 * LutFilter subclass with no logic of its own; the id, image source, horizontal and vertical tile
 * counts and texture size go straight up.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public final class BasicImageFilter10 extends LutFilter {
    public BasicImageFilter10(String id, ImageSource lutSource, int horizontalTileCount, int verticalTileCount, int textureSize) {
        super(id, lutSource, horizontalTileCount, verticalTileCount, textureSize);
    }
}
