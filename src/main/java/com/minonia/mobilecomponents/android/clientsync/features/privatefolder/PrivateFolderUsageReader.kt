/*
 * Returns the total usage of the first looked-up repository, or null when the lookup list is empty
 * or its first entry is null.
 */
package com.minonia.mobilecomponents.android.clientsync.features.privatefolder

class PrivateFolderUsageReader(
  private val privateFolderRepositorySyncHelper: PrivateFolderRepositoryHelper
) {
  fun getRepositoryUsage(repositoryName: String): Long? {
    return privateFolderRepositorySyncHelper
      .getPrivateRepositories(repositoryName)
      .firstOrNull()
      ?.totalUsage
  }
}
