@file:JvmName("PwaFileKt")

package com.minonia.mobilecomponents.android.pwalauncher.model

/**
 * Convert [List]<[PwaFile]> to [List]<[Pair]<repository, contentToken>>
 * if both [PwaFile.repository], [PwaFile.contentToken] are specified.
 */
fun List<PwaFile>.toRepositoryContentTokenPair(): List<Pair<String, String>> {
    // Drops any file lacking a repository or content token, so the result may be shorter than the
    // input or empty.
    return this.mapNotNull { pwaFile ->
        if (pwaFile.repository != null && pwaFile.contentToken != null) {
            Pair(pwaFile.repository, pwaFile.contentToken)
        } else {
            null
        }
    }
}
