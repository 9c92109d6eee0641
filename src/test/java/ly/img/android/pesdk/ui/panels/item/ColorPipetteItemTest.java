/*
 * Sets a colour on a pipette item, writes the item into a Parcel as a Parcelable and reads it back
 * with the item class's loader. The test then checks that the restored colour config holds the
 * same value.
 */
package ly.img.android.pesdk.ui.panels.item;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPipetteItemTest {

    @Test
    public void pickedColorSurvivesParcel() {
        ColorPipetteItem item = new ColorPipetteItem();
        item.setColor(0xFF336699);

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(item, 0);
            // Rewinds to where the write began before reading.
            parcel.setDataPosition(0);
            ColorPipetteItem restored = parcel.readParcelable(ColorPipetteItem.class.getClassLoader());

            assertEquals(0xFF336699, restored.getColorConfig().getColor());
        } finally {
            parcel.recycle();
        }
    }
}
