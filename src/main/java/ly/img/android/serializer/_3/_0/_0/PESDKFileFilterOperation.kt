/*
 * The filter operation: its required type defaults to "filter", and its options hold the filter's
 * identifier and intensity.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The filter: its asset id and intensity.
 */
class PESDKFileFilterOperation : PESDKFileOperation() {
    @Required
    override var type: String = "filter"

    @Required
    var options: Options = Options()

    class Options : PESDKFileOperation.Options {
        var identifier: String = ""
        // A Number, so integer and floating values may both be stored; it stays 1.0 unless set.
        var intensity: Number = 1.0

        override fun toString(): String = "Options(identifier='$identifier', intensity=$intensity)"
    }

    override fun toString(): String = "PESDKFileFilterOperation(type='$type', options=$options)"
}
