package com.minonia.android.features.uxrefreshia.capsyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deep link to a bottom bar screen opens the bottom bar on that screen's route; other links are left to other handlers. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application registers its link policies into the graph's router at start; the graph has no
// accessor for that router yet, so the test reads its Kotlin-internal binding.
public class RoutePrefixDeepLinkPolicyTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final DeepLinkRouter router = AppGraphAccess.component().getB_provideDeepLinkRouter$personalcloud().get();

    /** The bottom bar screen a link opens, or null when no policy took it. */
    private Intent open(String link) {
        boolean handled = router.dispatch(Uri.parse(link), Collections.emptyMap());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(link, handled, started != null);
        return started;
    }

    @Test
    public void aLinkOpensTheBottomBarOnTheRouteOfItsPrefix() {
        Intent home = open("internal://home");
        assertEquals(BottomBarActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("extraRoute"));
        assertEquals("home", home.getStringExtra("deepLinkUrl"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the route may differ from the prefix, and what follows the prefix is not passed on
        Intent allFiles = open("internal://allfiles/Documents/Taxes");
        assertEquals(BottomBarActivity.class.getName(), allFiles.getComponent().getClassName());
        assertEquals("file_manager", allFiles.getStringExtra("extraRoute"));
        assertEquals("allfiles", allFiles.getStringExtra("deepLinkUrl"));
        // the prefix matches in any case
        assertEquals("library", open("internal://LIBRARY").getStringExtra("extraRoute"));
        assertEquals("trash", open("internal://trash").getStringExtra("extraRoute"));

        // a path no screen starts with, or a link outside the app's scheme, is not taken
        assertNull(open("internal://nowhere"));
        assertNull(open("https://example.com/home"));
        assertFalse(router.dispatch(Uri.parse("internal://"), Collections.emptyMap()));
    }
}
