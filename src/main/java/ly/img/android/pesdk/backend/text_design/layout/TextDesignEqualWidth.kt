/*
 * Builds a text design that lays out each row as a single uppercased line over a randomly picked
 * background preset. layoutText clears a per-layout flag before it delegates. pickFont then lets
 * the petit formal script font appear only once per layout and returns bungee inline for later
 * picks. createRow gives rows in that script a lowercase copy of their words.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable


import java.util.Locale

import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.random.ArrayRandomPicker
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignEqualWidthBackground
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignEqualWidth : TextDesign {

  protected val backgroundRandom = ArrayRandomPicker { TextDesignEqualWidthBackground.presets }
  /**
   * This is true once the petit formal script font has been returned in the current layout, and
   * layoutText resets it.
   */
  private var petitScriptUsed: Boolean = false

  init {
    lineWidth = .025f
    margin.bottom = .1f
    margin.top = .1f
    margin.right = .1f
    margin.left = .1f

    randomizers.add(backgroundRandom)
  }


  final override fun normalizeText(inputText: String): String {
    // The device's default locale drives the case mapping, so uppercased letters can differ
    // between locales.
    return super.normalizeText(inputText).uppercase(Locale.getDefault())
  }

  final override fun layoutText(text: String): TextDesignLayout {
    // The flag must be cleared before the parent lays out the text, or a script pick from the
    // previous layout would block the script in this one.
    petitScriptUsed = false
    return super.layoutText(text)
  }

  final override fun pickFont(wordLength: Int, existingFontConfig: Words): FontConfig {
    val pickFont = super.pickFont(wordLength, existingFontConfig)
    // On the first petit script pick, the font is returned and the flag is set. A second pick in
    // the same layout returns bungee inline instead.
    return if (pickFont.id == "imgly_font_petit_formal_script") {
      if (petitScriptUsed) {
        assetConfig.requireAsset(FontConfig::class.java, "imgly_font_bungee_inline")
      } else {
        petitScriptUsed = true
        pickFont
      }
    } else pickFont
  }

  override fun createBackground(): BackgroundRenderer? {
    return backgroundRandom.pick()
  }

  final override fun createRow(words: Words,
                               index: Int,
                               maxWidth: Float,
                               baseBlocks: TextDesignAttributes): BaseTextRow {

    // Script rows get lowercase words, and rows in any other font keep the words as passed.
    val textWords = if (baseBlocks.font.id == "imgly_font_petit_formal_script") {
      words.copyInLowerCase()
    } else words
    return SingleLineTextRow(textWords, maxWidth, baseBlocks)
  }

  constructor() : this("imgly_text_design_equal_width", defaultFonts)

  /**
   * Lets subclasses supply their own design id and font list while keeping this layout behaviour.
   */
  constructor(type: String, fonts: List<String>) : super(type, fonts)

  /**
   * Needed for Parcelable
   */
  constructor(parcel: Parcel) : super(parcel)

  companion object {
    // Needed for Parcelable
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignEqualWidth> = object : Parcelable.Creator<TextDesignEqualWidth> {
      override fun createFromParcel(source: Parcel): TextDesignEqualWidth {
        return TextDesignEqualWidth(source)
      }

      override fun newArray(size: Int): Array<TextDesignEqualWidth?> {
        return arrayOfNulls(size)
      }
    }


    private val defaultFonts = listOf(
        "imgly_font_ultra",
        "imgly_font_bungee_inline",
        "imgly_font_petit_formal_script")
  }
}
