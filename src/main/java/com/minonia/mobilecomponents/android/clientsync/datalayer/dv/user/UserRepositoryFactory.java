package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user;

import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;

/**
 * Interface to instantiate a {@link Repository} based on a {@link UserRequest}
 *
 */
public interface UserRepositoryFactory {

    /**
     * Returns a repository built from the given request; what it may return for a null request is
     * left to the implementation.
     */
    Repository createRepository(UserRequest pRequest);
}
