/*
 * Fills the list with the string offsets that end each user-perceived character, starting from the
 * platform's character boundaries. It drops any boundary that would split an emoji sequence. A
 * boundary is skipped when the char on either side is code 8205, or when a skin-tone modifier or
 * tag character begins there. For non-empty text, the end offset is always kept. One shared
 * iterator is reset by setText on every call.
 */
package ly.img.android.pesdk.backend.text

import java.text.BreakIterator

// Regional indicator symbols
private val flags = 127462..127487
private val skinToneModifiers = 127995..127999

// Tags symbols
private val tagCharacters = 917536..917631

private val characterBreakIterator = BreakIterator.getCharacterInstance()

fun findGraphemeBreaks(
  text: String,
  breaks: ArrayList<Int>
) {
  characterBreakIterator.apply {
    this.setText(text)
    breaks.clear()

    while (true) {
      val currentIndex = characterBreakIterator.next()

      if (currentIndex == BreakIterator.DONE) {
        break
      }

      // Hack: Add even the last character
      if (currentIndex == text.length) {
        // Added before the later checks, because reading text[currentIndex] would be out of range
        // here.
        breaks.add(currentIndex)
        continue
      }

      val charBefore = text[currentIndex - 1]
      if (charBefore == 8205.toChar()) {
        continue
      }

      val char = text.getOrNull(currentIndex)
      if (char == 8205.toChar()) {
        continue
      }

      // Check for skin tones
      val isSkinTone = Character.codePointAt(text, currentIndex) in skinToneModifiers
      if (isSkinTone) {
        continue
      }

      // Check for tag symbols
      val isTag = Character.codePointAt(text, currentIndex) in tagCharacters
      if (isTag) {
        continue
      }

      breaks.add(currentIndex)
    }
  }
}
