/*
 * Fills the FilterBase asset link of a given settings container with 70 filters: the NONE entry,
 * eight entries built from an id and two int literals, and 61 entries that each wrap a drawable
 * resource and three int arguments. The list is built only when registerFilterAssets is called;
 * the class has no static block, so initialising it adds nothing. Every entry gets a string id
 * starting with imgly_duotone_ or imgly_lut_, and each concrete filter class is used for exactly
 * one entry.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetR;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetR0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetS;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetS0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetT;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetT0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetU;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetU0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetV;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetV0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetW;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetW0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetX;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetX0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetY;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetY0;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetZ;
import ly.img.android.pesdk.assets.filter.basic.BasicFilterPresetZ0;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter01;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter02;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter03;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter04;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter05;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter06;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter07;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter08;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter09;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter10;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter11;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter12;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter13;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter14;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter15;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter16;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter17;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter18;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter19;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter20;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter21;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter22;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter23;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter24;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter25;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter26;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter27;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter28;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter29;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter30;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter31;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter32;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter33;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter34;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter35;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter36;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter37;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter38;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter39;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter40;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter41;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter42;
import ly.img.android.pesdk.assets.filter.basic.BasicImageFilter43;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter1;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter2;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter3;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter4;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter5;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter6;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter7;
import ly.img.android.pesdk.assets.filter.basic.BasicSizedFilter8;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * Holds no state, and registerFilterAssets is its only member, so filters appear only through a
 * direct call to it.
 */
