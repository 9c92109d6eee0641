/*
 * Holds the UI configuration of the text tool as settings: option lists for the main and quick
 * toolbars, a font list with a derived font-preview list, text and background color palettes, and
 * stored defaults for text color, background color, font and alignment. Each property is delegated
 * to ImglySettings.PlainValue, so reads and writes go through the ImglySettings base, which also
 * receives the optional Parcel. A callback on fontList rebuilds fontPreviewList through
 * addFontPreviews after each notified change, which keeps the two lists in step. The default
 * getters fill their stored value on first call from the first usable list item and throw when
 * that list is empty, and onCreate prunes optionList after the base setup has run.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import com.att.personalcloud.R

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.SeparatorItem
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.AlignOptionItem
import ly.img.android.pesdk.ui.panels.item.TextColorItem
import ly.img.android.pesdk.ui.panels.item.TextOptionItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.BigFontItem
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Config class for the UI of text module
 */

open class UiConfigText @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
    /**
     * Main option list, built once as the default value of the setting; each entry is created with
     * its id or alignment, and the item with id 13 may be taken out again in onCreate.
     */
    val optionList: DataSourceArrayList<OptionItem> by ImglySettings.PlainValue(
        DataSourceArrayList<OptionItem>().apply {
            // This is the only default entry with id 13, so it is the one that the removeAll in
            // onCreate can drop.
            add(TextOptionItem(13))
            add(TextOptionItem(2))
            add(TextColorItem(3))
            add(TextColorItem(4))
            add(AlignOptionItem(Paint.Align.CENTER))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Quick options in display order: two text options, a separator, the bring-to-front toggle,
     * another separator, then the undo and redo image items.
     */
    val quickOptionsList: DataSourceArrayList<OptionItem> by ImglySettings.PlainValue(
        DataSourceArrayList<OptionItem>().apply {
            add(TextOptionItem(0))
            add(TextOptionItem(9))
            add(SeparatorItem())
            add(ToggleOption(8, R.string.pesdk_text_button_bringToFront, 0))
            add(SeparatorItem())
            add(ImageOptionItem(11, R.drawable.imgly_icon_undo))
            add(ImageOptionItem(12, R.drawable.imgly_icon_redo))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    // region FONTS
    /**
     * A data source with font items to add a custom set of fonts.
     * Every change rebuilds the [fontPreviewList].
     */
    val fontList: DataSourceIdItemList<FontItem> by ImglySettings.PlainValue(
        DataSourceIdItemList<FontItem>().apply {
            // Each change notification that fires after the data has changed clears
            // fontPreviewList and rebuilds it from the whole current list, rather than patching
            // the changed range. For example, adding one font to a list of three clears the
            // previews and builds four new ones.
            addCallback(object : DataSourceArrayList.Callback {
                override fun listInvalid(data: MutableList<*>) {
                    // The clear has to come first: addFontPreviews only appends, so skipping it
                    // would leave the old previews in place next to the new ones.
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                override fun listItemsRemoved(data: MutableList<*>, startAt: Int, dataChangeCount: Int) {
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                override fun listItemsAdded(data: MutableList<*>, startAt: Int, dataChangeCount: Int) {
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                override fun listItemAdded(data: MutableList<*>, startAt: Int) {
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                override fun listItemChanged(data: MutableList<*>, startAt: Int) {
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                override fun listItemRemoved(data: MutableList<*>, startAt: Int) {
                    fontPreviewList.clear()
                    addFontPreviews(this@UiConfigText, data, fontPreviewList)
                }

                // The before-removal hooks do nothing because the matching after-removal hooks
                // already rebuild from the list as it is once the items are gone.
                override fun beforeListItemRemoved(data: MutableList<*>, startAt: Int) {}
                override fun beforeListItemsRemoved(data: MutableList<*>, startAt: Int, dataChangeCount: Int) {}
            })
        },
        DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    // endregion

    // region FontPreviewList
    /**
     * An internal data source with preview items to show a preview of the available fonts
     */
    val fontPreviewList: DataSourceIdItemList<BigFontItem> by ImglySettings.PlainValue(
        DataSourceIdItemList<BigFontItem>(),
        DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    // endregion

    // Colors
    val textColorList: DataSourceArrayList<ColorOptionItem> by ImglySettings.PlainValue(
        DataSourceArrayList<ColorOptionItem>().apply {
            // The pipette is placed first, and the default-color getters step over it, so the
            // first real color (index 1) becomes the default text color unless a value has been
            // stored.
            add(ColorPipetteItem())
            // Hex literals above Int.MAX_VALUE are Long values in Kotlin, so toInt() is needed to
            // turn them into ARGB Int values for ColorConfig.
            add(ColorOptionItem(R.string.pesdk_common_title_whiteColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffffffff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_grayColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff7d7d7d.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_blackColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff000000.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_lightBlueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff66ccff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_blueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff6686ff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_purpleColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff8666ff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_orchidColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffbd67e3.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_pinkColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffff65cb.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_redColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffe75050.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_orangeColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfff28855.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_goldColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfffecc66.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_yellowColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfffff763.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_oliveColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffcbff65.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_greenColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff9cef96.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_aquamarinColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff54ffea.toInt())))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Matches textColorList except for one extra entry at index 1, placed right after the pipette.
     * That entry is therefore the one getDefaultBackgroundColor picks when no background color has
     * been stored.
     */
    val textBackgroundColorList: DataSourceArrayList<ColorOptionItem> by ImglySettings.PlainValue(
        DataSourceArrayList<ColorOptionItem>().apply {
            add(ColorPipetteItem())
            add(ColorOptionItem(R.string.pesdk_common_title_transparentColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0x00000000)))
            add(ColorOptionItem(R.string.pesdk_common_title_whiteColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffffffff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_grayColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff7d7d7d.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_blackColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff000000.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_lightBlueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff66ccff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_blueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff6686ff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_purpleColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff8666ff.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_orchidColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffbd67e3.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_pinkColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffff65cb.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_redColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffe75050.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_orangeColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfff28855.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_goldColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfffecc66.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_yellowColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xfffff763.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_oliveColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xffcbff65.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_greenColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff9cef96.toInt())))
            add(ColorOptionItem(R.string.pesdk_common_title_aquamarinColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xff54ffea.toInt())))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * A nullable Int backed by the boxed Integer class, so null can mean "not set yet";
     * getDefaultTextColor checks for that null and fills the value in on first use.
     */
    private var defaultTextColorRaw: Int? by ImglySettings.PlainValue(
        null,
        Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Same null-means-unset rule as defaultTextColorRaw, read and filled in by
     * getDefaultBackgroundColor.
     */
    private var defaultTextBackgroundColor: Int? by ImglySettings.PlainValue(
        null,
        Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Stays null until getDefaultFontId copies in the asset id of the first fontList item.
     */
    private var defaultFontIdValue: String? by ImglySettings.PlainValue(
        null,
        String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Unlike the other defaults, this one is not nullable and starts as CENTER, so it needs no
     * lazy getter.
     */
    val defaultTextAlignmentValue: Paint.Align by ImglySettings.PlainValue(
        Paint.Align.CENTER,
        Paint.Align::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Returns the default font id; without one set, the id of the first item of [fontList] is stored and used.
     */
    fun getDefaultFontId(): String {
        // Once a value is stored, later changes to fontList do not affect it. For example, with
        // fonts [A, B], the first call stores and returns A's asset id, and a later call still
        // returns A after A is removed.
        var reservedDefaultFontId = defaultFontIdValue

        if (reservedDefaultFontId == null) {
            reservedDefaultFontId = fontList.firstOrNull()?.getAssetId()
            // The value is stored before the null check, so with an empty fontList the stored
            // value stays null and the next call tries the list again.
            defaultFontIdValue = reservedDefaultFontId
            if (reservedDefaultFontId == null) {
                throw RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)")
            }
        }
        return reservedDefaultFontId
    }

    /**
     * Returns the default text background color; without one set, the color of the first
     * item of [textBackgroundColorList] that is not an [h] is stored and used.
     */
    fun getDefaultBackgroundColor(): Int {
        // Reads the stored value first, so the list is searched only while no background color has
        // been stored.
        var v = defaultTextBackgroundColor
        if (v == null) {
            // The explicit size check runs before the loop, so colorItem has been assigned at
            // least once by the time it is dereferenced below.
            if (textBackgroundColorList.size <= 0) {
                throw RuntimeException("The UiConfigText.textBackgroundColorList is empty, " +
                        "please provide at minimum one item or set UiConfigText" +
                        ".setDefaultTextBackgroundColor(int color)")
            }
            var colorItem: ColorOptionItem? = null
            val iterator = textBackgroundColorList.iterator()
            // Stops at the first item that is not a ColorPipetteItem. With the default list, index
            // 0 (the pipette) is skipped and the loop stops at index 1.
            while (iterator.hasNext()) {
                colorItem = iterator.next()
                if (colorItem !is ColorPipetteItem) {
                    break
                }
            }
            v = colorItem!!.getColorConfig().getColor()
            // Storing the color means later calls return it without walking the list again.
            defaultTextBackgroundColor = v
        }
        return v
    }

    /**
     * Returns the default text color; without one set, the color of the first
     * item of [textColorList] that is not an [h] is stored and used.
     */
    fun getDefaultTextColor(): Int {
        // Works the same way as getDefaultBackgroundColor but uses textColorList; with the default
        // list it returns the color of the item at index 1.
        var v = defaultTextColorRaw
        if (v == null) {
            if (textColorList.size <= 0) {
                throw RuntimeException("The UiConfigText.textColorList is empty, " +
                        "please provide at minimum one item or set UiConfigText" +
                        ".setDefaultTextColor(int color)")
            }
            var colorItem: ColorOptionItem? = null
            val iterator = textColorList.iterator()
            while (iterator.hasNext()) {
                colorItem = iterator.next()
                if (colorItem !is ColorPipetteItem) {
                    break
                }
            }
            v = colorItem!!.getColorConfig().getColor()
            defaultTextColorRaw = v
        }
        // v is non-null here on both paths: it was either read as non-null or assigned from the
        // chosen item.
        return v!!
    }

    /**
     * fontList is a val, so the new items go through the existing instance, the one that carries
     * the preview-rebuilding callback set up in its initializer.
     */
    fun setFontList(fontList: DataSourceIdItemList<FontItem>) {
        this.fontList.set(fontList)
    }

    /**
     * This config always answers false to isUndoable().
     */
    public override fun isUndoable(): Boolean {
        return false
    }

    /**
     * super.onCreate() runs before the pruning, so the base setup is finished before optionList is
     * changed.
     */
    override fun onCreate() {
        super.onCreate()
        // Outside of VESDK the option with id 13 is removed.
        if (v0() != IMGLYProduct.VESDK) {
            // removeAll with a predicate drops every entry whose id is 13, so any added duplicates
            // with that id are removed as well as the default entry.
            optionList.removeAll { it.getId() == 13 }
        }
    }

    companion object {

        /**
         * Adds a preview item for every font item of [data] to [fontPreviewList].
         */
        @JvmStatic
        fun addFontPreviews(
            config: UiConfigText,
            data: MutableList<*>,
            fontPreviewList: DataSourceIdItemList<BigFontItem>
        ) {
            // Walks data in its own order, so the previews come out in the same order as the font
            // items.
            for (item in data) {
                // Items that are not FontItem get no preview, so the preview list can be shorter than
                // data.
                if (item is FontItem) {
                    // Each preview is built from the font's asset id and name only, so any other
                    // font item data does not reach the preview list.
                    fontPreviewList.add(BigFontItem(item.getAssetId(), item.name))
                }
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {
            override fun createFromParcel(source: Parcel): UiConfigText {
                // Hands the Parcel to the constructor, which passes it to ImglySettings to restore
                // the stored values.
                return UiConfigText(source)
            }

            override fun newArray(size: Int): Array<UiConfigText?> {
                // Returns an array of the requested size filled with nulls, as
                // Parcelable.Creator.newArray expects.
                return arrayOfNulls(size)
            }
        }
    }
}
