/*
 * Checks that DependencyInjector.inject fills a fragment from the Robolectric application's
 * component, and that it throws when the activity or the application's injector is missing. The
 * first test injects a SpaceSaverFragment through a real activity and compares its fields with
 * what the component's providers hand out; it then passes a null activity. The second test swaps
 * in the bare framework Application and expects a failure that names that class.
 */
package com.minonia.android.common.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen's members come from the injector of the application its activity belongs to; without an activity or such an application it fails at once. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application supplies the injector, as it does for the fragments its screens open.
public class DependencyInjectorTest {

    @Test
    public void aFragmentGetsItsMembersFromTheAppsGraph() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SpaceSaverFragment fragment = new SpaceSaverFragment();

        DependencyInjector.inject(fragment, activity);

        // assertSame passes only while the provider hands back the very instance the fragment
        // holds, so these two bindings must yield one shared object.
        assertSame(ApplicationComponentImpl.getLogProvider(AppGraphAccess.component()).get(), fragment.log);
        assertSame(ApplicationComponentImpl.getPlaceholderHelperProvider(AppGraphAccess.component()).get(), fragment.placeholderHelper);
        // The presenter is only checked for presence, not identity, so a fresh instance per
        // injection still passes.
        assertNotNull(fragment.spaceSaverPresenter);

        try {
            // A new fragment is used so the first fragment's fields are left as injected.
            DependencyInjector.inject(new SpaceSaverFragment(), null);
            fail("injected without an activity");
        } catch (IllegalArgumentException expected) {
            // The whole message is pinned: the target's fully qualified class name sits between
            // fixed words, so any rewording fails here.
            assertEquals("no activity to inject " + SpaceSaverFragment.class.getName() + " from", expected.getMessage());
        }
    }

    @Test
    @Config(application = Application.class)
    public void anApplicationWithoutAnInjectorIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        try {
            // A plain Object is enough, because the check on the application comes before anything
            // about the target matters.
            DependencyInjector.inject(new Object(), activity);
            fail("injected without the app's injector");
        } catch (RuntimeException expected) {
            // Only the prefix is pinned, and the actual message is the assertion text, so a
            // mismatch shows what was thrown.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("android.app.Application does not implement"));
        }
    }
}
