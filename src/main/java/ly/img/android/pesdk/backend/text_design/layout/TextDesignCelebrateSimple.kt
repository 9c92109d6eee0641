/*
 * Builds a celebration text design that puts one randomly chosen image above the word rows and
 * turns some short rows into masked rows. The image picker and a seeded chance are registered in
 * randomizers at init. addFormRows adds the image row in front of the parent's rows, and createRow
 * chooses for each row between a masked row and the parent's row.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.random.ListRandomPicker
import ly.img.android.pesdk.backend.random.SeededRandomChance
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.image.ImageRow
import ly.img.android.pesdk.backend.text_design.type.Words

class TextDesignCelebrateSimple : CelebrateBlocks {

  protected val booleanRandom: SeededRandomChance
  var imageSources: List<ImageSource> =
      listOf(ImageRow.CELEBRATE_03, ImageRow.CELEBRATE_04, ImageRow.CELEBRATE_05)
  protected val imageSourceRandom = ListRandomPicker { imageSources }

  init {
    margin.set(0f, 0f, 0f, 0f)

    randomizers.add(imageSourceRandom)

    booleanRandom = SeededRandomChance(2, 1)
    randomizers.add(booleanRandom)
  }

  override fun addFormRows(lines: ArrayList<BaseTextRow>, imageMaxWidth: Float)
      : ArrayList<BaseTextRow> {
    val imageSource = imageSourceRandom.pick()
    // The image is as wide as the row limit and half as tall, so a width of 400 gives a height of
    // 200.
    val imageRows = ImageRow(imageMaxWidth, imageMaxWidth * 0.5f, imageSource, true).apply {
      updateElements()
    }

    val allWordsAndImage = super.addFormRows(lines, imageMaxWidth)
    // Index 0 puts the image row above every text row.
    allWordsAndImage.add(0, imageRows)
    return allWordsAndImage
  }

  override fun createRow(words: Words,
                         index: Int,
                         maxWidth: Float,
                         baseBlocks: TextDesignAttributes): BaseTextRow {
    val numberOfChars = words.countNumberOfCharacters()
    // Rows under 4 characters switch the passed attributes to the rasa font before either branch
    // builds the row.
    if (numberOfChars < 4) {
      baseBlocks.font = assetConfig.requireAsset(FontConfig::class.java, "imgly_font_rasa_regular")
    }
    // This is drawn on each call, even when the length test below fails, so every row consumes one
    // value from the seeded sequence.
    val randomBooleanNoYellow = booleanRandom.nextBoolean()
    // Only rows under 13 characters can be masked, so 12 qualifies and 13 does not. The row is
    // masked only while isMasked is false and the drawn boolean is true.
    return if (numberOfChars < 13 && !isMasked && randomBooleanNoYellow) {
      createRow(words, TextDesignBlocks.TextMaskType.masked, maxWidth, baseBlocks)
    } else super.createRow(words, index, maxWidth, baseBlocks)
  }

  constructor() : super(
      "imgly_text_design_celebrate_simple",
      fontNames,
      CelebrateBlocks.celebrateBanderoles) {

  }

  constructor(parcel: Parcel) : super(parcel)

  companion object {

    private val fontNames = listOf(
        "imgly_font_allison_regular",
        "imgly_font_rasa_regular")


    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignCelebrateSimple> = object : Parcelable.Creator<TextDesignCelebrateSimple> {
      override fun createFromParcel(source: Parcel): TextDesignCelebrateSimple {
        return TextDesignCelebrateSimple(source)
      }

      override fun newArray(size: Int): Array<TextDesignCelebrateSimple?> {
        return arrayOfNulls(size)
      }
    }
  }
}
