package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.Asset
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.model.config.SemVersion
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.random.ArrayRandomPicker
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.random.Seedable
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/*
 * A text design lays out a text into its description. For this. It separates a text into its words
 * that the description can be rendered later with all needed style information
 */
abstract class TextDesign : Asset {
  private var stateHandler: StateHandler? = null
  protected var fontIdentifiers: List<String> = listOf()
  protected var lineWidth: Float = 0f

  /**
   * First access resolves the fonts through assetConfig, which needs a bound StateHandler. Reading
   * fonts before bindStateHandler throws.
   */
  private val lazyFonts: Array<FontConfig> by lazy {
    Array(fontIdentifiers.size) {
      assetConfig.requireAsset(FontConfig::class.java, fontIdentifiers[it])
    }
  }

  protected val fonts: Array<FontConfig>
    get() = lazyFonts

  /**
   * Every random source must be registered here, or setSeed will not reach it and layouts stop
   * being repeatable.
   */
  protected val randomizers = HashSet<Seedable>()

  val pseudoFontRandom = ArrayRandomPicker { fonts }
  private val lineCountRandom = ParkMillerRandom(0)
  private val wordRandom = ParkMillerRandom(0)

  protected val margin = MultiRect.obtainPermanentSized(0f, 0f)

  constructor(identifier: String, fontIdentifiers: List<String>) : super(identifier) {
    this.fontIdentifiers = fontIdentifiers
  }

  init {
    randomizers.add(pseudoFontRandom)
    randomizers.add(lineCountRandom)
    randomizers.add(wordRandom)
  }

  /*
     Sets the seed for all ressources which behave random.
   */
  fun setSeed(seed: Long) {
    for (seedable in randomizers) {
      seedable.setSeed(seed)
    }
  }

