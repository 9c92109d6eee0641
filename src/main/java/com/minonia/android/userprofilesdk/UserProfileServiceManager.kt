/*
 * Serves user profiles from a network API and a local cache, and records the time of the last
 * successful list poll in SharedPreferences. A single profile read goes to the cache only when
 * asked, and falls back to the network on a miss. A list read is served from the cache until the
 * polling period has passed since the stored poll time, and from the network after that. Network
 * and cache calls run on the IO context inside GlobalScope coroutines that start on the main
 * context. Failures reach callers as Long codes: 1 when the network is unavailable, 1100 or 1101
 * when the x-error-code header carries that value, and 0 otherwise.
 */
package com.minonia.android.userprofilesdk

import android.content.Context
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.userprofilesdk.cache.UserProfileCache
import com.minonia.android.userprofilesdk.interfaces.UserProfileService
import com.minonia.android.userprofilesdk.model.ProfileCallbacks.CreateProfileCallback
import com.minonia.android.userprofilesdk.model.ProfileCallbacks.UpdateProfileCallback
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofilesdk.network.UserProfileApi
import com.minonia.android.userprofilesdk.network.UserProfileServiceConfiguration
import com.minonia.android.util.Logger
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserProfileServiceManager(
    private var log: Logger,
    private val userProfileNetworkManager: UserProfileApi,
    private val userProfileCacheManager: UserProfileCache,
    private val userProfileServiceConfiguration: UserProfileServiceConfiguration,
    private val context: Context,
    private val contextPool: CoroutineContextPool
) : UserProfileService {

    /**
     * Stores the time as epoch milliseconds under "lastPolledDate". getProfileList reads this key
     * and clearCache removes it, so the preferences file name and key must stay the same in all
     * three places. apply() writes asynchronously.
     */
    private fun saveLastPolledDate(date: Date) {
        val cacheSharedPref = context.getSharedPreferences("com.minonia.android.userprofile.prefs", Context.MODE_PRIVATE)
        with(cacheSharedPref.edit()) {
            putLong("lastPolledDate", date.time)
            apply()
        }
    }

    private fun getProfileFromNetwork(userLcid: String, onSuccess: (ProfileData) -> Unit, onFailure: (Long) -> Unit) {
        // When the network is unavailable no coroutine is started, and onFailure gets code 1
        // through the failure helper.
        if (userProfileServiceConfiguration.isNetworkAvailable()) {
            GlobalScope.launch(contextPool.getMain()) {
                // Only the API call runs on the IO context; the cache insert and the logging below
                // run back on the main context.
                val response = withContext(contextPool.getIo()) {
                    userProfileNetworkManager.getProfile(userLcid)
                }
                response?.let {
                    if (response.isSuccessful) {
                        log.d("UserProfileLogTag", "Get Profile Success ${response.body()}")
                        val profileDataToCache = response.body() as ProfileData
                        // The cache is written before the callback is scheduled, so a later
                        // getProfile with fromCache set finds this profile.
                        userProfileCacheManager.insertUserProfile(profileDataToCache)
                        launchOnUserProfileGetResultOnSuccess(profileDataToCache, onSuccess)
                    } else if ((response.headers()["x-error-code"]?.toLong() ?: -1L) == 1100L) {
                        log.d("UserProfileLogTag", "Get Profile Failed ${response.code()}")
                        launchOnUserProfileGetResultOnFailure(1100L, onFailure)
                    } else {
                        log.d("UserProfileLogTag", "Get Profile Failed with status${response.code()}")
                        log.d("UserProfileLogTag", "Get Profile Failed with x-error-code${response.headers()["x-error-code"]}")
                        launchOnUserProfileGetResultOnFailure(0L, onFailure)
                    }
                }
                // This runs only when the API returned no response at all; every non-null response
                // was already handled in the let block.
                response ?: launchOnUserProfileGetResultOnFailure(0L, onFailure)
            }
        } else {
            log.d("UserProfileLogTag", "Get Profile Failed due to unavailable network")
            launchOnUserProfileGetResultOnFailure(1L, onFailure)
        }
    }

    /**
     * With fromCache false the cache is neither read nor consulted. With it true, a cache miss
     * falls through to the same network path, which also caches the result.
     */
    override fun getProfile(lcid: String, onSuccess: (ProfileData) -> Unit, onFailure: (Long) -> Unit, fromCache: Boolean) {
        if (fromCache) {
            log.d("UserProfileLogTag", "Get Profile from Cache")
            GlobalScope.launch(contextPool.getMain()) {
                val cachedUserProfile = withContext(contextPool.getIo()) {
                    userProfileCacheManager.getProfile(lcid)
                }
                cachedUserProfile?.let {
                    log.d("UserProfileLogTag", "Get Profile Success from cache${it.getProfileFirstName()}")
                    launchOnUserProfileGetResultOnSuccess(it, onSuccess)
                }
                // A cache miss calls getProfileFromNetwork from inside this coroutine. That method
                // re-checks network availability and launches its own coroutine.
                cachedUserProfile ?: run {
                    log.d("UserProfileLogTag", "Profile does not exist in db")
                    getProfileFromNetwork(lcid, onSuccess, onFailure)
                }
            }
        } else {
            getProfileFromNetwork(lcid, onSuccess, onFailure)
        }
    }

    private fun getProfileListFromNetwork(memberLcidList: List<String>, onSuccess: (List<ProfileData>) -> Unit, onFailure: (Long) -> Unit) {
        if (userProfileServiceConfiguration.isNetworkAvailable()) {
            GlobalScope.launch(contextPool.getMain()) {
                val response = withContext(contextPool.getIo()) {
                    userProfileNetworkManager.getProfileList(memberLcidList)
                }
                response?.let {
                    if (it.isSuccessful) {
                        log.d("UserProfileLogTag", "Get Profiles call Success ${response.body()}")
                        val cachedUserProfiles = response.body() as List<ProfileData>
                        // The cached entries for the requested lcids are replaced with the
                        // response. The poll time is saved only on success, so a failed fetch does
                        // not postpone the next network poll.
                        userProfileCacheManager.replaceProfiles(memberLcidList, cachedUserProfiles)
                        saveLastPolledDate(Date())
                        launchOnUserProfileListGetResultOnSuccess(cachedUserProfiles, onSuccess)
                    } else if ((it.headers()["x-error-code"]?.toLong() ?: -1L) == 1100L) {
                        log.d("UserProfileLogTag", "Get Profiles call Failed Profile Not Found ${response.code()}")
                        launchOnUserProfileListGetResultOnFailure(1100L, onFailure)
                    } else {
                        log.d("UserProfileLogTag", "Get Profiles call Failed with unknown error${response.code()}")
                        launchOnUserProfileListGetResultOnFailure(0L, onFailure)
                    }
                }
                response ?: launchOnUserProfileListGetResultOnFailure(0L, onFailure)
            }
        } else {
            log.d("UserProfileLogTag", "Get Profiles network Failed due to unavailable network")
            launchOnUserProfileListGetResultOnFailure(1L, onFailure)
        }
    }

    // Deletes cached profiles whose lcid is not among the members; true when some members are missing from the cache.
    fun removeStaleProfiles(memberLcids: List<String>, userProfiles: List<ProfileData>): Boolean {
        // Only cached profiles that belong to members are counted, so the return value compares
        // the member count with how many profiles remain after the deletions below.
        val cacheSize = userProfiles.count { memberLcids.contains(it.geUserLcid()) }
        // Deletions go straight to the cache store, and this runs on whatever context calls it.
        // From getProfileList that is the main context.
        userProfiles.forEach {
            val profileLcid = it.geUserLcid()
            if (!memberLcids.contains(profileLcid)) {
                userProfileCacheManager.deleteProfile(profileLcid)
            }
        }
        // For example, members [a, b, c] with cached [a, b, x] gives cacheSize 2. x is deleted,
        // and the method returns true because 3 > 2.
        return memberLcids.size > cacheSize
    }

    override fun getProfileList(memberLcids: List<String>, onSuccess: (List<ProfileData>) -> Unit, onFailure: (Long) -> Unit) {
        val lastPolledDate = Date(
            context.getSharedPreferences("com.minonia.android.userprofile.prefs", Context.MODE_PRIVATE)
                .getLong("lastPolledDate", 0)
        )
        // elapsedSinceLastPoll = now - (lastPolled + period). For example, with a period of 60000
        // ms and a poll 30000 ms ago, the result is -30000, so the cache is used. A stored value
        // of 0 (never polled, or cleared) always gives a positive result, which forces a network
        // fetch.
        val elapsedSinceLastPoll: Long = System.currentTimeMillis() - (lastPolledDate.time + userProfileServiceConfiguration.getPollingPeriod())
        val isPeriod = elapsedSinceLastPoll > 0
        if (isPeriod) {
            log.d("UserProfileLogTag", "Inside isPeriod for Get Profiles Elapsed is true")
            getProfileListFromNetwork(memberLcids, onSuccess, onFailure)
        } else {
            log.d("UserProfileLogTag", "Inside isPeriod for Get Profiles Elapsed is false")
            GlobalScope.launch(contextPool.getMain()) {
                val cachedUserProfiles = withContext(contextPool.getIo()) {
                    userProfileCacheManager.getAllProfiles()
                }
                var remove: Boolean
                cachedUserProfiles?.let {
                    // An empty cache skips the stale check, and the condition below then sends the
                    // request to the network.
                    remove = if (it.isNotEmpty()) {
                        removeStaleProfiles(memberLcids, it)
                    } else false
                    // The cache answers only when it is non-empty and holds every member.
                    // Non-members were deleted from the store, but they are still in this
                    // in-memory list, which is why the filter is applied before delivery.
                    if (it.isNotEmpty() && !remove) {
                        log.d("UserProfileLogTag", "Get Profiles Success from cache$cachedUserProfiles")
                        launchOnUserProfileListGetResultOnSuccess(it.filter { p -> memberLcids.contains(p.geUserLcid()) }, onSuccess)
                    } else {
                        log.d("UserProfileLogTag", "Profiles does not exist in cache so making Get Profiles call")
                        getProfileListFromNetwork(memberLcids, onSuccess, onFailure)
                    }
                } ?: run {
                    log.d("UserProfileLogTag", "Profiles does not exist in cache so making Get Profiles call")
                    getProfileListFromNetwork(memberLcids, onSuccess, onFailure)
                }
            }
        }
    }

    /**
     * Reads the cache synchronously on the caller's thread and never touches the network. A null
     * or empty result is reported as code 0.
     */
    override fun refreshProfiles(onSuccess: (List<ProfileData>) -> Unit, onFailure: (Long) -> Unit) {
        val cachedUserProfiles = userProfileCacheManager.getAllProfiles()
        cachedUserProfiles?.let {
            if (it.isNotEmpty()) {
                log.d("UserProfileLogTag", "Refresh Profiles Success from cache$cachedUserProfiles")
                launchOnUserProfileListGetResultOnSuccess(cachedUserProfiles, onSuccess)
            } else {
                launchOnUserProfileListGetResultOnFailure(0L, onFailure)
            }
        } ?: launchOnUserProfileListGetResultOnFailure(0L, onFailure)
    }

    /**
     * Unlike the get paths, the callback is invoked directly. On the network-unavailable branch it
     * runs synchronously on the caller's thread. Otherwise it runs inside the main-context
     * coroutine.
     */
    override fun createProfile(firstName: String, lastName: String, callback: CreateProfileCallback) {
        if (userProfileServiceConfiguration.isNetworkAvailable()) {
            GlobalScope.launch(contextPool.getMain()) {
                val response = withContext(contextPool.getIo()) {
                    userProfileNetworkManager.createProfile(firstName, lastName)
                }
                response?.let {
                    if (it.isSuccessful) {
                        log.d("UserProfileLogTag", "Create Profile Success ")
                        // The cache gets the name under the current user's lcid from the
                        // configuration, not under any value returned by the server.
                        userProfileCacheManager.insertUserProfileByName(userProfileServiceConfiguration.getCurrentUserLcid(), firstName, lastName)
                        callback.onSuccess()
                    } else if ((it.headers()["x-error-code"]?.toLong() ?: -1L) == 1101L) {
                        log.d("UserProfileLogTag", "Create Profile Failed ${response.code()}")
                        callback.onFailure(1101L)
                    } else if ((it.headers()["x-error-code"]?.toLong() ?: -1L) == 1100L) {
                        log.d("UserProfileLogTag", "Create Profile Failed ${response.code()}")
                        callback.onFailure(1100L)
                    } else {
                        log.d("UserProfileLogTag", "Create Profile Failed ${response.code()}")
                        callback.onFailure(0L)
                    }
                }
                response ?: callback.onFailure(0L)
            }
        } else {
            log.d("UserProfileLogTag", "Create Profile Failed due to unavailable network")
            callback.onFailure(1L)
        }
    }

    override fun updateProfile(firstName: String, lastName: String, profileCode: String, callback: UpdateProfileCallback) {
        if (userProfileServiceConfiguration.isNetworkAvailable()) {
            GlobalScope.launch(contextPool.getMain()) {
                val response = withContext(contextPool.getIo()) {
                    // profileCode goes only to the server. The cache update below is keyed by the
                    // current user's lcid.
                    userProfileNetworkManager.updateProfile(firstName, lastName, profileCode)
                }
                response?.let {
                    if (it.isSuccessful) {
                        log.d("UserProfileLogTag", "Update Profile Success ")
                        userProfileCacheManager.updateProfileByUserId(userProfileServiceConfiguration.getCurrentUserLcid(), firstName, lastName)
                        callback.onSuccess()
                    } else if ((it.headers()["x-error-code"]?.toLong() ?: -1L) == 1100L) {
                        log.d("UserProfileLogTag", "Create Profile Failed ${response.code()}")
                        callback.onFailure(1100L)
                    } else {
                        log.d("UserProfileLogTag", "Create Profile Failed ${response.code()}")
                        callback.onFailure(0L)
                    }
                }
                response ?: callback.onFailure(0L)
            }
        } else {
            log.d("UserProfileLogTag", "Update Profile Failed due to unavailable network")
            callback.onFailure(1L)
        }
    }

    /**
     * Removing the key makes the next getProfileList read the default 0, so it fetches from the
     * network regardless of the polling period.
     */
    override fun clearCache() {
        userProfileCacheManager.clearCache()
        val cacheSharedPref = context.getSharedPreferences("com.minonia.android.userprofile.prefs", Context.MODE_PRIVATE)
        with(cacheSharedPref.edit()) {
            remove("lastPolledDate")
            apply()
        }
    }

    /**
     * Starts a new GlobalScope coroutine and switches to the main context, so the callback runs in
     * its own coroutine rather than inside the caller's code.
     */
    private fun launchOnUserProfileGetResultOnSuccess(profileData: ProfileData, onSuccess: (ProfileData) -> Unit) {
        GlobalScope.launch {
            withContext(contextPool.getMain()) {
                onSuccess(profileData)
            }
        }
    }

    private fun launchOnUserProfileListGetResultOnSuccess(profileDataList: List<ProfileData>, onSuccess: (List<ProfileData>) -> Unit) {
        GlobalScope.launch {
            withContext(contextPool.getMain()) {
                onSuccess(profileDataList)
            }
        }
    }

    /**
     * Has the same body as launchOnUserProfileGetResultOnFailure. The list and single-profile
     * paths each call their own helper.
     */
    private fun launchOnUserProfileListGetResultOnFailure(onFailureCode: Long, onFailure: (Long) -> Unit) {
        GlobalScope.launch {
            withContext(contextPool.getMain()) {
                onFailure(onFailureCode)
            }
        }
    }

    private fun launchOnUserProfileGetResultOnFailure(onFailureCode: Long, onFailure: (Long) -> Unit) {
        GlobalScope.launch {
            withContext(contextPool.getMain()) {
                onFailure(onFailureCode)
            }
        }
    }
}