final class FilterAssetRegistrar {
   /**
    * settingsHandler is dereferenced at once, so a null container throws NullPointerException
    * before any asset is added.
    */
   static void registerFilterAssets(ly.img.android.pesdk.backend.model.state.manager.SettingsContainer settingsHandler) {
      // Looks up AssetConfig in the container and takes its link typed to FilterBase; all 70
      // additions below go to this one link object.
      ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.filter.FilterBase> filters = settingsHandler.getSettings(AssetConfig.class).getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase.class);
      // NONE is the only shared static value passed here; every other call below builds a new
      // filter object. It is added before any of them.
      filters.addAsset(ly.img.android.pesdk.backend.filter.FilterBase.NONE);
      // The eight entries down to the sunset id use BasicSizedFilter1 to 8, one class each in
      // order, and take an id plus two negative int literals, with no drawable.
      filters.addAsset(new BasicSizedFilter1("imgly_duotone_breezy", -9896449, -4063232));
      // The clash and plum entries pass the same second value, -14483332; every other value among
      // these eight entries is distinct.
      filters.addAsset(new BasicSizedFilter2("imgly_duotone_clash", -779761, -14483332));
      filters.addAsset(new BasicSizedFilter3("imgly_duotone_deepblue", -13768213, -11009924));
      filters.addAsset(new BasicSizedFilter4("imgly_duotone_desert", -1974630, -3464919));
      filters.addAsset(new BasicSizedFilter5("imgly_duotone_frog", -10748064, -8445015));
      filters.addAsset(new BasicSizedFilter6("imgly_duotone_peach", -1463368, -16760577));
      filters.addAsset(new BasicSizedFilter7("imgly_duotone_plum", -9119745, -14483332));
      filters.addAsset(new BasicSizedFilter8("imgly_duotone_sunset", -464314, -3931970));
      // From here to the end, each entry wraps a drawable through ImageSource.create and passes
      // three ints after it. Where the drawable name ends in _5_5_128 the ints are 5, 5, 128,
      // matching that suffix; the ten drawables without the suffix take 8, 8, 512 instead.
      filters.addAsset(new BasicImageFilter01("imgly_lut_ad1920", ImageSource.create(R.drawable.imgly_lut_ad1920_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter02("imgly_lut_ancient", ImageSource.create(R.drawable.imgly_lut_ancient_5_5_128), 5, 5, 128));
      // Class numbers do not follow id order here: BasicImageFilter03 goes to the bw id further
      // down, and 07 comes before 06.
      filters.addAsset(new BasicImageFilter04("imgly_lut_bleached", ImageSource.create(R.drawable.imgly_lut_bleached_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter05("imgly_lut_bleachedblue", ImageSource.create(R.drawable.imgly_lut_bleachedblue_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter07("imgly_lut_blues", ImageSource.create(R.drawable.imgly_lut_blues_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter06("imgly_lut_blueshadows", ImageSource.create(R.drawable.imgly_lut_blueshadows_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter08("imgly_lut_breeze", ImageSource.create(R.drawable.imgly_lut_breeze_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter03("imgly_lut_bw", ImageSource.create(R.drawable.imgly_lut_bw_5_5_128), 5, 5, 128));
      // celsius is the first entry with an unsuffixed drawable, so it takes 8, 8, 512 rather than
      // 5, 5, 128.
      filters.addAsset(new BasicImageFilter09("imgly_lut_celsius", ImageSource.create(R.drawable.imgly_lut_celsius), 8, 8, 512));
      filters.addAsset(new BasicImageFilter10("imgly_lut_chest", ImageSource.create(R.drawable.imgly_lut_chest), 8, 8, 512));
      // BasicImageFilter11 to 17 run in order for the ids classic to elder.
      filters.addAsset(new BasicImageFilter11("imgly_lut_classic", ImageSource.create(R.drawable.imgly_lut_classic_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter12("imgly_lut_colorful", ImageSource.create(R.drawable.imgly_lut_colorful_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter13("imgly_lut_cool", ImageSource.create(R.drawable.imgly_lut_cool_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter14("imgly_lut_cottoncandy", ImageSource.create(R.drawable.imgly_lut_cottoncandy_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter15("imgly_lut_creamy", ImageSource.create(R.drawable.imgly_lut_creamy_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter16("imgly_lut_eighties", ImageSource.create(R.drawable.imgly_lut_eighties_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter17("imgly_lut_elder", ImageSource.create(R.drawable.imgly_lut_elder_5_5_128), 5, 5, 128));
      // Ids from evening to highcarb use the single-letter BasicFilterPreset classes R through Z,
      // one class per id.
      filters.addAsset(new BasicFilterPresetR("imgly_lut_evening", ImageSource.create(R.drawable.imgly_lut_evening_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetS("imgly_lut_fall", ImageSource.create(R.drawable.imgly_lut_fall_5_5_128), 5, 5, 128));
      // Among the R to Z presets, only fixie, fridge and front take unsuffixed drawables with 8,
      // 8, 512; the other six take 5, 5, 128.
      filters.addAsset(new BasicFilterPresetT("imgly_lut_fixie", ImageSource.create(R.drawable.imgly_lut_fixie), 8, 8, 512));
      filters.addAsset(new BasicFilterPresetU("imgly_lut_food", ImageSource.create(R.drawable.imgly_lut_food_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetV("imgly_lut_fridge", ImageSource.create(R.drawable.imgly_lut_fridge), 8, 8, 512));
      filters.addAsset(new BasicFilterPresetW("imgly_lut_front", ImageSource.create(R.drawable.imgly_lut_front), 8, 8, 512));
      filters.addAsset(new BasicFilterPresetX("imgly_lut_clam", ImageSource.create(R.drawable.imgly_lut_glam_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetY("imgly_lut_gobblin", ImageSource.create(R.drawable.imgly_lut_gobblin_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetZ("imgly_lut_highcarb", ImageSource.create(R.drawable.imgly_lut_highcarb_5_5_128), 5, 5, 128));
      // Numbering of BasicImageFilter resumes at 18 after the preset run.
      filters.addAsset(new BasicImageFilter18("imgly_lut_highcontrast", ImageSource.create(R.drawable.imgly_lut_highcontrast_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter19("imgly_lut_k1", ImageSource.create(R.drawable.imgly_lut_k1_5_5_128), 5, 5, 128));
      // Among BasicImageFilter18 to 34, only k2, lomo and mellow take unsuffixed drawables with 8,
      // 8, 512.
      filters.addAsset(new BasicImageFilter20("imgly_lut_k2", ImageSource.create(R.drawable.imgly_lut_k2), 8, 8, 512));
      filters.addAsset(new BasicImageFilter21("imgly_lut_k6", ImageSource.create(R.drawable.imgly_lut_k6_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter22("imgly_lut_kdynamic", ImageSource.create(R.drawable.imgly_lut_kdynamic_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter23("imgly_lut_keen", ImageSource.create(R.drawable.imgly_lut_keen_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter24("imgly_lut_lenin", ImageSource.create(R.drawable.imgly_lut_lenin_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter25("imgly_lut_litho", ImageSource.create(R.drawable.imgly_lut_litho_5_5_128), 5, 5, 128));
      // lomo takes class 27 and lomo100 class 26, so class order is reversed against id order for
      // this pair.
      filters.addAsset(new BasicImageFilter27("imgly_lut_lomo", ImageSource.create(R.drawable.imgly_lut_lomo), 8, 8, 512));
      filters.addAsset(new BasicImageFilter26("imgly_lut_lomo100", ImageSource.create(R.drawable.imgly_lut_lomo100_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter28("imgly_lut_lucid", ImageSource.create(R.drawable.imgly_lut_lucid_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter29("imgly_lut_mellow", ImageSource.create(R.drawable.imgly_lut_mellow), 8, 8, 512));
      filters.addAsset(new BasicImageFilter30("imgly_lut_neat", ImageSource.create(R.drawable.imgly_lut_neat_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter31("imgly_lut_nogreen", ImageSource.create(R.drawable.imgly_lut_nogreen_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter32("imgly_lut_orchid", ImageSource.create(R.drawable.imgly_lut_orchid_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter33("imgly_lut_pale", ImageSource.create(R.drawable.imgly_lut_pale_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter34("imgly_lut_pitched", ImageSource.create(R.drawable.imgly_lut_pitched_5_5_128), 5, 5, 128));
      // Ids plate to sin use the preset classes R0 to Z0, again one class per id.
      filters.addAsset(new BasicFilterPresetR0("imgly_lut_plate", ImageSource.create(R.drawable.imgly_lut_plate_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetS0("imgly_lut_pola669", ImageSource.create(R.drawable.imgly_lut_pola669_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetT0("imgly_lut_polasx", ImageSource.create(R.drawable.imgly_lut_polasx_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetU0("imgly_lut_pro400", ImageSource.create(R.drawable.imgly_lut_pro400_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetV0("imgly_lut_quozi", ImageSource.create(R.drawable.imgly_lut_quozi_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetW0("imgly_lut_sepiahigh", ImageSource.create(R.drawable.imgly_lut_sepiahigh_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetX0("imgly_lut_settled", ImageSource.create(R.drawable.imgly_lut_settled_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicFilterPresetY0("imgly_lut_seventies", ImageSource.create(R.drawable.imgly_lut_seventies_5_5_128), 5, 5, 128));
      // sin is the only R0 to Z0 entry with an unsuffixed drawable and 8, 8, 512.
      filters.addAsset(new BasicFilterPresetZ0("imgly_lut_sin", ImageSource.create(R.drawable.imgly_lut_sin), 8, 8, 512));
      // The last nine entries use BasicImageFilter35 to 43 in order; texas is the only one among
      // them with an unsuffixed drawable.
      filters.addAsset(new BasicImageFilter35("imgly_lut_soft", ImageSource.create(R.drawable.imgly_lut_soft_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter36("imgly_lut_steel", ImageSource.create(R.drawable.imgly_lut_steel_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter37("imgly_lut_summer", ImageSource.create(R.drawable.imgly_lut_summer_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter38("imgly_lut_sunset", ImageSource.create(R.drawable.imgly_lut_sunset_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter39("imgly_lut_tender", ImageSource.create(R.drawable.imgly_lut_tender_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter40("imgly_lut_texas", ImageSource.create(R.drawable.imgly_lut_texas), 8, 8, 512));
      filters.addAsset(new BasicImageFilter41("imgly_lut_twilight", ImageSource.create(R.drawable.imgly_lut_twilight_5_5_128), 5, 5, 128));
      filters.addAsset(new BasicImageFilter42("imgly_lut_winter", ImageSource.create(R.drawable.imgly_lut_winter_5_5_128), 5, 5, 128));
      // x400 is the 70th and last addition this method makes.
      filters.addAsset(new BasicImageFilter43("imgly_lut_x400", ImageSource.create(R.drawable.imgly_lut_x400_5_5_128), 5, 5, 128));
   }
}
