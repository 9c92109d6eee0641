/*
 * Source of repository data: the full Repositories set, a single Repository found by an
 * ItemRepositoryQuery, and a reload call with no arguments or result.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;

public interface RepositoryProvider {
    Repositories getRepositories();
    Repository getRepository2(ItemRepositoryQuery query);
    void reload();
}
