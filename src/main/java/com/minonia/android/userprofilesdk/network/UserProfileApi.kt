package com.minonia.android.userprofilesdk.network

import com.minonia.android.userprofilesdk.models.UserProfileResponseDataModel
import retrofit2.Response

/**
 * The profile server. Each call blocks until the server answers and gives its response, or null
 * when no request could be made.
 */
interface UserProfileApi {

    fun getProfile(userLcid: String): Response<UserProfileResponseDataModel>?

    fun getProfileList(memberLcids: List<String>): Response<List<UserProfileResponseDataModel>>?

    fun createProfile(firstName: String, lastName: String): Response<Unit>?

    fun updateProfile(firstName: String, lastName: String, profileCode: String): Response<Unit>?
}
