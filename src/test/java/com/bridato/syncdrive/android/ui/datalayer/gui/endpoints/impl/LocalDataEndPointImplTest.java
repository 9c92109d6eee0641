/*
 * Checks that a GALLERY_MAP list pages the items of the location stored in the graph's shared
 * locations store. Two location items with the same coordinates and place, each wrapping a
 * ClientSyncFolderItem named after a file, are stored first. A paging mechanism is then built with
 * the paging test's Host and a listener that collects pages. Loading starts, and the test idles
 * the main looper in rounds until a page arrives.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismTest;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.locations.data.LocationItem;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A map location's list pages the location's items through the local data endpoint's map view. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataEndPointImplTest {

    @Test
    public void mapListShowsTheLocationItems() throws InterruptedException {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        List<LocationItem> items = new ArrayList<>();
        for (String name : new String[] {"lake.jpg", "bridge.jpg"}) {
            // Both items share one place; only the wrapped file name differs, so the first page
            // entry can be identified by its name.
            items.add(new LocationItem(47.6, -122.3, "Seattle", "WA", "USA", "May 2024", new ClientSyncFolderItem(name)));
        }
        // The map's selected location, as its screens hand it to the shared location store.
        ApplicationComponentImpl.getLocationsDataFactory(graph).get().setLocations(items);

        // Built after the locations are stored, so they are in place before loading begins.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DescriptionContainer<DescriptionItem>> pages = new ArrayList<>();
        CloudAppListQueryDtoImpl query = new CloudAppListQueryDtoImpl();
        query.setTypeOfItem("GALLERY_MAP");
        DynamicListsPagingMechanism mechanism = ApplicationComponentImpl.getDynamicListsPagingMechanismFactoryProvider(graph).get()
                .create(new DynamicListsPagingMechanismTest.Host(activity, "GALLERY_MAP"), new PagingDataListener<DescriptionItem>() {
                    public void dataSetChanged() { }
                    public void dataSetChanged(boolean first, int total, DescriptionContainer<DescriptionItem> page, boolean append) {
                        pages.add(page);
                    }
                    // Errors are ignored here, so a failed load shows up only as the page-count
                    // assert failing once the wait runs out.
                    public void dataSetNotProvided(Exception e, boolean last) { }
                }, query, false, false);
        mechanism.loadInitialData();
        // At most 250 rounds of 20 ms, about five seconds, which is half the paging test's wait.
        for (int i = 0; i < 250 && pages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, pages.size());
        // One page holds both items in the order they were stored, with lake.jpg first.
        assertEquals(2, pages.get(0).getResultList().size());
        assertEquals("lake.jpg", pages.get(0).getResultList().get(0).getName());
    }
}
