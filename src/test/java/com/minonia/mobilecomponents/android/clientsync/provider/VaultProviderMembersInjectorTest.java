/*
 * Builds the members injector with fifteen providers and checks, by reference, that the second,
 * third and fourteenth land in the vault provider's private-folder database, feature-checker and
 * secure-folder database fields.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vault provider's members injector hands it what its private files query reads. */
@RunWith(RobolectricTestRunner.class)
public class VaultProviderMembersInjectorTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void privateFilesQueryGetsItsDatabasesAndFeatureChecker() {
        // Each lambda is a distinct object, so assertSame tells them apart even though all return
        // null. The one shared filler takes every other slot, so a checked field wired to a wrong
        // slot would hold it instead.
        dagger.internal.Provider other = () -> null;
        dagger.internal.Provider privateFolderDatabase = () -> null;
        dagger.internal.Provider featureChecker = () -> null;
        dagger.internal.Provider secureFolderDatabase = () -> null;
        VaultProvider provider = new VaultProvider();

        // in the order the app's own injector hands them over
        VaultProviderMembersInjector.create(other, privateFolderDatabase, featureChecker, other, other, other, other,
                other, other, other, other, other, other, secureFolderDatabase, other).injectMembers(provider);

        assertSame(privateFolderDatabase, provider.privateFolderDatabaseProvider);
        assertSame(featureChecker, provider.featureCheckerProvider);
        assertSame(secureFolderDatabase, provider.secureFolderDatabaseProvider);
    }
}
