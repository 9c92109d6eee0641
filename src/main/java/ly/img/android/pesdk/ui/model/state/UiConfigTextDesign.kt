package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.SeparatorItem
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigTextDesign @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * A list of quick option items.
     * It is possible to add more or remove those items.
     * You can also reorder the items by changing its order or replace them by using you own.
     */
    private val quickOptionList = ImglySettings.PlainValue(DataSourceArrayList<OptionItem>().apply {
        // Items show in the order they are added here, so reordering these calls reorders the
        // quick option bar.
        add(QuickOptionItem(5))
        add(QuickOptionItem(2))
        add(SeparatorItem())
        add(TextDesignInvertItem())
        // The number 1 is the id this toggle is matched by; it must not clash with the other item
        // ids in this list (5, 2, 3, 4).
        add(ToggleOption(1, R.string.pesdk_textDesign_button_bringToFront, 0))
        add(SeparatorItem())
        // Undo and redo use ids 3 and 4 so they can be told apart from each other and from the
        // other quick options.
        add(ImageOptionItem(3, R.drawable.imgly_icon_undo))
        add(ImageOptionItem(4, R.drawable.imgly_icon_redo))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * A list contains the available text design styles.
     */
    private val textDesignList = ImglySettings.PlainValue(DataSourceIdItemList<TextDesignItem>().apply {
        // The first entry matters: getDefaultLayoutId() falls back to this item's id when no default layout id is
        // set, so moving another entry to the top changes the default layout.
        add(TextDesignItem("imgly_text_design_blocks", R.string.pesdk_textDesign_asset_blocks, ImageSource.create(R.drawable.imgly_icon_text_design_blocks)))
        add(TextDesignItem("imgly_text_design_rotated", R.string.pesdk_textDesign_asset_rotated, ImageSource.create(R.drawable.imgly_icon_text_design_rotated)))
        add(TextDesignItem("imgly_text_design_blocks_light", R.string.pesdk_textDesign_asset_blocksLight, ImageSource.create(R.drawable.imgly_icon_text_design_blocks_light)))
        add(TextDesignItem("imgly_text_design_equal_width", R.string.pesdk_textDesign_asset_equalWidth, ImageSource.create(R.drawable.imgly_icon_text_design_equal_width)))
        add(TextDesignItem("imgly_text_design_masked", R.string.pesdk_textDesign_asset_masked, ImageSource.create(R.drawable.imgly_icon_text_design_masked)))
        add(TextDesignItem("imgly_text_design_celebrate", R.string.pesdk_textDesign_asset_celebrate, ImageSource.create(R.drawable.imgly_icon_text_design_celebrate)))
        add(TextDesignItem("imgly_text_design_sunshine", R.string.pesdk_textDesign_asset_sunshine, ImageSource.create(R.drawable.imgly_icon_text_design_sunshine)))
        add(TextDesignItem("imgly_text_design_masked_badge", R.string.pesdk_textDesign_asset_maskedBadge, ImageSource.create(R.drawable.imgly_icon_text_design_masked_badge)))
        add(TextDesignItem("imgly_text_design_blocks_condensed", R.string.pesdk_textDesign_asset_blocksCondensed, ImageSource.create(R.drawable.imgly_icon_text_design_blocks_condensed)))
        add(TextDesignItem("imgly_text_design_celebrate_simple", R.string.pesdk_textDesign_asset_celebrateSimple, ImageSource.create(R.drawable.imgly_icon_text_design_celebrate_simple)))
        add(TextDesignItem("imgly_text_design_equal_width_fat", R.string.pesdk_textDesign_asset_equalWidthFat, ImageSource.create(R.drawable.imgly_icon_text_design_equal_width_fat)))
        add(TextDesignItem("imgly_text_design_watercolor", R.string.pesdk_textDesign_asset_watercolor, ImageSource.create(R.drawable.imgly_icon_text_design_watercolor)))
        add(TextDesignItem("imgly_text_design_particles", R.string.pesdk_textDesign_asset_particles, ImageSource.create(R.drawable.imgly_icon_text_design_particles)))
        add(TextDesignItem("imgly_text_design_masked_speech_bubble", R.string.pesdk_textDesign_asset_maskedSpeechBubble, ImageSource.create(R.drawable.imgly_icon_text_design_masked_speech_bubble)))
        add(TextDesignItem("imgly_text_design_masked_speech_bubble_comic", R.string.pesdk_textDesign_asset_maskedSpeechBubbleComic, ImageSource.create(R.drawable.imgly_icon_text_design_masked_speech_bubble_comic)))
        add(TextDesignItem("imgly_text_design_multiline", R.string.pesdk_textDesign_asset_multiline, ImageSource.create(R.drawable.imgly_icon_text_design_multiline)))
    }, DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * A list of option items.
     * It is possible to add more or remove those items.
     * You can also reorder the items by changing its order or replace them by using you own.
     */
    private val optionList = ImglySettings.PlainValue(DataSourceArrayList<OptionItem>().apply {
        // Id 8 is the duration option that onCreateUiConfig() removes when the product is not VESDK; changing
        // this id without changing onCreateUiConfig() keeps the option in every product.
        add(OptionItem(8, R.string.pesdk_textDesign_button_duration, ImageSource.create(R.drawable.imgly_icon_option_sprite_duration)))
        // The color option starts out white, the same as the first entry of the color list.
        add(TextDesignColorOptionItem(Color.WHITE))
        add(OptionItem(7, R.string.pesdk_textDesign_button_layout, ImageSource.create(R.drawable.imgly_icon_option_text_design_layout)))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * This list has all the colors available for the text.
     */
    private val colorListValue = ImglySettings.PlainValue(DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.ColorOptionItem>().apply {
        // getDefaultTextColor() picks the first entry that is not an h item when no default color is set, so this
        // entry decides the default text color.
        add(ColorOptionItem(R.string.pesdk_common_title_whiteColor, ly.img.android.pesdk.backend.model.config.ColorConfig(Color.WHITE)))
        add(ColorOptionItem(R.string.pesdk_common_title_grayColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF7D7D7D.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_blackColor, ly.img.android.pesdk.backend.model.config.ColorConfig(Color.BLACK)))
        add(ColorOptionItem(R.string.pesdk_common_title_lightBlueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF66CCFF.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_blueColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF6686FF.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_purpleColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF8666FF.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_orchidColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFBD67E3.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_pinkColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFFF65CB.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_redColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFE75050.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_orangeColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFF28855.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_goldColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFFECC66.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_yellowColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFFFF763.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_oliveColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFFCBFF65.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_greenColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF9CEF96.toInt())))
        add(ColorOptionItem(R.string.pesdk_common_title_aquamarinColor, ly.img.android.pesdk.backend.model.config.ColorConfig(0xFF54FFEA.toInt())))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * This defines a default text color.
     * If no default color is set, the first suitable color of the colorListValue list will be used.
     *
     * @see colorListValue
     */
    private val defaultTextColorValue = ImglySettings.PlainValue(null as Int?, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * This defines a default layout id.
     * If no default layout id is set, the id of the first item of the textDesignList list will be used.
     *
     * @see textDesignList
     */
    private val defaultLayoutIdValue = ImglySettings.PlainValue(null as String?, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * This list contains all quick options.
     */
    fun getQuickOptionList(): DataSourceArrayList<OptionItem> = quickOptionList.b(this, ::quickOptionList) as DataSourceArrayList<OptionItem>

    /**
     * This list contains the available text design styles.
     *
     * @see textDesignList
     */
    fun getTextDesignList(): DataSourceIdItemList<TextDesignItem> = textDesignList.b(this, ::textDesignList) as DataSourceIdItemList<TextDesignItem>

    /**
     * This list contains all options.
     */
    fun getOptionList(): DataSourceArrayList<OptionItem> = optionList.b(this, ::optionList) as DataSourceArrayList<OptionItem>

    /**
     * This list contains all text colors.
     */
    fun getColorList(): DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.ColorOptionItem> =
            colorListValue.b(this, ::colorListValue) as DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.ColorOptionItem>

    /**
     * Returns the default text color.
     * If no default color is set, the color of the first item of getColorList() that is not an h item is taken and stored.
     */
    fun getDefaultTextColor(): Int {
        // A stored default wins; the fallback below runs only while the value is still null.
        return (defaultTextColorValue.b(this, ::defaultTextColorValue) as Int?) ?: run {
            // An empty color list leaves nothing to fall back to, so this fails fast instead of
            // returning an arbitrary color.
            if (getColorList().size <= 0) {
                throw RuntimeException("The UiConfigTextDesign.textColorList is empty, please provide at minimum one item or set UiConfigTextDesign.setDefaultTextColor(int color)")
            }
            // Stops at the first item that is not an h item; if every item is one, the last item is used.
            var colorItem: ly.img.android.pesdk.ui.panels.item.ColorOptionItem? = null
            for (item in getColorList()) {
                colorItem = item
                if (colorItem !is ly.img.android.pesdk.ui.panels.item.ColorPipetteItem) {
                    break
                }
            }
            // The non-null assertion holds because the size check above guarantees the loop ran at
            // least once.
            val color = colorItem!!.getColorConfig().getColor()

            // Storing the result means later calls return it directly, even if the color list is
            // changed afterwards.
            defaultTextColorValue.setValue(this, ::defaultTextColorValue, color)
            color
        }
    }

    /**
     * Returns the default layout id.
     * If no layout id is set, the id of the first item of getTextDesignList() is taken and stored.
     */
    fun getDefaultLayoutId(): String {
        // A stored default wins; the fallback below runs only while the value is still null.
        return (defaultLayoutIdValue.b(this, ::defaultLayoutIdValue) as String?) ?: run {
            // An empty design list leaves nothing to fall back to, so this fails fast.
            if (getTextDesignList().size <= 0) {
                throw RuntimeException("The UiConfigTextDesign.textDesignList is empty, please provide at minimum one item or set UiConfigTextDesign.setDefaultLayoutId((String id)")
            }
            // Taking index 0 is why the order of the design list decides the default layout.
            val string = getTextDesignList()[0].getAssetId()
            // Once stored, later changes to getTextDesignList() no longer affect the returned id.
            defaultLayoutIdValue.setValue(this, ::defaultLayoutIdValue, string)
            string
        }
    }

    /**
     * Final so subclasses cannot skip the product check; the super call goes first so base
     * handling runs before the list is trimmed.
     */
    final override fun onCreateUiConfig() {
        super.onCreateUiConfig()

        // The duration option (id 8) is only kept for VESDK.
        if (v0() != IMGLYProduct.VESDK) {
            // This matches by item id, so it removes every option with id 8 from getOptionList(), not only the
            // one added here.
            getOptionList().removeAll { it.getId() == 8 }
        }
    }

    final override fun isUndoable() = false

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTextDesign?> = object : Parcelable.Creator<UiConfigTextDesign?> {
            override fun createFromParcel(source: Parcel): UiConfigTextDesign? {
                return UiConfigTextDesign(source)
            }

            override fun newArray(size: Int): Array<UiConfigTextDesign?> {
                return arrayOfNulls(size)
            }
        }
    }
}
