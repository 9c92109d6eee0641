/*
 * Groups photo and video files under storage roots by their top-level folder and labels each
 * folder with a size band. buildPathMap gets the file list from the backup path helper, removes
 * the volume prefix from each absolute path, and adds each file's length to a node keyed by the
 * first folder name. A second pass turns each node's byte total into a label. Labels come from
 * string resources for the edge bands and are built inline for the others.
 */
package com.minonia.android.features.refinepaths.scanpaths.model

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.features.refinepaths.CloudAppBackupPathHelper
import com.minonia.android.features.refinepaths.model.StoragePathNode
import com.minonia.android.util.Logger2
import java.io.File
import java.util.regex.Pattern

class StoragePathSizeGrouper(
    private val log: Logger2,
    private val context: Context,
    private val backupPathHelper: CloudAppBackupPathHelper
) : ScanPathsMapper {

    // ─── 1. All variable‐token roots you want to strip out ────────────────────
    private val storageRootPatterns = listOf(
        // /storage/emulated/<userId>/…
        Pattern.compile("/storage/emulated/\\d+/"),
        // /storage/<XXXX-XXXX>/…  or any other alphanumeric volume
        Pattern.compile("/storage/[a-zA-Z0-9_\\-]+/"),
        // /mnt/<volume>/…
        Pattern.compile("/mnt/[a-zA-Z0-9_\\-]+/")
    )

    /**
     * Returns a map from top-level folder name (for example "DCIM") to its size band label. Files
     * directly under a storage root add nothing to it.
     */
    override fun buildPathMap( list : ArrayList<String>) : HashMap<String,String> {
        val spathHelper = backupPathHelper
        // 1) collect all media‐dir files (photos, videos)
        val types = listOf(
            PATHS_TO_SCAN_PHOTOS,
            PATHS_TO_SCAN_VIDEOS
        )
        // Source files are collected only for the photo and video source types, combined with the
        // caller's path list.
        val files = spathHelper.collectSourceFiles(types, list.toTypedArray())
        val rootMap = HashMap<String, StoragePathNode>()

        for (file in files) {

            log.debug(TAG, "ListItem Model : $file")
            // ─── 2) strip any /storage/<volume>/ or /storage/emulated/<uid>/
            //        or /mnt/<volume>/ prefix ────────────────────────────────────
            var path = file.absolutePath
            // Only the first pattern that matches is used. The order matters: for
            // "/storage/emulated/0/DCIM/a.jpg" the generic /storage pattern would strip only
            // "/storage/emulated/", leaving a bucket named "0". find() is unanchored, so a match
            // is not limited to the start of the path.
            for (p in storageRootPatterns) {
                val m = p.matcher(path)
                if (m.find()) {
                    path = path.substring(m.end())
                    break
                }
            }

            // ─── 3) take the next segment and bucket it ─────────────────────
            val firstSlashAfterRoot = path.indexOf('/')
            // Keeps only the first segment after the storage root, e.g. "DCIM" from
            // "DCIM/Camera/a.jpg". A file directly under the root has no slash and belongs to
            // no folder bucket, so it is skipped.
            if (firstSlashAfterRoot < 0) continue
            val bucketName = path.substring(0, firstSlashAfterRoot)
            val logbase = StringBuilder(bucketName)
            var current = StoragePathNode("", "")
            var isRoot = true
            val actualpath = File(file.absolutePath)
            // bucketName never contains a slash, so this loop runs once and the node always lands
            // at the top level of rootMap.
            for (segment in bucketName.split('/')) {
                val childrenOfParent = if (isRoot) rootMap else current.children
                logbase.append("{$segment/")
                current = childrenOfParent.getOrPut(segment) {
                    StoragePathNode(segment, logbase.toString())
                }
                // The node total grows by each file's byte length. A missing file adds 0 through
                // File.length.
                current.size += actualpath.length()
                isRoot = false
            }

            // Attach this file to the leaf node
            current.files.add(actualpath)
        }
        var map = HashMap<String,String>()
        rootMap.forEach { (key, node) ->
            val c = node.size
            val rangeMB = 1024L * 1024 // 1 MB
            val rangeGB = 1024 * rangeMB // 1 GB
            val mbRanges    = listOf(10, 25, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900)  // in MB
            val gbRanges    = listOf(1.0, 1.50, 2.0)                        // in GB
            val context=context
            val validgroup = run {
                // Folders totalling 10 MB or less are checked first, so every later branch can
                // assume c is above 10 MB.
                if (c <= mbRanges[0].toLong() * rangeMB) return@run context.resources.getString(R.string.range_ten_MB_or_less)

                // If > 2 GB
                val c8Gb = gbRanges[gbRanges.size - 1] * rangeGB
                if (c > c8Gb){
                    return@run context.resources.getString(R.string.range_more_than_two_GB)
                }


                if (c <= rangeGB) {
                    // MB branch
                    for ((i, upperMb) in mbRanges.withIndex()) {
                        // Index 0 can never match here because c is already above 10 MB, so i - 1
                        // is at least 0. For example, c = 30 MB fails 10 and 25 and matches 50 at
                        // i = 2, giving "26MB - 50MB".
                        if (c <= upperMb * rangeMB) {
                            val lower = mbRanges[i - 1] + 1
                            val upper = upperMb
                            return@run "${lower}MB - ${upper}MB"
                        }
                    }
                    // Reached when c is above 900 MB but at most 1 GB.
                    return@run context.resources.getString(R.string.range_901_MB_to_1_GB)

                } else {
                    // GB branch
                    for ((i, upperGb) in gbRanges.withIndex()) {
                        // c is above 1 GB in this branch, so 1.0 never matches and i is at least
                        // 1. For example, c = 1.2 GB matches 1.5 at i = 1, giving "1.01GB -
                        // 1.5GB".
                        if (c <= upperGb * rangeGB) {
                            val logbase = gbRanges[i - 1] + .01
                            return@run "${logbase}GB - ${upperGb}GB"
                        }
                    }
                    return@run context.resources.getString(R.string.range_undefinted)
                }
            }

            // One entry is stored per top-level folder, overwriting nothing, because rootMap keys
            // are unique.
            map[key] = validgroup
            log.debug(TAG, "$key : ${node.size} range : $validgroup")
        }
        return map

    }

    companion object {
        private const val TAG = "b"
        private const val PATHS_TO_SCAN_PHOTOS = "photosSources"
        private const val PATHS_TO_SCAN_VIDEOS = "videosSources"
    }
}
