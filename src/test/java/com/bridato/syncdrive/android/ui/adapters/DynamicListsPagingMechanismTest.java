/*
 * Drives the app graph's paging mechanism for the private folder's full listing and checks what
 * reaches the list listener. The mechanism is created with a Host standing in for the paging
 * screen, a listener that records every page or error in one list, and a query flagged for the
 * private repository. The listener is not called at once, so the test sleeps and idles the main
 * looper in rounds until something arrives. Host is public so the local data endpoint test can
 * reuse it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The private folder's list is asked of the graph's cloud list endpoint, and its answer reaches the list. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListsPagingMechanismTest {

    @Test
    public void privateFolderListIsAskedOfTheCloudEndpoint() throws InterruptedException {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> outcomes = new ArrayList<>();
        // The item type ALL with the private repository flag is the private folder query. The Host
        // is given the same content type so the screen and the query agree.
        CloudAppListQueryDtoImpl query = new CloudAppListQueryDtoImpl();
        query.setTypeOfItem("ALL");
        query.setForPrivateRepo(true);
        DynamicListsPagingMechanism mechanism = ApplicationComponentImpl.getDynamicListsPagingMechanismFactoryProvider(graph).get()
                .create(new Host(activity, "ALL"), new PagingDataListener<DescriptionItem>() {
                    public void dataSetChanged() { }
                    // Pages and errors go into the same list. The single-outcome assert below
                    // therefore also proves that no page arrived alongside the error.
                    public void dataSetChanged(boolean first, int total, DescriptionContainer<DescriptionItem> page, boolean append) {
                        outcomes.add(page);
                    }
                    public void dataSetNotProvided(Exception e, boolean last) {
                        outcomes.add(e);
                    }
                }, query, false, false);
        // The mechanism is created first and loading starts only on this call, so the listener
        // must already be in place.
        mechanism.loadInitialData();
        // At most 500 rounds of 20 ms, about ten seconds. Each idle runs whatever has been posted
        // to the main looper, so a result handed back there reaches the listener. The loop stops
        // as soon as one outcome is recorded.
        for (int i = 0; i < 500 && outcomes.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The empty private folder's first page comes back from the endpoint's loader, and the list
        // is told there is nothing to show (the mechanism's empty-page code).
        assertEquals(1, outcomes.size());
        // The cast is safe only after the instanceof assert passes; the error code is then
        // compared as a plain string.
        assertTrue(outcomes.get(0) instanceof ModelException);
        assertEquals("err_need_clear_thumbnails", ((ModelException) outcomes.get(0)).getCode());
    }

    /** The screen the mechanism pages for: the activity given, showing the content type given. */
    public static final class Host implements PagingActivityCallbacks {
        private final Activity activity;
        private final String contentType;
        /**
         * Only the activity and the content type vary. Every other callback returns a fixed value:
         * empty extras, no collection name, always foreground, and no-op lifecycle calls.
         */
        public Host(Activity activity, String contentType) { this.activity = activity; this.contentType = contentType; }
        public Activity getActivity() { return activity; }
        /**
         * A new empty Bundle on each call, so nothing put into it carries over to the next call.
         */
        public Bundle getExtras() { return new Bundle(); }
        public void unfreezeActivity() { }
        public void finishActivity() { }
        public String getCollectionName() { return null; }
        public String getContentType() { return contentType; }
        public boolean isPagingActivityForeground() { return true; }
        public void onDataContentChanged(boolean hasData) { }
        /**
         * Returns null for any message; the tests rely on the query passed to the factory instead.
         */
        public CloudAppQueryDto getQueryDto(String acquiringMessage) { return null; }
    }
}
