/*
 * Describes who wrote the file and when. Platform, version string and creation date are all
 * nullable and start as null, and each Platform constant prints as its lowercase value, e.g. IOS
 * as "ios".
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonDate

/**
 * Where and when the file was written.
 */
class PESDKFileMeta {
    enum class Platform(val value: String) {
        ANDROID("android"),
        IOS("ios"),
        HTML5("html5");

        override fun toString() = value
    }

    var platform: Platform? = null
    var version: String? = null
    var createdAt: IMGLYJsonDate? = null

    override fun toString(): String = "PESDKFileMeta(platform=$platform, version=$version, createdAt=$createdAt)"
}
