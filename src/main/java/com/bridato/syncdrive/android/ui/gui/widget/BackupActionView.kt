/*
 * Inflates one of two backup action layouts, chosen by a boolean styled attribute, and exposes its
 * child views through getters so callers fill in text, icon and checkbox. The constructor injects
 * the font loader, then picks the layout, finds each child by id, sets the checkbox font and adds
 * the layout as the only child. The gallery layout skips the end text lookup.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.ResourceIdLists
import com.minonia.android.di.ViewMembersInjector
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import javax.inject.Inject

open class BackupActionView : FrameLayout {
    @JvmField
    @Inject
    var fontLoader: TypefaceLoader? = null

    private var rootLayout: LinearLayout? = null
    private var itemsText: TextView? = null
    private var endText: TextView? = null
    private var sizeText: TextView? = null
    private var typeIcon: ImageView? = null
    private var infoText: TextView? = null
    private var messageInfo: TextView? = null
    private var autoCheck: CheckBox? = null
    /**
     * Each view field stays null if the chosen layout has no view with that id.
     */
    private var separatorLine: View? = null

    @SuppressLint("InflateParams")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as ViewMembersInjector).injectBackupActionView(this)
        val li = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        var fromGallery = false
        // Only index 0 of ResourceIdLists.toolbarAttrs is read; without the attribute the default
        // layout is used.
        val a: TypedArray = context.obtainStyledAttributes(attrs, ResourceIdLists.toolbarAttrs, 0, 0)

        try {
            fromGallery = a.getBoolean(0, false)
        } finally {
            // Recycling in finally returns the TypedArray even if the read throws.
            a.recycle()
        }
        if (fromGallery) {
            // Inflated with no parent, so the root's own layout attributes are dropped and addView
            // applies FrameLayout defaults.
            rootLayout = li.inflate(R.layout.backup_action_view_gallery, null) as LinearLayout
        } else {
            rootLayout = li.inflate(R.layout.backup_action_view, null) as LinearLayout
            // Set only for the default layout; with the gallery layout getEndText returns null.
            endText = rootLayout!!.findViewById<View>(R.id.items_to_backup_end_text) as TextView?
        }

        itemsText = rootLayout!!.findViewById<View>(R.id.items_to_backup) as TextView?
        sizeText = rootLayout!!.findViewById<View>(R.id.items_size) as TextView?
        messageInfo = rootLayout!!.findViewById<View>(R.id.message_info) as TextView?
        typeIcon = rootLayout!!.findViewById<View>(R.id.backup_action_item_type) as ImageView?
        infoText = rootLayout!!.findViewById<View>(R.id.backup_action_info) as TextView?
        autoCheck = rootLayout!!.findViewById<View>(R.id.backup_action_auto_check) as CheckBox?
        separatorLine = rootLayout!!.findViewById(R.id.backup_action_separator_line)
        // Both layouts must hold the checkbox and injection must have set fontLoader, or the !!
        // throws.
        autoCheck!!.typeface = fontLoader!!.loadTypeface("RobotoRegular.ttf")

        addView(rootLayout)
    }

    fun getInfoText(): TextView? {
        return infoText
    }

    fun getMessageInfo(): TextView? {
        return messageInfo
    }

    fun getAutoCheck(): CheckBox? {
        return autoCheck
    }

    fun getEndText(): TextView? {
        return endText
    }

    fun getTypeIcon(): ImageView? {
        return typeIcon
    }

    fun getSizeText(): TextView? {
        return sizeText
    }

    fun getItemsText(): TextView? {
        return itemsText
    }

    fun getSeparatorLine(): View? {
        return separatorLine
    }

    fun alignCenter() {
        // Changes the root layout after construction; callers may use it at any later time.
        rootLayout!!.gravity = Gravity.CENTER_VERTICAL
    }

    fun setHorizontalOrientation() {
        rootLayout!!.orientation = LinearLayout.HORIZONTAL
    }
}
