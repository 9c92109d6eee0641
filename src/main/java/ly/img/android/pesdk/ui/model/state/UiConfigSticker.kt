/*
 * Holds the Sticker tool's UI settings as four list-valued settings: sticker categories, tool
 * options, quick options and sticker colors. Each list is declared through an ImglySettings.Value
 * delegate with a filled default list. onCreate runs after construction and removes the option
 * with id 16 unless the product is VESDK. addCustomSticker rebuilds the personal category around a
 * newly added sticker and puts it back into the category list. The CREATOR recreates the object
 * from a Parcel by passing the Parcel to the constructor, which hands it to ImglySettings.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import com.att.personalcloud.R

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.SeparatorItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.IdOptionItem
import ly.img.android.pesdk.ui.panels.item.IdSwitchOptionItem
import ly.img.android.pesdk.ui.panels.item.ButtonItem
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem
import ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.DividerItem
import ly.img.android.pesdk.ui.panels.item.CustomStickerItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * A class used by the Sticker editor
 */
open class UiConfigSticker @JvmOverloads constructor(sourceOrEmpty: Parcel? = null) : ImglySettings(sourceOrEmpty) {

    /**
     * A [DataSourceIdItemList] that holds all sticker categories.
     * You can add your personal stickers via [addCustomSticker] method.
     *
     * @see setStickerLists
     */
    val stickerListsValue: DataSourceIdItemList<AbstractIdItem> by ImglySettings.Value(
            DataSourceIdItemList<AbstractIdItem>(),
            DataSourceIdItemList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null, null, null, null, null
    )

