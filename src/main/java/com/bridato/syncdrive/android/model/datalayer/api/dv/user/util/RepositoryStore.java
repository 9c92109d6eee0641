/*
 * Declares repository operations beyond RepositoryProvider: two take a Repository, one takes a
 * String, and each returns a Repository.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;

/**
 * Adds lookup, copy and update on top of RepositoryProvider.
 */
public interface RepositoryStore extends RepositoryProvider {
    Repository copyRepository(Repository repository);

    Repository findRepository(String str);

    Repository updateRepository(Repository repository);
}
