package ly.img.android.pesdk.backend.text_design.type

import java.util.Locale

/**
 * The words of a text, in order, as the text designs lay them out in rows.
 */
class Words : ArrayList<String> {
    constructor() : super()

    constructor(words: List<String>) : super(words)

    /**
     * Replaces the content with the words of the text: the pieces between whitespace, empty ones
     * left out.
     */
    fun splitIntoWords(text: String) {
        clear()
        for (word in text.split(WHITESPACE)) {
            if (word.isNotEmpty()) {
                add(word)
            }
        }
    }

    /**
     * The words in [count] groups, each joined by a space, in order; the words are spread as
     * evenly as they go, earlier groups taking one more. With fewer words than groups the last
     * groups are empty. Example: 5 words in 3 groups give 2, 2 and 1 words.
     */
    fun joined(count: Int): Array<String> {
        if (count <= 0) return arrayOf()
        val base = size / count
        val extra = size % count
        var offset = 0
        return Array(count) { group ->
            val groupSize = base + if (group < extra) 1 else 0
            val text = subList(offset, offset + groupSize).joinToString(" ")
            offset += groupSize
            text
        }
    }

    /** A copy with every word in lower case. */
    fun copyInLowerCase(): Words = Words(map { it.lowercase(Locale.getDefault()) })

    /** The number of characters of all words, spaces left out. */
    fun countNumberOfCharacters(): Int = sumOf { it.length }

    private companion object {
        val WHITESPACE = Regex("\\s+")
    }
}
