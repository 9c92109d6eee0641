package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Parcel;

import androidx.arch.core.executor.d;
import androidx.compose.ui.text.android.selection.EditorAssetItems;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.PesdkStateManager;
import ly.img.android.pesdk.backend.filter.FilterBase;
import ly.img.android.pesdk.backend.model.config.Asset;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.linker.AssetLink;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each filter and overlay the app lists in the editor finds its registered asset, also in the editor's parcelled copy of the settings. */
@RunWith(RobolectricTestRunner.class)
// The editor's settings and state handler need only a Context, so a plain Application hosts the test.
@Config(application = Application.class)
public class AssetConfigTest {

    @Test
    public void theAppsFilterAndOverlayItemsResolveInTheEditor() {
        // the lists as the app's PhotoEditorLauncher sets them
        PesdkStateManager launched = new PesdkStateManager();
        launched.getSettings(UiConfigFilter.class).setItems(EditorAssetItems.filterItems());
        launched.getSettings(UiConfigOverlay.class).setItems(d.l());

        StateHandler editor = new StateHandler(RuntimeEnvironment.getApplication(), IMGLYProduct.PESDK, parcelled(launched));
        AssetConfig assets = editor.getStateModel(AssetConfig.class);
        // the editor's copy holds every item the app listed, and each finds its asset
        assertResolves(editor.getStateModel(UiConfigFilter.class).getItems(), assets.getOrCreateLink(FilterBase.class),
                EditorAssetItems.filterItems().size());
        assertResolves(editor.getStateModel(UiConfigOverlay.class).getItems(), assets.getOrCreateLink(OverlayAsset.class),
                d.l().size());

        // the filter tool's choice is kept in the filter settings
        FilterBase chosen = assets.requireAsset(FilterBase.class, "imgly_lut_bw");
        editor.getStateModel(FilterSettings.class).setFilter(chosen);
        assertEquals("imgly_lut_bw", editor.getStateModel(FilterSettings.class).getFilter().getId());
        assertThrows(RuntimeException.class, () -> assets.requireAsset(FilterBase.class, "imgly_lut_unknown"));
    }

    private static <T extends Asset> void assertResolves(Iterable<? extends AbstractIdItem> items, AssetLink<T> link, int listed) {
        int count = 0;
        for (AbstractIdItem item : items) {
            T asset = item.l(link);
            assertNotNull(item.getId(), asset);
            assertEquals(item.getId(), asset.getId());
            count++;
        }
        assertEquals(listed, count);
    }

    private static SettingsList parcelled(SettingsList settings) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(settings, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(AssetConfigTest.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
