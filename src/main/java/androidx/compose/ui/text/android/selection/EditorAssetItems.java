/*
 * Builds the image editor's asset pickers from fixed tables of asset ids, label string resources
 * and, for stickers, drawable resources. The three static factories share no state. Each call
 * appends its entries to a fresh DataSourceIdItemList in a fixed order and returns it: a 70-entry
 * filter list, a 5-entry frame list, and a 58-sticker emoticon category. Keeping an entry's
 * position in step with the registered asset order is the caller's contract. Entries are only ever
 * added here, never removed or sorted, so adding an asset means inserting one line at the matching
 * position.
 */
package androidx.compose.ui.text.android.selection;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.panels.item.FilterItem;
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem;
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * The editor's filter, frame and emoticon lists, next to the font, overlay and shape lists of
 * androidx.arch.core.executor.d. Each call builds a new list; the entries follow the order the
 * assets are registered in (ly.img.internal.sdk_init).
 */
public final class EditorAssetItems {

    /**
     * The class holds only static factories, so the private constructor keeps anyone from creating
     * an instance.
     */
    private EditorAssetItems() {
    }

    /** The filters, starting with the no-filter entry. */
    public static DataSourceIdItemList<FilterItem> filterItems() {
        // A caller may add to or remove from the returned list without changing what the next
        // caller gets, because nothing is cached between calls.
        DataSourceIdItemList<FilterItem> items = new DataSourceIdItemList<>();
        // The first argument is the asset id and the second is the string resource shown as its
        // label. The no-filter entry goes in first, so it sits at position 0 and the picker opens
        // with the unedited image ahead of every effect.
        items.add(new FilterItem("imgly_filter_none", R.string.pesdk_filter_asset_none));
        // The eight duotone filters fill positions 1 to 8, between the no-filter entry and the LUT
        // filters. Inserting a filter here shifts the position of every LUT entry after it by one.
        items.add(new FilterItem("imgly_duotone_breezy", R.string.pesdk_filter_asset_duotone_breezy));
        items.add(new FilterItem("imgly_duotone_clash", R.string.pesdk_filter_asset_duotone_clash));
        items.add(new FilterItem("imgly_duotone_deepblue", R.string.pesdk_filter_asset_duotone_deepblue));
        items.add(new FilterItem("imgly_duotone_desert", R.string.pesdk_filter_asset_duotone_desert));
        items.add(new FilterItem("imgly_duotone_frog", R.string.pesdk_filter_asset_duotone_frog));
        items.add(new FilterItem("imgly_duotone_peach", R.string.pesdk_filter_asset_duotone_peach));
        items.add(new FilterItem("imgly_duotone_plum", R.string.pesdk_filter_asset_duotone_plum));
        items.add(new FilterItem("imgly_duotone_sunset", R.string.pesdk_filter_asset_duotone_sunset));
        // The LUT filters start at position 9 and run to the end of the list at position 69: 61
        // entries, so 1 + 8 + 61 = 70 filters in all.
        items.add(new FilterItem("imgly_lut_ad1920", R.string.pesdk_filter_asset_lut_ad1920));
        items.add(new FilterItem("imgly_lut_ancient", R.string.pesdk_filter_asset_lut_ancient));
        items.add(new FilterItem("imgly_lut_bleached", R.string.pesdk_filter_asset_lut_bleached));
        items.add(new FilterItem("imgly_lut_bleachedblue", R.string.pesdk_filter_asset_lut_bleachedblue));
        items.add(new FilterItem("imgly_lut_blues", R.string.pesdk_filter_asset_lut_blues));
        items.add(new FilterItem("imgly_lut_blueshadows", R.string.pesdk_filter_asset_lut_blueshadows));
        items.add(new FilterItem("imgly_lut_breeze", R.string.pesdk_filter_asset_lut_breeze));
        items.add(new FilterItem("imgly_lut_bw", R.string.pesdk_filter_asset_lut_bw));
        items.add(new FilterItem("imgly_lut_celsius", R.string.pesdk_filter_asset_lut_celsius));
        items.add(new FilterItem("imgly_lut_chest", R.string.pesdk_filter_asset_lut_chest));
        items.add(new FilterItem("imgly_lut_classic", R.string.pesdk_filter_asset_lut_classic));
        items.add(new FilterItem("imgly_lut_colorful", R.string.pesdk_filter_asset_lut_colorful));
        items.add(new FilterItem("imgly_lut_cool", R.string.pesdk_filter_asset_lut_cool));
        items.add(new FilterItem("imgly_lut_cottoncandy", R.string.pesdk_filter_asset_lut_cottoncandy));
        items.add(new FilterItem("imgly_lut_creamy", R.string.pesdk_filter_asset_lut_creamy));
        items.add(new FilterItem("imgly_lut_eighties", R.string.pesdk_filter_asset_lut_eighties));
        items.add(new FilterItem("imgly_lut_elder", R.string.pesdk_filter_asset_lut_elder));
        items.add(new FilterItem("imgly_lut_evening", R.string.pesdk_filter_asset_lut_evening));
        items.add(new FilterItem("imgly_lut_fall", R.string.pesdk_filter_asset_lut_fall));
        items.add(new FilterItem("imgly_lut_fixie", R.string.pesdk_filter_asset_lut_fixie));
        items.add(new FilterItem("imgly_lut_food", R.string.pesdk_filter_asset_lut_food));
        items.add(new FilterItem("imgly_lut_fridge", R.string.pesdk_filter_asset_lut_fridge));
        items.add(new FilterItem("imgly_lut_front", R.string.pesdk_filter_asset_lut_front));
        // The entries follow the registration order rather than the alphabet. Keep this entry
        // where it is, and put new ones where their asset is registered rather than where their
        // name would sort.
        items.add(new FilterItem("imgly_lut_clam", R.string.pesdk_filter_asset_lut_clam));
        items.add(new FilterItem("imgly_lut_gobblin", R.string.pesdk_filter_asset_lut_gobblin));
        items.add(new FilterItem("imgly_lut_highcarb", R.string.pesdk_filter_asset_lut_highcarb));
        items.add(new FilterItem("imgly_lut_highcontrast", R.string.pesdk_filter_asset_lut_highcontrast));
        // Each id is an opaque key, and its label resource has the same suffix. The k1, k2 and k6
        // ids are used exactly as registered and must not be renamed in one place only.
        items.add(new FilterItem("imgly_lut_k1", R.string.pesdk_filter_asset_lut_k1));
        items.add(new FilterItem("imgly_lut_k2", R.string.pesdk_filter_asset_lut_k2));
        items.add(new FilterItem("imgly_lut_k6", R.string.pesdk_filter_asset_lut_k6));
        items.add(new FilterItem("imgly_lut_kdynamic", R.string.pesdk_filter_asset_lut_kdynamic));
        items.add(new FilterItem("imgly_lut_keen", R.string.pesdk_filter_asset_lut_keen));
        items.add(new FilterItem("imgly_lut_lenin", R.string.pesdk_filter_asset_lut_lenin));
        items.add(new FilterItem("imgly_lut_litho", R.string.pesdk_filter_asset_lut_litho));
        items.add(new FilterItem("imgly_lut_lomo", R.string.pesdk_filter_asset_lut_lomo));
        items.add(new FilterItem("imgly_lut_lomo100", R.string.pesdk_filter_asset_lut_lomo100));
        items.add(new FilterItem("imgly_lut_lucid", R.string.pesdk_filter_asset_lut_lucid));
        items.add(new FilterItem("imgly_lut_mellow", R.string.pesdk_filter_asset_lut_mellow));
        items.add(new FilterItem("imgly_lut_neat", R.string.pesdk_filter_asset_lut_neat));
        items.add(new FilterItem("imgly_lut_nogreen", R.string.pesdk_filter_asset_lut_nogreen));
        items.add(new FilterItem("imgly_lut_orchid", R.string.pesdk_filter_asset_lut_orchid));
        items.add(new FilterItem("imgly_lut_pale", R.string.pesdk_filter_asset_lut_pale));
        items.add(new FilterItem("imgly_lut_pitched", R.string.pesdk_filter_asset_lut_pitched));
        items.add(new FilterItem("imgly_lut_plate", R.string.pesdk_filter_asset_lut_plate));
        items.add(new FilterItem("imgly_lut_pola669", R.string.pesdk_filter_asset_lut_pola669));
        items.add(new FilterItem("imgly_lut_polasx", R.string.pesdk_filter_asset_lut_polasx));
        items.add(new FilterItem("imgly_lut_pro400", R.string.pesdk_filter_asset_lut_pro400));
        items.add(new FilterItem("imgly_lut_quozi", R.string.pesdk_filter_asset_lut_quozi));
        items.add(new FilterItem("imgly_lut_sepiahigh", R.string.pesdk_filter_asset_lut_sepiahigh));
        items.add(new FilterItem("imgly_lut_settled", R.string.pesdk_filter_asset_lut_settled));
        items.add(new FilterItem("imgly_lut_seventies", R.string.pesdk_filter_asset_lut_seventies));
        items.add(new FilterItem("imgly_lut_sin", R.string.pesdk_filter_asset_lut_sin));
        items.add(new FilterItem("imgly_lut_soft", R.string.pesdk_filter_asset_lut_soft));
        items.add(new FilterItem("imgly_lut_steel", R.string.pesdk_filter_asset_lut_steel));
        items.add(new FilterItem("imgly_lut_summer", R.string.pesdk_filter_asset_lut_summer));
        items.add(new FilterItem("imgly_lut_sunset", R.string.pesdk_filter_asset_lut_sunset));
        items.add(new FilterItem("imgly_lut_tender", R.string.pesdk_filter_asset_lut_tender));
        items.add(new FilterItem("imgly_lut_texas", R.string.pesdk_filter_asset_lut_texas));
        items.add(new FilterItem("imgly_lut_twilight", R.string.pesdk_filter_asset_lut_twilight));
        items.add(new FilterItem("imgly_lut_winter", R.string.pesdk_filter_asset_lut_winter));
        // This is the last filter added, so it is the final entry at position 69. A new LUT filter
        // that is registered last belongs after it and before the return.
        items.add(new FilterItem("imgly_lut_x400", R.string.pesdk_filter_asset_lut_x400));
        // The caller receives the filled list. Nothing else keeps a reference to it.
        return items;
    }

