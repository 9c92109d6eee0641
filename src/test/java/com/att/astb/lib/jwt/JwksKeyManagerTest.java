package com.att.astb.lib.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.att.astb.lib.room.JsonWebKey;
import com.att.astb.lib.room.SdkRoomDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in servers' key set (JWKS) is stored by key id, so the ID token check finds each key's modulus and exponent. */
@RunWith(RobolectricTestRunner.class)
// The key store needs only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class JwksKeyManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // The key set arrives on the http thread, as the fetch's listener gets it; Room refuses the main thread.
    private final ExecutorService network = Executors.newSingleThreadExecutor();

    @After
    public void stop() {
        network.shutdownNow();
    }

    private <T> T onNetwork(Callable<T> work) throws Exception {
        return network.submit(work).get(10, TimeUnit.SECONDS);
    }

    /** Waits until the database's two writer threads have finished every write queued so far. */
    private static void awaitWrites() throws Exception {
        CyclicBarrier bothWritersFree = new CyclicBarrier(3);
        for (int i = 0; i < 2; i++) {
            SdkRoomDatabase.databaseWriteExecutor.execute(() -> {
                try {
                    bothWritersFree.await(10, TimeUnit.SECONDS);
                } catch (Exception ignored) {
                }
            });
        }
        bothWritersFree.await(10, TimeUnit.SECONDS);
    }

    private void receive(String jwks) throws Exception {
        onNetwork(() -> {
            new JwksKeySetListener(context).onSuccess(jwks);
            return null;
        });
        awaitWrites();
    }

    private JsonWebKey find(String kid) throws Exception {
        return onNetwork(() -> JwksKeyManager.getKeySetByKid(context, kid));
    }

    @Test
    public void newKeysAreStoredAndAKnownKeyIdIsReplacedByTheNewerKey() throws Exception {
        receive("{\"keys\":[{\"kid\":\"k1\",\"use\":\"sig\",\"alg\":\"RS256\",\"kty\":\"RSA\",\"n\":\"mod-1\",\"e\":\"AQAB\","
                + "\"x5c\":[\"cert-1\",\"cert-0\"],\"x5t\":\"thumb-1\",\"x5t#S256\":\"s256-1\"},"
                + "{\"kid\":\"k2\",\"kty\":\"RSA\",\"n\":\"mod-2\",\"e\":\"AQAB\"}]}");

        JsonWebKey first = find("k1");
        assertEquals("k1", first.kid);
        assertEquals("sig", first.keyUse);
        assertEquals("RS256", first.keyAlgorithm);
        assertEquals("RSA", first.familyAlgorithm);
        assertEquals("mod-1", first.modulus);
        assertEquals("AQAB", first.exponent);
        // only the first certificate of the chain is kept
        assertEquals("cert-1", first.keyCert);
        assertEquals("thumb-1", first.certThumbprint);
        assertEquals("s256-1", first.certS256);
        assertEquals("mod-2", find("k2").modulus);
        assertEquals("", find("k2").keyCert);
        assertNull(find("k3"));

        // a rotated key under a known id replaces the stored one
        receive("{\"keys\":[{\"kid\":\"k1\",\"kty\":\"RSA\",\"n\":\"mod-1b\",\"e\":\"AQAB\"}]}");
        assertEquals("mod-1b", find("k1").modulus);
        assertEquals("mod-2", find("k2").modulus);
        assertEquals(2, (int) onNetwork(() -> SdkRoomDatabase.getDatabase(context).jsonWebKeyDao().getAll().size()));

        // an empty or broken key set changes nothing
        receive("{}");
        receive("{\"keys\":\"none\"}");
        assertEquals("mod-1b", find("k1").modulus);
    }
}
