/*
 * Checks that a quick option item built with id 3 shows the undo drawable and one built with id 4
 * the redo drawable, by comparing each icon's resource id.
 */
package ly.img.android.pesdk.ui.panels.item;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.att.personalcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickOptionItemTest {

    @Test
    public void undoAndRedoShowTheirOwnIcons() {
        assertEquals(R.drawable.imgly_icon_undo, new QuickOptionItem(3).getIcon().getResourceId());
        assertEquals(R.drawable.imgly_icon_redo, new QuickOptionItem(4).getIcon().getResourceId());
    }
}
