package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The trim of a video: start and end time in nanoseconds, each left out when not set.
 */
class PESDKFileTrimOperation : PESDKFileOperation() {
    @Required
    override var type: String = "trim"

    @Required
    var options: Options = Options()

    class Options : PESDKFileOperation.Options {
        var startTime: Number? = null
        var endTime: Number? = null

        override fun toString(): String = "Options(startTime=$startTime, endTime=$endTime)"
    }

    override fun toString(): String = "PESDKFileTrimOperation(type='$type', options=$options)"
}
