/*
 * Reads a tab id from the view's styled attributes and wraps it in a TabItem. A TabItem compares,
 * hashes and parcels by its name alone. Its view holder shows the name and reports a click as
 * selection and item click.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer

/**
 * This represents a single tab in the [ly.img.android.pesdk.ui.widgets.ImgLyTabBar].
 */
open class ImgLyTabContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyleAttr) {
    private val item: TabItem

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ImgLyTabContent, defStyleAttr, 0
        )

        // Falls back to "[Unknown]" when index 0 of the attribute set is absent.
        val tabId: String = typedArray.getString(0) ?: "[Unknown]"
        // The array must not be read after recycle, so the id is copied out first.
        typedArray.recycle()
        item = TabItem(tabId)
    }

    /**
     * Get the holding tab item.
     *
     * @return the tab
     */
    fun getItem(): TabItem {
        return item
    }

    /**
     * The item for [ImgLyTabContent]
     */
    class TabItem(tabId: String) : ly.img.android.pesdk.ui.panels.item.AbstractIdItem(tabId, tabId, null) {

        override fun describeContents(): Int = 0

        override fun getLayout(): Int {
            return R.layout.imgly_widget_actionbar_tab
        }

        override fun getViewHolderClass(): Class<out ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<*, *>> = TabViewHolder::class.java

        /**
         * Two items with the same name are equal, and so are two items whose names are both null.
         */
        override fun equals(other: Any?): Boolean {
            return name == (other as? TabItem)?.name
        }

        /**
         * Hashes the name alone, in step with equals.
         */
        override fun hashCode(): Int = name?.hashCode() ?: 0

        override fun isSelectable(): Boolean = true

        /**
         * Only the name is written; CREATOR reads it back as the tab id, using an empty string
         * when it is null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        /** The row of a tab shows its name; a click selects the tab. */
        class TabViewHolder(v: android.view.View) : ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<TabItem, Void>(v),
            android.view.View.OnClickListener {
            /**
             * Nullable, so a layout without a label view binds nothing.
             */
            private val labelView: android.widget.TextView? = v.findViewById(R.id.label)

            init {
                v.setOnClickListener(this)
            }

            override fun bindData(item: TabItem) {
                labelView?.text = item.name
            }

            override fun setSelectedState(selected: Boolean) {
                itemView.isSelected = selected
            }

            override fun onClick(v: android.view.View) {
                // Selection is dispatched before the click listener is told.
                dispatchSelection()
                dispatchOnItemClick()
            }
        }

        companion object CREATOR : Parcelable.Creator<TabItem> {
            override fun createFromParcel(source: Parcel) = TabItem(source.readString() ?: "")

            override fun newArray(size: Int): Array<TabItem?> = arrayOfNulls(size)
        }
    }
}
