/*
 * Stand-in for the user profile SDK's network client of the profile server (the members' profiles),
 * which the tree does not hold. A plain stand-in: with no profile server no request can be made, so
 * every call answers null, which the profile service reports to its callers as a failure.
 */
package com.minonia.android.userprofilesdk.network;

import com.minonia.android.userprofilesdk.models.UserProfileResponseDataModel;

import java.util.List;

import kotlin.Unit;
import retrofit2.Response;

public final class UnavailableUserProfileApi implements UserProfileApi {

    @Override
    public Response<UserProfileResponseDataModel> getProfile(String userLcid) {
        return null;
    }

    @Override
    public Response<List<UserProfileResponseDataModel>> getProfileList(List<String> memberLcids) {
        return null;
    }

    @Override
    public Response<Unit> createProfile(String firstName, String lastName) {
        return null;
    }

    @Override
    public Response<Unit> updateProfile(String firstName, String lastName, String profileCode) {
        return null;
    }
}
