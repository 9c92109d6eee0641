package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The crop: its corners relative to the image, its fixed aspect (if any) and its extra rotation
 * in radians.
 */
class PESDKFileTransformOperation : PESDKFileOperation() {
    @Required
    override var type: String = "transform"

    @Required
    var options: Options = Options()

    class Options : PESDKFileOperation.Options {
        var start: PESDKFileVector = PESDKFileVector(0.0, 0.0)
        var end: PESDKFileVector = PESDKFileVector(1.0, 1.0)
        var dimensions: PESDKFileDimensions? = null
        var rotation: Double = 0.0

        override fun toString(): String = "Options(start=$start, end=$end, dimensions=$dimensions, rotation=$rotation)"
    }

    override fun toString(): String = "PESDKFileTransformOperation(type='$type', options=$options)"
}
