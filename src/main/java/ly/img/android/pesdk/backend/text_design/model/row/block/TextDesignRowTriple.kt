/*
 * Lays out a row as three text boxes: two boxes stacked in a column next to one larger box, with
 * each box keeping the aspect ratio of its text measured at size 1000. createElements first gives
 * the two stacked boxes a shared width, with heights that add up to 950. It then fits that column
 * and the third box side by side across 98% of the row width at one shared height, and scales the
 * column to match. Finally it places the rectangles according to orientation, sets size.height as
 * a side effect, and returns one auto-sized element per box.
 */
package ly.img.android.pesdk.backend.text_design.model.row.block

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * Generate a text row with 3 boxes which have text.
 *
 */
class TextDesignRowTriple constructor(
    words: Words,
    width: Float,
    textConfig: TextDesignAttributes,
    private var orientation: Orientation
) : BaseTextRow(words, width, textConfig) {

    /**
     * With right, the single box sits at x = 0 holding joinedWords[0] and the column is to its
     * right. With left, the column sits at x = 0 and the single box, holding joinedWords[2], is to
     * its right.
     */
    enum class Orientation {
        right, left
    }

    override fun createElements(): ArrayList<TextDesignElement> {
        val words = this.words

        // No words means no elements, and size is left unchanged.
        if (words.size <= 0) return ArrayList()

        // rowWords[0] and rowWords[1] fill the stacked boxes and rowWords[2] fills the single box.
        val joinedWords = words.joined(3)
        val rowWords = when (orientation) {
            Orientation.right -> {
                arrayOf(
                    joinedWords[1],
                    joinedWords[2],
                    joinedWords[0]
                )
            }
            Orientation.left -> {
                arrayOf(
                    joinedWords[0],
                    joinedWords[1],
                    joinedWords[2]
                )
            }
        }

        val defaultFont = DrawableFont(attributes.font)
        // Measuring at font size 1000 means only the width-to-height ratios matter.
        val blockChunks = Array(rowWords.size) { i -> defaultFont.measure(rowWords[i], 1000f) }

        val proportions = floatArrayOf(0f, 0f, 0f, 0f)

        run {

            val firstWidth = blockChunks[0].width()
            val firstHeight = blockChunks[0].height()

            val secondWidth = blockChunks[1].width()
            val secondHeight = blockChunks[1].height()

            // Example with texts measuring 400x100 and 200x100: totalArea = 60000, xValue =
            // 1266.67, yValue = 316.67 and 950 - yValue = 633.33. Both boxes are 1266.67 wide and
            // keep their ratios of 4 and 2.
            val totalArea = firstWidth * secondHeight + firstHeight * secondWidth
            val xValue = firstWidth * secondWidth * 950 / totalArea
            val yValue = firstHeight * secondWidth * 950 / totalArea

            proportions[0] = xValue
            proportions[1] = yValue

            proportions[2] = xValue
            // The second box keeps its aspect ratio at width xValue because totalArea minus
            // firstHeight*secondWidth equals firstWidth*secondHeight.
            proportions[3] = 950 - yValue
        }

        val proportionsRight = floatArrayOf(0f, 0f, 0f, 0f)

        run {

            val firstWidth = blockChunks[2].width()
            val firstHeight = blockChunks[2].height()

            val secondWidth = proportions[0]
            // The column is treated as a box xValue wide and 1000 tall.
            val secondHeight = 1000f

            val totalArea = firstWidth * secondHeight + firstHeight * secondWidth
            // The same fit, but side by side: both get height yValue, and the widths add up to 98%
            // of the row width, leaving 2% as the gap. Example with row width 1000, a 300x100
            // third text and a 1266.67-wide column: totalArea ≈ 426667, xValue ≈ 290.9, yValue ≈
            // 229.7, and the third box width ≈ 689.1.
            val xValue = firstHeight * secondWidth * (size.width - size.width * 0.02f) / totalArea
            val yValue = firstHeight * secondHeight * (size.width - size.width * 0.02f) / totalArea

            proportionsRight[0] = xValue
            proportionsRight[1] = yValue

            proportionsRight[2] = (size.width - size.width * 0.02f) - xValue
            proportionsRight[3] = yValue

        }

        // Scale the two stacked boxes so that their width matches proportionsRight[0]
        val scale = proportionsRight[0] / proportions[0]
        // After scaling, the stacked heights add up to 0.95 * proportionsRight[1]. With the 5% gap
        // between them, the column ends exactly at the third box's height.
        for (i in 0..3) {
            proportions[i] *= scale
        }

        val blocks = when (orientation) {
            Orientation.right -> {
                val blocks =
                    arrayOf(
                        MultiRect.obtain().apply {
                            top = 0f
                            // The column starts after the single box plus the 2% gap.
                            left = proportionsRight[2] + 0f + size.width * 0.02f

                            right = left + proportions[0]
                            bottom = top + proportions[1]
                        }, MultiRect.obtain().apply {
                            // The gap between the stacked boxes is 5% of the shared height.
                            top = proportions[1] + proportionsRight[1] * 0.05f
                            left = proportionsRight[2] + 0f + size.width * 0.02f

                            right = left + proportions[2]
                            bottom = top + proportions[3]
                        }, MultiRect.obtain().apply {
                            top = 0f
                            left = 0f

                            right = left + proportionsRight[2]
                            bottom = top + proportionsRight[3]
                        }
                    )

                // The row height is the shared box height plus 5% of it.
                size.height = proportionsRight[1] + proportionsRight[1] * 0.05f

                blocks
            }
            Orientation.left -> {
                val blocks =
                    arrayOf(
                        MultiRect.obtain().apply {
                            top = 0f
                            left = 0f

                            right = left + proportions[0]
                            bottom = top + proportions[1]
                        }, MultiRect.obtain().apply {
                            top = proportions[1] + proportionsRight[1] * 0.05f
                            left = 0f

                            right = left + proportions[2]
                            bottom = top + proportions[3]
                        }, MultiRect.obtain().apply {
                            top = 0f
                            // The single box starts after the column width plus the 2% gap.
                            left = proportionsRight[0] + 0f + size.width * 0.02f

                            right = left + proportionsRight[2]
                            bottom = top + proportionsRight[3]
                        }
                    )

                size.height = proportionsRight[1] + proportionsRight[1] * 0.05f

                blocks
            }
        }

        // Pairs rowWords[i] with blocks[i]. Each element uses the row's font and is flagged
        // needsAutosizing.
        return ArrayList(blocks.mapIndexed { i, it ->
            TextDesignElement(text = rowWords[i], _frame = it, _font = attributes.font, needsAutosizing = true)
        })
    }
}
