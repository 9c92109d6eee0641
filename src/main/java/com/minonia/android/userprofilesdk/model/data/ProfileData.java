package com.minonia.android.userprofilesdk.model.data;

/**
 * The public profile of one user: names, avatar state and the values that tell whether a cached
 * copy is current.
 */
public interface ProfileData {

    /**
     * @return the user's lcid, which identifies the user
     */
    String geUserLcid();

    String getProfileFirstName();

    String getProfileLastName();

    /**
     * @return the hash of the profile as the server sent it, or null
     */
    String getProfileHashCode();

    /**
     * @return when the profile was last changed, as the server sent it, or null
     */
    String getProfileLastModifiedTime();

    /**
     * @return whether the user has an avatar image, or null when not known
     */
    Boolean hasAvatarImage();
}
