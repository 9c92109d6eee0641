/*
 * Holds the views of one list row or grid tile so binders can set text, icons and visibility
 * without looking views up again. Some properties are aliases: thumbnailView, dateView, sizeView
 * and statusIconView read and write the same backing fields as thumbnail, dateText, sizeText and
 * statusIcon, and assigning a TextView to titleView also makes it the detailsView. Most setter
 * methods check whether the stored view is a ListItemView and delegate to it if so; otherwise they
 * change a TextView's text or the view's visibility. The thumbnail identity checks let one view
 * fill several roles on a grid tile.
 */
package com.minonia.android.adapters.holders

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.mobilecomponents.android.common.ux.customViews.ListItemView

class DescriptionViewHolder : RecyclerView.ViewHolder, HasPosition {

    var contentLayout: LinearLayout? = null
    var thumbnail: ImageView? = null
    var leftIcon: ImageView? = null
    var selectionView: View? = null
    var title: TextView? = null
    var subtitle: TextView? = null
    var dateText: TextView? = null
    var summaryText: TextView? = null
    var sizeText: TextView? = null
    var menuView: View? = null
    var infoIcon: ImageView? = null
    var checkboxView: View? = null
    var trailingIcon: ImageView? = null
    var counterText: TextView? = null
    var badgeIcon: ImageView? = null
    var statusIcon: ImageView? = null
    var syncIcon: ImageView? = null
    var progressBar: ProgressBar? = null
    var detailsView: View? = null
    var overlayView: View? = null
    var dividerView: View? = null
    var previewIcon: ImageView? = null
    var sortOrder = 0
    var itemPosition = 0

    // Views the list adapters assign by their own names while building a row.
    var iconView: ImageView? = null
    var descriptionView: TextView? = null
    var lengthView: View? = null
    var infoView: ImageView? = null
    var favoriteIconView: View? = null
    var favoriteView: View? = null
    var placeholderView: ImageView? = null
    var newLabelView: View? = null
    var separatorView: TextView? = null
    var sectionLayout: LinearLayout? = null
    var sectionTitleView: TextView? = null
    var sectionFavoriteIconView: ImageView? = null
    var gridImageView: ImageView? = null
    var gridProgressView: ProgressBar? = null
    var numberView: TextView? = null
    var currentItemIndicator: ImageView? = null
    var backgroundView: View? = null
    var thumbnailLoaded = false

    // A list row's title text is the details view the binders write the item's name to.
    var titleView: View? = null
        set(value) {
            // The field is stored first, and a TextView is also copied into detailsView, so
            // setDetailsText and setDetailsTypeface then write to the title; any other view type
            // leaves detailsView unchanged.
            field = value
            if (value is TextView) {
                detailsView = value
            }
        }

    /**
     * Has no field of its own: reads and writes go to thumbnail, so binders using either name see
     * the same view and the thumbnail identity checks match it.
     */
    var thumbnailView: ImageView?
        get() = thumbnail
        set(value) {
            thumbnail = value
        }

    var dateView: TextView?
        get() = dateText
        set(value) {
            dateText = value
        }

    var sizeView: TextView?
        get() = sizeText
        set(value) {
            sizeText = value
        }

    var statusIconView: ImageView?
        get() = statusIcon
        set(value) {
            statusIcon = value
        }

    constructor(view: View, sortOrder: Int) : super(view)

    constructor(view: View) : super(view)

    val rootView: View
        get() = itemView

    fun setPosition(position: Int) {
        itemPosition = position
    }

    fun bindItem(item: DescriptionItem?) {}
    /**
     * infoIcon is declared as an ImageView, so the text only lands when that view is also a
     * ListItemView; otherwise, including null, it is dropped.
     */
    fun setInfoText(text: String?) {
        val info = infoIcon
        if (info is ListItemView) {
            info.setInfoText(text)
        }
    }

    /**
     * A TextView gets the text directly and a ListItemView through its own method; a null or any
     * other view ignores the call.
     */
    fun setMenuText(text: String?) {
        if (menuView is TextView) {
            (menuView as TextView).text = text
        } else if (menuView is ListItemView) {
            (menuView as ListItemView).setMenuText(text)
        }
    }

    /**
     * A ListItemView gets the call; a plain view is shown or taken out of layout, e.g. false gives
     * View.GONE.
     */
    fun setTrailingIconVisible(visible: Boolean) {
        if (trailingIcon != null) {
            if (trailingIcon is ListItemView) {
                (trailingIcon as ListItemView).setTrailingIconVisible(visible)
            } else {
                trailingIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * On a plain view, disabled means hidden, so this and setTrailingIconVisible overwrite each
     * other's effect.
     */
    fun setTrailingIconEnabled(enabled: Boolean) {
        if (trailingIcon != null) {
            if (trailingIcon is ListItemView) {
                (trailingIcon as ListItemView).setTrailingIconEnabled(enabled)
            } else {
                trailingIcon!!.visibility = if (enabled) View.VISIBLE else View.GONE
            }
        }
    }

    fun setTrailingIconActivated(activated: Boolean) {
        if (trailingIcon != null) {
            if (trailingIcon is ListItemView) {
                (trailingIcon as ListItemView).setTrailingIconActivated((activated))
            } else {
                trailingIcon!!.visibility = if (activated) View.VISIBLE else View.GONE
            }
        }
    }

    // A grid tile's thumbnail that draws its own favourite, counter and sync marks stays shown
    // when it also stands for the checkbox, badge or sync icon.
    fun setCheckboxChecked(checked: Boolean) {
        if (checkboxView is ListItemView) {
            (checkboxView as ListItemView).setCheckboxChecked((checked))
        } else if (checkboxView != null && checkboxView !== thumbnail) {
            checkboxView!!.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same rule as setCheckboxChecked, applied to badgeIcon.
     */
    fun setCounterVisible(visible: Boolean) {
        if (badgeIcon is ListItemView) {
            (badgeIcon as ListItemView).setCounterVisible((visible))
        } else if (badgeIcon != null && badgeIcon !== thumbnail) {
            badgeIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setProgressVisible(visible: Boolean) {
        // The ?. makes a missing progress bar a no-op; there is no ListItemView branch here.
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSyncVisible(visible: Boolean) {
        if (syncIcon is ListItemView) {
            (syncIcon as ListItemView).setSyncVisible(visible)
        } else if (syncIcon != null && syncIcon !== thumbnail) {
            syncIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setSelected(selected: Boolean) {
        if (selectionView is ListItemView || selectionView === thumbnail) {
            // A ListItemView, or a grid tile's thumbnail that draws its own selection, keeps its
            // visibility; only the selected state changes.
            selectionView?.isSelected = selected
        } else {
            // On a plain view, visibility and selected state both follow the flag, e.g. false
            // hides the view with GONE and clears isSelected.
            selectionView?.visibility = if (selected) View.VISIBLE else View.GONE
            selectionView?.isSelected = selected
        }
    }

    /**
     * The target is whatever titleView last set as detailsView or what was assigned directly; a
     * null detailsView ignores the text.
     */
    fun setDetailsText(text: String?) {
        if (detailsView is TextView) {
            (detailsView as TextView).text = text
        } else if (detailsView is ListItemView) {
            (detailsView as ListItemView).setDetailsText(text)
        }
    }

    fun setDetailsTypeface(typeface: Typeface?) {
        if (detailsView is TextView) {
            (detailsView as TextView).typeface = typeface
        } else if (detailsView is ListItemView) {
            (detailsView as ListItemView).setDetailsTypeface(typeface)
        }
    }
}
