/*
 * Serves cached user profiles by passing every call to the database handler. Reads, clearing and
 * replaceProfiles run on the caller's thread. Inserts, updates and deletes are launched as
 * GlobalScope coroutines on the pool's contexts, so they return before the database changes, and a
 * read made straight afterwards may not see the write.
 */
package com.minonia.android.userprofilesdk.cache

import android.content.Context
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.userprofilesdk.model.data.CachedUserProfile
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofilesdk.model.db.UserProfileDatabaseHandler
import com.minonia.android.util.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserProfileCacheManager(
    private var logger: Logger,
    context: Context,
    private val dataBaseHandler: UserProfileDatabaseHandler,
    private val contextPool: CoroutineContextPool
) : UserProfileCache {

    override fun clearCache() = dataBaseHandler.clearCache()

    /**
     * Returns whatever the handler finds for this id, or null, straight from the caller's thread.
     */
    override fun getProfile(lcid: String): CachedUserProfile? = dataBaseHandler.getProfile(lcid)

    override fun getAllProfiles(): List<ProfileData> = dataBaseHandler.getAllProfiles()

    // Database writes are launched from the pool's main context and run on its io context.
    override fun updateProfileByUserId(userLcid: String, firstName: String, lastName: String) {
        // The caller gets no Job back, so it cannot wait for this write or cancel it.
        GlobalScope.launch(contextPool.main) {
            withContext(contextPool.io) {
                dataBaseHandler.updateProfileByUserId(userLcid, firstName, lastName)
            }
        }
    }

    /**
     * A null model is handed to the handler unchanged.
     */
    override fun insertUserProfile(userProfileDataModel: ProfileData?) {
        GlobalScope.launch(contextPool.main) {
            withContext(contextPool.io) {
                dataBaseHandler.insertUserProfile(userProfileDataModel)
            }
        }
    }

    override fun deleteProfile(userLcid: String) {
        GlobalScope.launch(contextPool.main) {
            withContext(contextPool.io) {
                dataBaseHandler.deleteProfile(userLcid)
            }
        }
    }

    override fun insertUserProfileByName(userLcid: String, firstName: String, lastName: String) {
        GlobalScope.launch(contextPool.main) {
            withContext(contextPool.io) {
                dataBaseHandler.insertUserProfileByName(userLcid, firstName, lastName)
            }
        }
    }

    /**
     * Unlike the other writes, this runs synchronously, and only profiles reaches the handler.
     */
    override fun replaceProfiles(memberLcids: List<String>, profiles: List<ProfileData>?) {
        dataBaseHandler.replaceProfiles(profiles)
    }

}
