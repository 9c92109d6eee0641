/*
 * Stand-in for the user profile SDK's entry point that screens call before they open the profile
 * editor, which the tree does not hold. A plain stand-in: with no profile server there is nothing to
 * prepare, so the editor opens on what the device has.
 */
package com.minonia.android.userprofilesdk;

public final class UnavailableUserProfileSdk implements UserProfileSdk {

    /** No profile server: nothing to prepare. */
    @Override
    public void prepareEditProfile() {
    }
}
