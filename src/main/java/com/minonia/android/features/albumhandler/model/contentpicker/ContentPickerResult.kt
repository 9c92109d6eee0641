/*
 * Holds the group query type and file paths picked by a content picker, with equality and hashing
 * written out over both fields.
 */
package com.minonia.android.features.albumhandler.model.contentpicker

class ContentPickerResult(
    val groupQueryType: String,
    val filePaths: Set<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPickerResult) return false
        if (groupQueryType != other.groupQueryType) return false
        // Set equality ignores order, so the same paths in another order still count as equal.
        if (filePaths != other.filePaths) return false
        return true
    }

    override fun hashCode(): Int {
        var result = groupQueryType.hashCode()
        result = 31 * result + filePaths.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentPickerResult(groupQueryType=$groupQueryType, filePaths=$filePaths)"
    }
}
