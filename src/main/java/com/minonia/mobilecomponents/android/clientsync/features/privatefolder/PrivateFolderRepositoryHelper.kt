/*
 * Provisions and looks up the private folder repository for the current user. Creation goes
 * through the user provider's repository factory. Lookup first checks a local vault database for a
 * stored repository, and a feature flag decides whether the secure vault or the private vault is
 * checked. The remote repository endpoint is called only when a row is stored. With no stored row,
 * a local placeholder is built instead.
 */
package com.minonia.mobilecomponents.android.clientsync.features.privatefolder

import com.bridato.syncdrive.android.ui.application.DvUserProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.UserRepositoryFactory
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute
import javax.inject.Provider

class PrivateFolderRepositoryHelper(
  private val userProvider: DvUserProvider,
  private val clientSyncConfigurable: ClientSyncConfigurable,
  private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
  private val privateVaultDatabase: PrivateVaultDatabase,
  private val secureVaultDataBase: SecureVaultDatabase,
  private val featureManagerProvider: Provider<FeatureChecker>,
  private val log: Logger2,
) {
  /** Creates the private repo with given [privateRepositoryName] */
  fun createPrivateRepository(privateRepositoryName: String): Repository =
    (userProvider.get() as UserRepositoryFactory)
      .createRepository(
        UserRequest().apply {
          // The request carries one attribute asking for a notification and is keyed by the
          // repository name. Its path is HID, the same value later used as the placeholder type.
          attributes = arrayListOf(Attribute(NOTIFICATION_NEEDED, "true"))
          requestKey = privateRepositoryName
          path = HID
        }
      )
      .also { log.debug(TAG, "Private Repo created : ${it.name}") }

  /**
   * @param privateRepositoryName : private repository name that should be fetched
   * @return private repository details from provisioning when a vault repository is stored,
   *   otherwise a local placeholder repository
   */
  fun getPrivateRepositories(privateRepositoryName: String): List<Repository?> {
    // The feature flag picks which vault database is consulted. The row it returns is used for
    // nothing beyond the null check below.
    val vaultDbRepository =
      if (featureManagerProvider.get().isSupported(FeatureIdentifier(PRIVATE_FOLDER_IN_SECURE_REPO))) {
        secureVaultDataBase.queryRepository()
      } else {
        privateVaultDatabase.queryRepository()
      }
    // With a stored row, details are fetched remotely. Any exception thrown by execute is not
    // caught here and reaches the caller.
    if (vaultDbRepository != null) {
      // The parts are joined without separators before the fixed suffix. For example, base B, name
      // N, uid U and repository P give BNU/repository/P.
      val repositoryUrl =
        StringBuilder(clientSyncConfigurable.baseUrl)
          .append(clientSyncConfigurable.name)
          .append(clientSyncConfigurable.userUid)
          .append("/repository")
          .toString()
      val headers = com.google.common.base.c.m(clientSyncConfigurable)
      headers["Authorization"] = com.google.common.base.c.v(clientSyncConfigurable.shortLivedToken)
      val response =
        (dvApiProvider.get() as DvApi)
          .getRepository("$repositoryUrl/$privateRepositoryName", headers)
          .execute()
      log.debug(TAG, "buildHeadersInBundle : %s", com.google.common.base.c.m(clientSyncConfigurable))
      // On success the list holds the response body, which may itself be null. On failure the list
      // is empty, so callers must handle both an empty list and a null entry.
      return if (response.isSuccessful) {
        log.debug(TAG, "get repo success returning private repo details")
        listOf(response.body())
      } else {
        log.warn(TAG, "get repo failed returning empty list with code : ${response.code()}")
        emptyList()
      }
    }
    // Without a stored vault row, no network call is made. A repository with only its name and
    // type set is returned.
    val privateRepository =
      Repository().apply {
        name = privateRepositoryName
        type = HID
      }
    return listOf(privateRepository)
  }

  companion object {
    private const val TAG = "a"
    private const val NOTIFICATION_NEEDED = "NOTIFICATION_NEEDED"
    private const val HID = "HID"
    private const val PRIVATE_FOLDER_IN_SECURE_REPO = "privateFolderInSecureRepo"
  }
}