  /* This bind the state handler to the TextDesign. Needs to be call before we call the [layoutText] to process*/
  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }

  /**
   * Defines which already loaded font will be used to render the line(row) number [lineIndex].
   */
  protected open fun pickFont(lineIndex: Int, words: Words): FontConfig {
    return pseudoFontRandom.pick()
  }

  protected open fun maxLineCount(words: Words) = words.size

  /**
   * Aims for roughly square text, so 9 words give 3 lines and 10 words give 4.
   */
  protected open fun targetLineCount(words: Words): Int {
    val wordCount = words.size

    return ceil(sqrt(wordCount.toDouble())).toInt()
  }

  protected open fun finalizeLines(list: ArrayList<Words>): ArrayList<Words> {
    return list
  }

  /*
     Normalize the text to an unique string only with spaces
   */
  protected open fun normalizeText(inputText: String): String {
    return inputText
        .replace('\n', ' ')
        .replace('\t', ' ')
  }

  /**
   * Will parse the text into lines and lines into their words.
   * This layout text and will return the structure of [TextDesignLayout].
   */
  open fun layoutText(
    inputText: String
  ): TextDesignLayout {
    val text = normalizeText(inputText)
    val words = Words().also { it.splitIntoWords(text) }

    // Calculate an estimated line count
    val targetLineCount = targetLineCount(words)
        // Get the new calculated line count by a small random value
        .let {
          // With 4 or more words the count may grow by up to 40%, at least one step. For example,
          // a target of 3 gives a step of 1, so 3 or 4 lines.
          if (words.size >= 4) {
            // Will increase the target line count by between 0 and 40% of it self
            val maxLineStep = max(it * 0.4f, 1f).toInt()
            it + lineCountRandom.nextInRange(0..maxLineStep)
          } else {
            it
          }
        }
    // Will reduce the targeted line count to an optimal number
    val lastLineCount = min(targetLineCount, maxLineCount(words))

    val wordCount = words.size
    // Zero words give zero lines and pass. This guards overrides of maxLineCount that return 0.
    if (lastLineCount == 0 && wordCount > 0) {
      throw IllegalArgumentException("zero lines by more then zero words")
    }

    // Calculate how many word each line will have
    // Ignore 0 length lines
    val lineCount = IntArray(lastLineCount) { 1 }
    for (i in lastLineCount until wordCount) {
      lineCount[wordRandom.nextInt(lastLineCount)] += 1
    }

    // Convert lines count to an array list of line words
    var wordOffset = 0
    val lines = ArrayList<Words>()
    for (i in 0 until lastLineCount) {
      val lineWords = lineCount[i]
      val subList = words.subList(wordOffset, min(wordOffset + lineWords, words.size))
      lines.add(Words(subList))
      wordOffset += lineWords
    }

    // Find lines with less than 3 letters
    // and join them with their bigger neighbours
    do {
      val wordIndexWithToFewWords = lines.indexOfFirst { it.countNumberOfCharacters() < 3 }
      if (wordIndexWithToFewWords > -1) {
        val prev = lines.getOrNull(wordIndexWithToFewWords - 1)
        val after = lines.getOrNull(wordIndexWithToFewWords + 1)
        val prevCount = prev?.countNumberOfCharacters() ?: Int.MAX_VALUE
        val afterCount = after?.countNumberOfCharacters() ?: Int.MAX_VALUE

        if (prevCount < afterCount) {
          prev?.addAll(lines.removeAt(wordIndexWithToFewWords))
        } else {
          // With a single line both neighbors are null. The safe call skips removeAt, so the line
          // is kept and the loop ends.
          after?.addAll(0, lines.removeAt(wordIndexWithToFewWords))
        }
      }
    } while (wordIndexWithToFewWords > -1 && lines.size > 1)

    // Finalise lines with last change
    val finalizeLines = finalizeLines(lines)

    // Scale lines to fit in a width
    val lineWidth = 1000f - margin.left * 1000f - 1000f * margin.right
    val rows = createLines(finalizeLines, lineWidth)

    // Create background as the last part of the layout
    return TextDesignLayout(text, finalizeLines, margin, this.lineWidth, rows, createBackground())
  }

  /**
   * The SDK version whose layout a legacy design keeps, so stored designs render as they were made;
   * null for the current designs.
   */
  open fun getLegacyVersion(): SemVersion? {
    return null
  }

  // Create a background render abl.
  protected open fun createBackground(): BackgroundRenderer? {
    return null
  }

  protected open fun createRow(
    words: Words,
    lineIndex: Int,
    width: Float,
    baseAttributes: TextDesignAttributes
  ): BaseTextRow {
    return SingleLineTextRow(words, width, baseAttributes)
  }

  protected open fun createLines(lines: ArrayList<Words>, width: Float): ArrayList<BaseTextRow> {
    return ArrayList<BaseTextRow>(lines.size).apply {
      for (lineIndex in lines.indices) {

        val font = pickFont(lineIndex, lines[lineIndex])
        val baseAttributes = TextDesignAttributes(font)

        val row = createRow(lines[lineIndex], lineIndex, width, baseAttributes)
        // Each row's elements are updated before it is stored, so the layout holds finished rows.
        row.updateElements()

        add(row)
      }
    }
  }

  /**
   * Get the [StateHandler] to give better access to its shared state. **Important** if its called
   * to early there is no [StateHandler] attached and it will throw an RuntimeException!
   */
  protected fun getStateHandler(): StateHandler {
    return stateHandler
        ?: throw RuntimeException("You have to call bindStateHandler before you can render the layout")
  }

  final override fun getConfigType(): Class<out Asset> {
    return TextDesign::class.java
  }

  // This getter can not be called from the init{} of this class
  protected val assetConfig by lazy(LazyThreadSafetyMode.NONE) {
    this.getStateHandler().getStateModel(AssetConfig::class.java)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // The parcel constructor reads the font list back in the same order, right after the base
    // fields.
    dest.writeStringList(fontIdentifiers)
  }

  @Suppress("unused")
  constructor(parcel: Parcel) : super(parcel) {
    fontIdentifiers = parcel.createStringArrayList()!!
  }
}
