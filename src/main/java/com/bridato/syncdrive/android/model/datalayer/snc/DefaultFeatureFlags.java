/*
 * Extends the base default table with a second batch of fixed true or false values, and adds a
 * separate per-user flag store. loadDefaults runs the base batch first and then its own puts, so a
 * subclass that calls it first can replace any of these keys. The user store is written only by
 * setUserFlag and read only by getUserFlag; getFlag never consults it, so the configuration check
 * does not apply to user flags.
 */
package com.bridato.syncdrive.android.model.datalayer.snc;

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;

import java.util.Hashtable;

public abstract class DefaultFeatureFlags extends FeatureFlagsBase {

    /**
     * Kept apart from flags, so user values never shadow or replace the defaults. Because
     * Hashtable rejects null keys, a null flagName passed to either accessor throws
     * NullPointerException.
     */
    protected final Hashtable<String, Boolean> userFlags = new Hashtable<>();

    public DefaultFeatureFlags(ConfigurationProperties configuration) {
        super(configuration);
    }

    @Override
    public void loadDefaults() {
        super.loadDefaults();

        flags.put("PrivateRepoMigrationEnabled", true);
        flags.put("clientContactsDedupe", true);
        flags.put("samlFeatureEnabled", true);
        flags.put("imageEnrichment", true);
        flags.put("clickAndDragSelection", true);
        flags.put("allTabWithSectionsEnabled", true);
        flags.put("allTabScrollingScrubberEnabled", true);
        flags.put("allTabStickyHeaderEnabled", true);
        flags.put("allTabStaggeredPatternEnabled", true);
        flags.put("notificationManager", true);
        flags.put("albumSortOptionEnabled", true);
        flags.put("abTestingEnabled", true);
        flags.put("castFromAssistant", true);
        flags.put("searchFromAssistant", true);
        flags.put("flashBack", true);
        flags.put("flashBacksEnLargeThumbnailNotification", true);
        flags.put("storiesEnLargeThumbnailNotification", true);
        flags.put("showInAppFeedback", true);
        flags.put("privacyPolicy", true);
        flags.put("logOut", true);
        flags.put("flashbacksConvertNumberToWord", true);
        flags.put("renameAlbum", true);
        // Entries stored as false matter to overrideFlag, which ignores any flag whose stored
        // value is not true. These stay false unless a subclass puts a new value or the
        // configuration check in getFlag returns something else.
        flags.put("freeCloudService", false);
        flags.put("settings_ux_refresh", false);
        flags.put("recent_and_favourite_ux_refresh", false);
        flags.put("show_album_picker_with_header", true);
        flags.put("showMyPrefix", true);
        flags.put("collectionNotificationImagesEnabled", true);
        flags.put("recentsfavoritesUxBrandingEnabled", false);
        flags.put("sortAndFilterNewUxEnabled", false);
        flags.put("newFilesUxEnabled", false);
        flags.put("geniusAlbumEnabled", false);
        flags.put("largeVideoPlayback", false);
        flags.put("showPermissionDialogAlwaysEnabled", false);
        flags.put("showResetPinWithSecurityQuestions", false);
        flags.put("backupStatusCapabilityEnabled", false);
        flags.put("pwaVersioningEnabled", false);
        flags.put("imagelyPhotoEditorEnabled", false);
        flags.put("cookiesRemovalEnabled", false);
    }

    /**
     * Returns the user flag, or false if it has not been set.
    */
    public final Boolean getUserFlag(String flagName) {
        Boolean userFlag = userFlags.get(flagName);
        // An unset name reads as false: getUserFlag for a name never passed to setUserFlag returns
        // FALSE, not null.
        if (userFlag == null) {
            userFlag = Boolean.FALSE;
        }

        return userFlag;
    }

    public final void setUserFlag(String flagName, boolean value) {
        userFlags.put(flagName, value);
    }
}
