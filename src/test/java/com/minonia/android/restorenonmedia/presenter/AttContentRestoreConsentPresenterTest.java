package com.minonia.android.restorenonmedia.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.minonia.android.restorenonmedia.view.AttContentRestoreConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content restore consent screen's presenter, injected by the app into its screen, closes when there is no connection to download the SNC configuration over. */
@RunWith(RobolectricTestRunner.class)
public class AttContentRestoreConsentPresenterTest {

    @Test
    public void withoutAConnectionTheScreenCloses() {
        // the connection goes, as the system reports it to the app's reachability monitor
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(manager.getActiveNetwork());
        }

        AttContentRestoreConsentActivity activity = Robolectric.buildActivity(AttContentRestoreConsentActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
