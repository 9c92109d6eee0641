package ly.img.android.serializer._3._0._0

/**
 * A painted path: its points and its brush.
 */
class PESDKFilePath {
    var points: Array<PESDKFileVector?> = emptyArray()
    var brush: PESDKFileBrushFace = PESDKFileBrushFace()

    override fun toString(): String = "PESDKFilePath(points=${points.contentToString()}, brush=$brush)"
}
