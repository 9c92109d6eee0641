/*
 * Builds a SwimLaneMapPresenter by hand from graph parts, with a LocationGroupCache over the
 * graph's shared locations store and a view proxy that does nothing. While the view is attached, a
 * change in the store changes the first lane's item count. After releaseDataSource, a later change
 * leaves that count as it was.
 */
package com.minonia.android.features.locations.mapview.presenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.locations.data.LocationItem;
import com.minonia.android.features.locations.data.LocationsDataStore;
import com.minonia.android.features.locations.mapview.data.LocationGroupCache;
import com.minonia.android.features.locations.mapview.view.MapViewActions;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The swim lanes of the map follow the shared locations store while their view is attached, and no longer after release. */
@RunWith(RobolectricTestRunner.class)
public class SwimLaneMapPresenterTest {

    @Test
    public void lanesFollowTheStoreOnlyWhileTheViewIsAttached() {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        LocationsDataStore store = ApplicationComponentImpl.getLocationsDataFactory(graph).get();
        LocationItem lake = item("lake.jpg");
        LocationItem bridge = item("bridge.jpg");
        LocationItem pier = item("pier.jpg");
        // Copying Arrays.asList into an ArrayList gives the selection a list that can grow and
        // shrink, which a fixed-size list cannot.
        store.setSelection(new ArrayList<>(Arrays.asList(lake, bridge, pier)));
        // as SwimLaneFragmentInjector builds the presenter
        LocationGroupCache lanes = new LocationGroupCache(store, ApplicationComponentImpl.getSectionTitleProvider(graph));
        // The handler returns null for every call, which works only while the presenter calls void
        // or object-returning methods; a primitive return type would fail when unboxing null.
        MapViewActions view = (MapViewActions) Proxy.newProxyInstance(MapViewActions.class.getClassLoader(),
                new Class<?>[] {MapViewActions.class}, (proxy, method, args) -> null);
        SwimLaneMapPresenter presenter = new SwimLaneMapPresenter(
                ApplicationComponentImpl.getLocalFileDaoProvider(graph).get(),
                ApplicationComponentImpl.getClientSyncFeature(graph),
                ApplicationComponentImpl.getThumbnailManagerComponent(graph), view, lanes,
                (RemoteDescriptionFactory2) ApplicationComponentImpl.getGuiDescriptionProvider(graph).get(),
                ApplicationComponentImpl.getMimeTypeMapperProvider(graph).get());

        // Attaching starts the presenter following the store.
        presenter.onViewAttached(new View(RuntimeEnvironment.getApplication()));
        // All three items share one place, so they form a single lane of 3.
        assertEquals(3, presenter.getItems().get(0).getItems().size());
        // The Seattle lane is opened and its lake photo removed, as the map's delete action reports it.
        store.setLocations(Arrays.asList(lake, bridge, pier));
        store.setItems(Collections.singletonList(lake));
        assertEquals(2, presenter.getItems().get(0).getItems().size());

        // From here the presenter no longer follows the store.
        presenter.releaseDataSource();
        store.setItems(Collections.singletonList(bridge));
        // The lane keeps the 2 it had before the release, even though the store changed again.
        assertEquals(2, presenter.getItems().get(0).getItems().size());
    }

    /**
     * Every item shares the same coordinates and place fields, so all of them fall into one lane;
     * only the file name differs.
     */
    private static LocationItem item(String name) {
        return new LocationItem(47.6, -122.3, "Seattle", "WA", "USA", "May 2024", new ClientSyncFolderItem(name));
    }
}
