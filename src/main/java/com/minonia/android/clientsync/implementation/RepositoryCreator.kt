/*
 * Turns a client sync user request into a repository by mapping its fields onto an
 * ItemRepositoryQuery and asking the repository provider to resolve it.
 */
package com.minonia.android.clientsync.implementation

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.UserRepositoryFactory
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery

class RepositoryCreator(
    private val repositoryManager: RepositoryProvider
) : UserRepositoryFactory {

    override fun createRepository(userRequest: UserRequest): Repository {
        return repositoryManager.getRepository2(
            ItemRepositoryQuery().apply {
                name = userRequest.requestKey
                repoList = userRequest.tags
                type = userRequest.path
                // Null or empty attributes are skipped, so the query keeps the attributes it was
                // constructed with.
                if (!userRequest.attributes.isNullOrEmpty())
                    attributes = userRequest.attributes
            })
    }
}
