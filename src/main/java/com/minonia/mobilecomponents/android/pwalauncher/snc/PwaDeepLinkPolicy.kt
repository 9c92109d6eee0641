/*
 * Routes deep-link URIs whose path starts with "pwa" (case-insensitive) to one of the
 * PwaDeepLinkManager open methods, and reports every other URI as not handled. The manager
 * supplies the path string. A case-insensitive prefix check then picks a feature, and the two
 * string-split helpers cut that path into the identifier and parameter of a PwaDeepLinkModel.
 * Shared storage first asks the manager for eligibility and falls back to home. Genius can take
 * its query from the options map instead of the path.
 */
package com.minonia.mobilecomponents.android.pwalauncher.snc

import android.net.Uri

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel

/**
 * This class extracts PWA deep link URL parts and propagates that information to the [PwaDeepLinkManager]
 */
internal class PwaDeepLinkPolicy(
    private val log: Logger2,
    private val pwaDeepLinkManager: PwaDeepLinkManager,
) : DeepLinkInterceptor {

    private val tag = PwaDeepLinkPolicy::class.java.simpleName

    /**
     * Returns the part of [url] after "[featureName]/", or null if it is not present exactly once.
     */
    fun extractPathSegment(featureName: String, url: String): String? {
        // Example: url "pwa/genius/abc?x=1" with featureName "pwa/genius" splits into ["",
        // "abc?x=1"], so the result is "abc?x=1", query included; no match gives one part and two
        // matches give three, both null.
        val strings = url.split("$featureName/", ignoreCase = true)
        return if (strings.size == 2) {
            strings[1]
        } else {
            null
        }
    }

    /**
     * Returns the part of [url] after "[featureName]?", or null if it is not present exactly once.
     */
    fun extractQueryString(featureName: String, url: String): String? {
        // Example: "pwa/utility?tab=2" gives "tab=2", but "pwa/utility/a?tab=2" has no
        // "pwa/utility?" and gives null.
        val strings = url.split("$featureName?", ignoreCase = true)
        return if (strings.size == 2) {
            strings[1]
        } else {
            null
        }
    }

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        val path = pwaDeepLinkManager.extractPath(url)
        log.d(tag, "process($path, $options) for pwa")

        return if (path.startsWith("pwa", true)) {
            // These are prefix matches, so "pwa/geniusX" also selects genius; the utility path is
            // mapped to the "manage-account" feature.
            val featurePath = when {
                path.startsWith("pwa/genius", true) -> "genius"
                path.startsWith("pwa/shared-storage", true) -> "shared-storage"
                path.startsWith("pwa/utility", true) -> "manage-account"
                else -> null
            }
            when (featurePath) {
                "manage-account" -> {
                    log.d(tag, "start manage account  url: $path")
                    val pwaDeepLinkModel = PwaDeepLinkModel(
                        feature = "manage-account",
                        identifier = extractPathSegment("pwa/utility", path),
                        parameter = extractQueryString("pwa/utility", path),
                    )
                    pwaDeepLinkManager.openManageAccount(path, pwaDeepLinkModel)
                    return true
                }

                "shared-storage" -> {
                    log.d(tag, "startSharedStorage url: $path")
                    // Whichever branch the callback takes, this case returns true, so the caller's
                    // result does not depend on eligibility.
                    pwaDeepLinkManager.checkEligibility { isUserEligible, throwable ->
                        if (isUserEligible) {
                            val pwaDeepLinkModel = PwaDeepLinkModel(
                                feature = "shared-storage",
                                identifier = extractPathSegment("pwa/shared-storage", path),
                                parameter = extractQueryString("pwa/shared-storage", path),
                            )
                            pwaDeepLinkManager.openSharedStorage(path, pwaDeepLinkModel)
                        } else {
                            // Not eligible: the throwable passed with the result is logged, and
                            // home is opened with the same path.
                            log.e(
                                tag,
                                "processSharedStorageFeature isUserEligible false",
                                throwable,
                            )
                            // open home
                            pwaDeepLinkManager.openHome(path)
                        }
                    }
                    return true
                }

                "genius" -> {
                    log.d(tag, "startGenius url: $path")
                    // A null or empty genius_style falls back to the query string cut from the
                    // path.
                    val geniusStyle = options["genius_style"]?.toString()
                    // with a genius style the query is built from the options, else taken from the path
                    val queryParams: String? = if (!geniusStyle.isNullOrEmpty()) {
                        "content_token=${options["content_token"]}&repository=${options["repository"]}&genius_style=${options["genius_style"]}".let {
                            "$it"
                        }
                    } else {
                        extractQueryString("pwa/genius", path)
                    }
                    pwaDeepLinkManager.openGenius(
                        path,
                        PwaDeepLinkModel(
                            "genius",
                            extractPathSegment("pwa/genius", path),
                            queryParams,
                        ),
                    )
                    return true
                }

                else -> {
                    // A pwa path with no known feature still counts as handled and opens home.
                    log.d(tag, "startHome process() false for $path")
                    pwaDeepLinkManager.openHome(path)
                    return true
                }
            }
        } else {
            // Paths not starting with "pwa" are left untouched, with no manager call.
            false
        }
    }
}
