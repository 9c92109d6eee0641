package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.testsupport.CloudStorageSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The storage the graph's usage provider reports is what the cloud storage replacement holds for the user, out
 * of the storage it offers; with an access token the replacement does not know, the usage request gets 401 and
 * the refetch reports that the user cannot log in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUsageTest {

    @Test
    public void theUsageIsWhatTheCloudHoldsAndAnUnknownTokenCannotFetchIt() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            cloud.put("DCIM/one.jpg", new byte[1000]);
            cloud.put("Music/song.mp3", new byte[234]);
            UsageProvider usageProvider = cloud.graph.getB_getDvUserProvider$personalcloud().get();

            Usage usage = usageProvider.fetchUsage(true, 0L);
            assertEquals(1234, usage.getUsed());
            assertEquals(5L * 1024 * 1024 * 1024, usage.getTotalAllowed());

            cloud.graph.getB_getUtilityProvider2$personalcloud().get().setShortLivedToken("revoked");
            try {
                usageProvider.fetchUsage(true, 0L);
                fail("an unknown token fetched the usage");
            } catch (Exception e) {
                // thrown undeclared, as the provider does
                assertEquals("err_cannot_login", ((ModelException) e).getCode());
            }
        }
    }
}