    /**
     * Default option entries in display order; the IdOptionItem with id 16 is added for every
     * product and pruned later in onCreate.
     */
    val optionList: DataSourceArrayList<OptionItem> by ImglySettings.Value(
            DataSourceArrayList<OptionItem>().apply {
                add(IdOptionItem(16))
                add(IdOptionItem(14))
                add(IdOptionItem(13))
                add(StickerSwitchItem())
                add(IdSwitchOptionItem(2))
                add(IdSwitchOptionItem(1))
                add(IdOptionItem(12))
                add(IdOptionItem(10))
                add(IdOptionItem(11))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null, null, null, null, null
    )

    /**
     * Quick actions; each ButtonItem or ToggleOption pairs an id with a string label and an icon,
     * and the SeparatorItem entries split the list into three groups.
     */
    val quickOptionList: DataSourceArrayList<OptionItem> by ImglySettings.Value(
            DataSourceArrayList<OptionItem>().apply {
                add(ButtonItem(0, R.string.pesdk_sticker_button_add, ImageSource.create(R.drawable.imgly_icon_add)))
                add(ButtonItem(7, R.string.pesdk_sticker_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))
                add(SeparatorItem())
                add(ButtonItem(3, R.string.pesdk_sticker_button_flipH, ImageSource.create(R.drawable.imgly_icon_horizontal_flip)))
                add(ToggleOption(6, R.string.pesdk_sticker_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)))
                add(SeparatorItem())
                add(ImageOptionItem(9, R.drawable.imgly_icon_undo))
                add(ImageOptionItem(8, R.drawable.imgly_icon_redo))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null, null, null, null, null
    )

    /**
     * The pipette entry comes first, followed by fixed colors given as ARGB ints.
     */
    val stickerColorList: DataSourceArrayList<ColorOptionItem> by ImglySettings.Value(
            DataSourceArrayList<ColorOptionItem>().apply {
                add(ColorPipetteItem())
                add(ColorOptionItem(R.string.pesdk_common_title_transparentColor, ColorConfig(Color.TRANSPARENT)))
                // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long, and toInt()
                // wraps it to an Int; 0xFFFFFFFF becomes -1.
                add(ColorOptionItem(R.string.pesdk_common_title_whiteColor, ColorConfig(0xFFFFFFFF.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_grayColor, ColorConfig(0xFF7D7D7D.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_blackColor, ColorConfig(0xFF000000.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_lightBlueColor, ColorConfig(0xFF66CCFF.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_blueColor, ColorConfig(0xFF6686FF.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_purpleColor, ColorConfig(0xFF8666FF.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_orchidColor, ColorConfig(0xFFBD67E3.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_pinkColor, ColorConfig(0xFFFF65CB.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_redColor, ColorConfig(0xFFE75050.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_orangeColor, ColorConfig(0xFFF28855.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_goldColor, ColorConfig(0xFFFECC66.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_yellowColor, ColorConfig(0xFFFFF763.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_oliveColor, ColorConfig(0xFFCBFF65.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_greenColor, ColorConfig(0xFF9CEF96.toInt())))
                add(ColorOptionItem(R.string.pesdk_common_title_aquamarinColor, ColorConfig(0xFF54FFEA.toInt())))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null, null, null, null, null
    )

    /**
     * Final, so subclasses cannot skip the pruning; super.onCreate() runs first so the settings
     * are set up before optionList is changed.
     */
    final override fun onCreate() {
        super.onCreate()
        // Outside the video product the option with id 16 is not offered
        if (product != IMGLYProduct.VESDK) {
            // removeAll drops every entry with that id, duplicates included, and changes nothing
            // if none is present.
            optionList.removeAll { it.getId() == 16 }
        }
    }

    /**
     * Add a custom sticker to the personal category of the Sticker tool.
     * If the personal category does not exist yet, it is created; otherwise it is replaced
     * by a copy that also contains the new sticker.
     *
     * @param item the sticker to add
     */
    fun addCustomSticker(item: CustomStickerItem) {
        // The safe cast yields null both when no entry has the personal id and when that entry is
        // not a StickerCategoryItem; either way the code treats the category as missing.
        val personalList =
                stickerListsValue.findById("imgly_sticker_category_personal")
                        as? ly.img.android.pesdk.ui.panels.item.StickerCategoryItem

        val imageItems: ArrayList<AbstractIdItem>
        if (personalList == null) {
            imageItems = ArrayList(1)
        } else {
            // The existing items are copied, so the old category's own list is never changed; the
            // new sticker goes only into the replacement.
            imageItems = ArrayList(personalList.items)
        }
        imageItems.add(item)

        // The lambda parameter shadows the item argument. With no personal category, the predicate
        // matches the first entry that is not a DividerItem, so the new category goes before it.
        // For example, [Divider, A, B] gives index 1 and the result [Divider, Personal, A, B].
        // Otherwise the predicate finds the existing personal entry.
        val index: Int = stickerListsValue.indexOfFirst { item ->
            if (item is ly.img.android.pesdk.ui.panels.item.DividerItem) false
            else item.id == "imgly_sticker_category_personal" || personalList == null
        }

        // The category icon is taken from the sticker just added, so each call resets it to the
        // latest sticker's icon.
        val category = ly.img.android.pesdk.ui.panels.item.StickerCategoryItem(
                "imgly_sticker_category_personal",
                R.string.pesdk_sticker_category_name_custom, item.icon, imageItems)

        // An index of -1 means the list is empty or holds only dividers, so the category is
        // appended. A missing personal category is inserted at the found position, and an existing
        // one is replaced in place, which keeps its position.
        if (index <= -1) stickerListsValue.add(category)
        else if (personalList == null) stickerListsValue.add(index, category)
        else stickerListsValue[index] = category

    }

    /**
     * Replaces the content of [stickerListsValue] with the given list.
     */
    fun setStickerLists(list: DataSourceIdItemList<AbstractIdItem>) {
        stickerListsValue.set(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> = object : Parcelable.Creator<UiConfigSticker> {
            // The Parcel goes straight to the constructor, which passes it to ImglySettings to
            // restore the stored values.
            override fun createFromParcel(source: Parcel): UiConfigSticker = UiConfigSticker(source)

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<UiConfigSticker?> = arrayOfNulls(size)
        }
    }

}
