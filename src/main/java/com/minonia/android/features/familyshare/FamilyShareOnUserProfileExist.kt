package com.minonia.android.features.familyshare

import com.minonia.android.features.familyshare.ui.FamilySharePickerActions

/**
 * The picker as the profile check sees it: it goes on with the selection when the profile
 * exists, and shows an error dialog when the check fails.
 */
interface FamilyShareOnUserProfileExist : FamilySharePickerActions, FamilyShareActions
