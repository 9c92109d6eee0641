/*
 * Subscribes flagAsDirty to the FilterSettings.FILTER and FilterSettings.INTENSITY events,
 * delegating straight to GlOperation's version.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.pesdk.annotations.OnEvent;

public class GlFilterOperation extends GlOperation {

    @Override
    @OnEvent({
            "FilterSettings.FILTER",
            "FilterSettings.INTENSITY"
    })
    public void flagAsDirty() {
        super.flagAsDirty();
    }
}