    /** The frames, starting with the no-frame entry; the frames have no thumbnails of their own. */
    public static DataSourceIdItemList<FrameItem> frameItems() {
        // This is a new list for each call, built the same way as the filter list but holding
        // frame entries.
        DataSourceIdItemList<FrameItem> items = new DataSourceIdItemList<>();
        // The no-frame entry leads the list at position 0, just as the no-filter entry leads the
        // filters, so the image can be shown without a frame.
        items.add(new FrameItem("imgly_frame_none", R.string.pesdk_frame_asset_none, null));
        // The four real frames take positions 1 to 4. Each pairs a frame asset id with its label
        // string resource, and the null third argument is passed the same way for all of them.
        items.add(new FrameItem("imgly_frame_dia", R.string.pesdk_frame_asset_dia, null));
        items.add(new FrameItem("imgly_frame_art_decor", R.string.pesdk_frame_asset_art_decor, null));
        items.add(new FrameItem("imgly_frame_black_passepartout", R.string.pesdk_frame_asset_black_passepartout, null));
        // This is the fifth and last frame entry, so the returned list has exactly 5 items.
        items.add(new FrameItem("imgly_frame_wood_passepartout", R.string.pesdk_frame_asset_wood_passepartout, null));
        // The list is returned filled but not wrapped in a category, unlike the stickers below.
        return items;
    }

