/*
 * Checks that when the map's location store loads a page for the paging mechanism, it reads the
 * page's query on the main thread. Two locations are put into the graph's store, and a GALLERY_MAP
 * paging mechanism is built on a set-up activity. The store's onQueryLoaded then gets a proxy
 * query that records the first thread calling isFilterApplied. After the main looper is pumped
 * until a page arrives, the test checks that thread and the page's size.
 */
package com.minonia.android.features.locations.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismTest;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.locations.mapview.LocationMapListener;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map's location store, as its list pages it. */
@RunWith(RobolectricTestRunner.class)
public class LocationDataProviderTest {

    /** The map screens change the locations on the main thread, so a page must read them there too. */
    @Test
    public void aPageReadsTheLocationsOnTheMainThread() throws InterruptedException {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        // The store comes from the app graph, so this is the instance the paging code sees.
        LocationsDataStore store = ApplicationComponentImpl.getLocationsDataFactory(graph).get();
        List<LocationItem> items = new ArrayList<>();
        for (String name : new String[] {"lake.jpg", "bridge.jpg"}) {
            // The items differ only in file name; the coordinates and place fields are identical.
            items.add(new LocationItem(47.6, -122.3, "Seattle", "WA", "USA", "May 2024", new ClientSyncFolderItem(name)));
        }
        store.setLocations(items);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DescriptionContainer<DescriptionItem>> pages = new ArrayList<>();
        CloudAppListQueryDtoImpl query = new CloudAppListQueryDtoImpl();
        // This type matches the type string given to the host below.
        query.setTypeOfItem("GALLERY_MAP");
        DynamicListsPagingMechanism mechanism = ApplicationComponentImpl.getDynamicListsPagingMechanismFactoryProvider(graph).get()
                .create(new DynamicListsPagingMechanismTest.Host(activity, "GALLERY_MAP"), new PagingDataListener<DescriptionItem>() {
                    public void dataSetChanged() { }
                    // Only this overload records pages; the other two callbacks ignore their
                    // calls.
                    public void dataSetChanged(boolean first, int total, DescriptionContainer<DescriptionItem> page, boolean append) {
                        pages.add(page);
                    }
                    public void dataSetNotProvided(Exception e, boolean last) { }
                }, query, false, false);
        // The page's query notes the thread that reads it right after the locations were copied.
        AtomicReference<Thread> readOn = new AtomicReference<>();
        // The proxy forwards every call to the real query by reflection; args is null for
        // no-argument methods, which invoke accepts.
        CloudAppListQueryDto pageQuery = (CloudAppListQueryDto) Proxy.newProxyInstance(CloudAppListQueryDto.class.getClassLoader(),
                new Class<?>[] {CloudAppListQueryDto.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isFilterApplied")) {
                        // compareAndSet with null keeps only the first caller's thread, so later
                        // calls on other threads cannot overwrite it.
                        readOn.compareAndSet(null, Thread.currentThread());
                    }
                    return method.invoke(query, args);
                });
        ((LocationMapListener) store).onQueryLoaded(pageQuery, (DynamicListsPagingMechanism.PagingCallback<?>) mechanism.getLoadCallback());
        // Up to 250 rounds of a 20 ms sleep followed by an idle, about 5 seconds, so background
        // work can post to the main looper before it is drained.
        for (int i = 0; i < 250 && pages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If isFilterApplied was never called, readOn stays null and this fails.
        assertEquals(Looper.getMainLooper().getThread(), readOn.get());
        assertEquals(1, pages.size());
        // Both locations arrive in this single page.
        assertEquals(2, pages.get(0).getResultList().size());
    }
}
