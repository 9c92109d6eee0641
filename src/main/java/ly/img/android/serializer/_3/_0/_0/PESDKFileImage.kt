package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The edited image: its size in pixels and its MIME type ("video" for a video).
 */
class PESDKFileImage {
    @Required
    var width: Int = 0

    @Required
    var height: Int = 0

    @Required
    var type: String = ""

    override fun toString(): String = "PESDKFileImage(width=$width, height=$height, type='$type')"
}
