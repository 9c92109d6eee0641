/*
 * A document entry that reports file type DOCUMENT and data class type 4, and derives an
 * alphabetic section index from its title.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor
import java.util.Locale

open class DocumentDescriptionItem : DescriptionItem() {

    private var mSectionIndex: String? = ""

    override fun acceptVisitor(visitor: DescriptionVisitor) {
        visitor.visitDocument(this)
    }

    override val dataClassType: Long
        get() = 4L

    override fun getFileType(): String = "DOCUMENT"

    override fun getDisplayedTitle(): String? = title

    /**
     * A null or empty title keeps the previous section index. Otherwise the first character is
     * uppercased in the default locale, so "report" gives "R".
     */
    override fun setTitle(title: String?) {
        super.setTitle(title)
        if (!title.isNullOrEmpty()) {
            //First character regardless of locale
            val firstCharacter = title.substring(0, 1)
            mSectionIndex = firstCharacter.uppercase(java.util.Locale.getDefault())
        }
    }

    /**
     * A null index set through setSectionIndex reads back as an empty string.
     */
    open val sectionTile: String
        get() = mSectionIndex ?: ""

    open fun setSectionIndex(sectionIndex: String?) {
        mSectionIndex = sectionIndex
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
