/*
 * Decides whether a local folder item should be uploaded. An item passes only if it has a URI with
 * a path, a non-empty name and approval from the exclude-path validator. It also needs no picture
 * or movie in the client-sync source matching both its name and its size. The validator is rebuilt
 * on each call because its exclude-all setting follows two feature flags.
 */
package com.minonia.android.features.localcontent.upload

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.Comparator
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter

class LocalContentUploadFilter(
    private val log: Logger2,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val assetFolderItemValidatorFactory: ExcludePathValidator.ExcludePathValidatorFactory,
    private val cloudAppFeatureManager: FeatureConfig
) : FolderItemFilter {

    /**
     * Created once per filter; every shouldTransfer call queries this same instance.
     */
    private val clientSyncManager: ClientSyncManager =
        clientSyncManagerFactory.create()

    override fun shouldTransfer(folderItem: FolderItem): Boolean {
        log.debug("c", "name ${folderItem.name} size = ${folderItem.size} path = ${folderItem.uri}")
        // Items without a URI are rejected before any flag or sync lookup.
        val uri = folderItem.uri ?: return false

        // All paths are excluded unless both flags are on, so displayLocalContents on with
        // localContentSizeWarningUX off still excludes all.
        val excludeAllPaths =
            !(cloudAppFeatureManager.isFeatureEnabled("displayLocalContents") &&
                    cloudAppFeatureManager.isFeatureEnabled("localContentSizeWarningUX"))

        val transferValidator = assetFolderItemValidatorFactory.create(excludeAllPaths)

        // The checks short-circuit, so the sync query runs only after the name, path and validator
        // checks pass. The matcher intersects an exact name match with an exact size match, so a
        // same-named file of another size does not block the transfer.
        return folderItem.name.isNotEmpty() &&
                uri.path != null &&
                transferValidator.shouldTransfer(folderItem) &&
                clientSyncManager
                    .folderItemSource(
                        // picture and video data class types
                        setOf(32L, 64L),
                        emptySet(),
                        MediaMatcher().intersect(
                            arrayListOf(
                                MediaMatcher(
                                    ClientSyncAttribute.NAME,
                                    folderItem.name,
                                    StringComparator.EQUALS
                                ),
                                NumericMatcher(
                                    ClientSyncAttribute.SIZE,
                                    folderItem.size,
                                    Comparator.EQ
                                )
                            )
                        ) as MediaMatcher,
                        Matcher.NONE
                    ).count <= 0
    }
}