    /** The emoticon stickers as one category, previewed by its first sticker. */
    public static StickerCategoryItem emoticonCategory() {
        // The stickers go into a list of their own first, and that list becomes the contents of
        // the one category returned at the end.
        DataSourceIdItemList<ImageStickerItem> items = new DataSourceIdItemList<>();
        // Each sticker gets an asset id, a name string resource, and an ImageSource made from the
        // drawable resource that carries the same suffix as the id. The id, the name and the
        // drawable must all be changed together. The grin sticker is added first, so it is at
        // position 0.
        items.add(new ImageStickerItem("imgly_sticker_emoticons_grin", R.string.imgly_sticker_name_emoticons_grin, ImageSource.create(R.drawable.imgly_sticker_emoticons_grin)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_laugh", R.string.imgly_sticker_name_emoticons_laugh, ImageSource.create(R.drawable.imgly_sticker_emoticons_laugh)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_smile", R.string.imgly_sticker_name_emoticons_smile, ImageSource.create(R.drawable.imgly_sticker_emoticons_smile)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_wink", R.string.imgly_sticker_name_emoticons_wink, ImageSource.create(R.drawable.imgly_sticker_emoticons_wink)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_tongue_out_wink", R.string.imgly_sticker_name_emoticons_tongue_out_wink, ImageSource.create(R.drawable.imgly_sticker_emoticons_tongue_out_wink)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_angel", R.string.imgly_sticker_name_emoticons_angel, ImageSource.create(R.drawable.imgly_sticker_emoticons_angel)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_kisses", R.string.imgly_sticker_name_emoticons_kisses, ImageSource.create(R.drawable.imgly_sticker_emoticons_kisses)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_loving", R.string.imgly_sticker_name_emoticons_loving, ImageSource.create(R.drawable.imgly_sticker_emoticons_loving)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_kiss", R.string.imgly_sticker_name_emoticons_kiss, ImageSource.create(R.drawable.imgly_sticker_emoticons_kiss)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_wave", R.string.imgly_sticker_name_emoticons_wave, ImageSource.create(R.drawable.imgly_sticker_emoticons_wave)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_nerd", R.string.imgly_sticker_name_emoticons_nerd, ImageSource.create(R.drawable.imgly_sticker_emoticons_nerd)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_cool", R.string.imgly_sticker_name_emoticons_cool, ImageSource.create(R.drawable.imgly_sticker_emoticons_cool)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_blush", R.string.imgly_sticker_name_emoticons_blush, ImageSource.create(R.drawable.imgly_sticker_emoticons_blush)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_duckface", R.string.imgly_sticker_name_emoticons_duckface, ImageSource.create(R.drawable.imgly_sticker_emoticons_duckface)));
        // The rest of the stickers follow in registration order. Adding or removing one shifts the
        // positions of all the later stickers, but leaves the category's preview alone.
        items.add(new ImageStickerItem("imgly_sticker_emoticons_furious", R.string.imgly_sticker_name_emoticons_furious, ImageSource.create(R.drawable.imgly_sticker_emoticons_furious)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_angry", R.string.imgly_sticker_name_emoticons_angry, ImageSource.create(R.drawable.imgly_sticker_emoticons_angry)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_steaming_furious", R.string.imgly_sticker_name_emoticons_steaming_furious, ImageSource.create(R.drawable.imgly_sticker_emoticons_steaming_furious)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_sad", R.string.imgly_sticker_name_emoticons_sad, ImageSource.create(R.drawable.imgly_sticker_emoticons_sad)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_anxious", R.string.imgly_sticker_name_emoticons_anxious, ImageSource.create(R.drawable.imgly_sticker_emoticons_anxious)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_cry", R.string.imgly_sticker_name_emoticons_cry, ImageSource.create(R.drawable.imgly_sticker_emoticons_cry)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_sobbing", R.string.imgly_sticker_name_emoticons_sobbing, ImageSource.create(R.drawable.imgly_sticker_emoticons_sobbing)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_loud_cry", R.string.imgly_sticker_name_emoticons_loud_cry, ImageSource.create(R.drawable.imgly_sticker_emoticons_loud_cry)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_wide_grin", R.string.imgly_sticker_name_emoticons_wide_grin, ImageSource.create(R.drawable.imgly_sticker_emoticons_wide_grin)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_impatient", R.string.imgly_sticker_name_emoticons_impatient, ImageSource.create(R.drawable.imgly_sticker_emoticons_impatient)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_tired", R.string.imgly_sticker_name_emoticons_tired, ImageSource.create(R.drawable.imgly_sticker_emoticons_tired)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_asleep", R.string.imgly_sticker_name_emoticons_asleep, ImageSource.create(R.drawable.imgly_sticker_emoticons_asleep)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_sleepy", R.string.imgly_sticker_name_emoticons_sleepy, ImageSource.create(R.drawable.imgly_sticker_emoticons_sleepy)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_deceased", R.string.imgly_sticker_name_emoticons_deceased, ImageSource.create(R.drawable.imgly_sticker_emoticons_deceased)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_attention", R.string.imgly_sticker_name_emoticons_attention, ImageSource.create(R.drawable.imgly_sticker_emoticons_attention)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_question", R.string.imgly_sticker_name_emoticons_question, ImageSource.create(R.drawable.imgly_sticker_emoticons_question)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_not_speaking_to_you", R.string.imgly_sticker_name_emoticons_not_speaking_to_you, ImageSource.create(R.drawable.imgly_sticker_emoticons_not_speaking_to_you)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_sick", R.string.imgly_sticker_name_emoticons_sick, ImageSource.create(R.drawable.imgly_sticker_emoticons_sick)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_pumpkin", R.string.imgly_sticker_name_emoticons_pumpkin, ImageSource.create(R.drawable.imgly_sticker_emoticons_pumpkin)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_boxer", R.string.imgly_sticker_name_emoticons_boxer, ImageSource.create(R.drawable.imgly_sticker_emoticons_boxer)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_idea", R.string.imgly_sticker_name_emoticons_idea, ImageSource.create(R.drawable.imgly_sticker_emoticons_idea)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_smoking", R.string.imgly_sticker_name_emoticons_smoking, ImageSource.create(R.drawable.imgly_sticker_emoticons_smoking)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_beer", R.string.imgly_sticker_name_emoticons_beer, ImageSource.create(R.drawable.imgly_sticker_emoticons_beer)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_skateboard", R.string.imgly_sticker_name_emoticons_skateboard, ImageSource.create(R.drawable.imgly_sticker_emoticons_skateboard)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_guitar", R.string.imgly_sticker_name_emoticons_guitar, ImageSource.create(R.drawable.imgly_sticker_emoticons_guitar)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_music", R.string.imgly_sticker_name_emoticons_music, ImageSource.create(R.drawable.imgly_sticker_emoticons_music)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_sunbathing", R.string.imgly_sticker_name_emoticons_sunbathing, ImageSource.create(R.drawable.imgly_sticker_emoticons_sunbathing)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_hippie", R.string.imgly_sticker_name_emoticons_hippie, ImageSource.create(R.drawable.imgly_sticker_emoticons_hippie)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_humourous", R.string.imgly_sticker_name_emoticons_humourous, ImageSource.create(R.drawable.imgly_sticker_emoticons_humourous)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_hitman", R.string.imgly_sticker_name_emoticons_hitman, ImageSource.create(R.drawable.imgly_sticker_emoticons_hitman)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_harry_potter", R.string.imgly_sticker_name_emoticons_harry_potter, ImageSource.create(R.drawable.imgly_sticker_emoticons_harry_potter)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_business", R.string.imgly_sticker_name_emoticons_business, ImageSource.create(R.drawable.imgly_sticker_emoticons_business)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_batman", R.string.imgly_sticker_name_emoticons_batman, ImageSource.create(R.drawable.imgly_sticker_emoticons_batman)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_skull", R.string.imgly_sticker_name_emoticons_skull, ImageSource.create(R.drawable.imgly_sticker_emoticons_skull)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_ninja", R.string.imgly_sticker_name_emoticons_ninja, ImageSource.create(R.drawable.imgly_sticker_emoticons_ninja)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_masked", R.string.imgly_sticker_name_emoticons_masked, ImageSource.create(R.drawable.imgly_sticker_emoticons_masked)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_alien", R.string.imgly_sticker_name_emoticons_alien, ImageSource.create(R.drawable.imgly_sticker_emoticons_alien)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_wrestler", R.string.imgly_sticker_name_emoticons_wrestler, ImageSource.create(R.drawable.imgly_sticker_emoticons_wrestler)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_devil", R.string.imgly_sticker_name_emoticons_devil, ImageSource.create(R.drawable.imgly_sticker_emoticons_devil)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_star", R.string.imgly_sticker_name_emoticons_star, ImageSource.create(R.drawable.imgly_sticker_emoticons_star)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_baby_chicken", R.string.imgly_sticker_name_emoticons_baby_chicken, ImageSource.create(R.drawable.imgly_sticker_emoticons_baby_chicken)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_rabbit", R.string.imgly_sticker_name_emoticons_rabbit, ImageSource.create(R.drawable.imgly_sticker_emoticons_rabbit)));
        items.add(new ImageStickerItem("imgly_sticker_emoticons_pig", R.string.imgly_sticker_name_emoticons_pig, ImageSource.create(R.drawable.imgly_sticker_emoticons_pig)));
        // This is the 58th and last sticker, at position 57.
        items.add(new ImageStickerItem("imgly_sticker_emoticons_chicken", R.string.imgly_sticker_name_emoticons_chicken, ImageSource.create(R.drawable.imgly_sticker_emoticons_chicken)));
        // The category is given its own id and name resource, a preview ImageSource built
        // separately from the grin drawable, and the sticker list. Because the preview names the
        // drawable directly, moving or removing the first sticker does not change the category's
        // image.
        return new StickerCategoryItem("imgly_sticker_category_emoticons", R.string.imgly_sticker_category_name_emoticons,
                ImageSource.create(R.drawable.imgly_sticker_emoticons_grin), items);
    }
}
