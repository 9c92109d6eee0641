/*
 * Checks that replacing the cached profiles keeps only the newly listed ones, using a Robolectric
 * application context. After a second replace that lists only b2, a1 reads back as null, b2 reads
 * back equal to what was stored, and the whole cache holds one profile.
 */
package com.minonia.android.userprofilesdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.userprofilesdk.model.data.CachedUserProfile;
import com.minonia.android.userprofilesdk.model.db.UserProfileDatabaseHandler;
import com.minonia.android.util.Logger;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The profile cache keeps the fetched profiles on the device: replacing them drops the users no longer listed. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class UserProfileCacheManagerTest {

    @Test
    public void replacedProfilesAreReadBackAndOldOnesDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // The Logger is a dynamic proxy whose every method returns null, so logging does nothing;
        // this works only while Logger is an interface.
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
                (proxy, method, args) -> null);
        // The cache runs over a real database handler on the test context, so both replace calls
        // below go through actual storage rather than a mock.
        UserProfileCacheManager cache = new UserProfileCacheManager(logger, context,
                new UserProfileDatabaseHandler(context), new CoroutineContextPool());

        // The first replace stores a1 with every field set; the second lists only b2, so a1 must
        // be gone from the same cache afterwards.
        cache.replaceProfiles(Arrays.asList("a1"), Arrays.asList(new CachedUserProfile("a1", "Ann", "Lee", "h1", "t1", true)));
        cache.replaceProfiles(Arrays.asList("b2"), Arrays.asList(new CachedUserProfile("b2", "Bo", "Park", null, null, null)));

        assertNull(cache.getProfile("a1"));
        // Passing depends on CachedUserProfile's equals matching a separately built instance with
        // the same values, null fields included.
        assertEquals(new CachedUserProfile("b2", "Bo", "Park", null, null, null), cache.getProfile("b2"));
        // A count of one confirms that the second replace removed a1 rather than adding b2 beside
        // it.
        assertEquals(1, cache.getAllProfiles().size());
    }
}
