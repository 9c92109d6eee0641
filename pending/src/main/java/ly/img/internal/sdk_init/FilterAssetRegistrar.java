package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.assets.filter.basic.a1;
import ly.img.android.pesdk.assets.filter.basic.b1;
import ly.img.android.pesdk.assets.filter.basic.c0;
import ly.img.android.pesdk.assets.filter.basic.c1;
import ly.img.android.pesdk.assets.filter.basic.d0;
import ly.img.android.pesdk.assets.filter.basic.d1;
import ly.img.android.pesdk.assets.filter.basic.e0;
import ly.img.android.pesdk.assets.filter.basic.e1;
import ly.img.android.pesdk.assets.filter.basic.f0;
import ly.img.android.pesdk.assets.filter.basic.f1;
import ly.img.android.pesdk.assets.filter.basic.g0;
import ly.img.android.pesdk.assets.filter.basic.g1;
import ly.img.android.pesdk.assets.filter.basic.h0;
import ly.img.android.pesdk.assets.filter.basic.h1;
import ly.img.android.pesdk.assets.filter.basic.i0;
import ly.img.android.pesdk.assets.filter.basic.i1;
import ly.img.android.pesdk.assets.filter.basic.j0;
import ly.img.android.pesdk.assets.filter.basic.j1;
import ly.img.android.pesdk.assets.filter.basic.k0;
import ly.img.android.pesdk.assets.filter.basic.k1;
import ly.img.android.pesdk.assets.filter.basic.l0;
import ly.img.android.pesdk.assets.filter.basic.l1;
import ly.img.android.pesdk.assets.filter.basic.m0;
import ly.img.android.pesdk.assets.filter.basic.m1;
import ly.img.android.pesdk.assets.filter.basic.n0;
import ly.img.android.pesdk.assets.filter.basic.n1;
import ly.img.android.pesdk.assets.filter.basic.o0;
import ly.img.android.pesdk.assets.filter.basic.o1;
import ly.img.android.pesdk.assets.filter.basic.p0;
import ly.img.android.pesdk.assets.filter.basic.p1;
import ly.img.android.pesdk.assets.filter.basic.q0;
import ly.img.android.pesdk.assets.filter.basic.q1;
import ly.img.android.pesdk.assets.filter.basic.r0;
import ly.img.android.pesdk.assets.filter.basic.s0;
import ly.img.android.pesdk.assets.filter.basic.t0;
import ly.img.android.pesdk.assets.filter.basic.u0;
import ly.img.android.pesdk.assets.filter.basic.v0;
import ly.img.android.pesdk.assets.filter.basic.w0;
import ly.img.android.pesdk.assets.filter.basic.x0;
import ly.img.android.pesdk.assets.filter.basic.y0;
import ly.img.android.pesdk.assets.filter.basic.z0;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * Registers the built-in filter assets with the asset config of one settings handler. It has no
 * static initializer, so loading it through SdkInitializer registers nothing; registerFilterAssets
 * must be called for each handler that should offer these filters.
 */
final class FilterAssetRegistrar {
   /**
    * Call this once per handler. Every call passes new instances to m again, so repeated calls
    * hand the same identifiers over a second time.
    */
   static void registerFilterAssets(ly.img.android.pesdk.backend.model.state.manager.SettingsContainer settingsHandler) {
      // All filters below go into the single collection returned for the filter type of the
      // handler's AssetConfig.
      ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.filter.FilterBase> filters = settingsHandler.getSettings(AssetConfig.class).getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase.class);
      // This shared entry of the filter type is added first, ahead of every duotone and LUT
      // filter.
      filters.addAsset(ly.img.android.pesdk.backend.filter.FilterBase.NONE);
      // Each duotone filter takes an identifier followed by two packed colour ints. Keep the
      // identifier unique and stable, since it is the key the filter is added under.
      filters.addAsset(new j1("imgly_duotone_breezy", -9896449, -4063232));
      filters.addAsset(new k1("imgly_duotone_clash", -779761, -14483332));
      filters.addAsset(new l1("imgly_duotone_deepblue", -13768213, -11009924));
      filters.addAsset(new m1("imgly_duotone_desert", -1974630, -3464919));
      filters.addAsset(new n1("imgly_duotone_frog", -10748064, -8445015));
      filters.addAsset(new o1("imgly_duotone_peach", -1463368, -16760577));
      filters.addAsset(new p1("imgly_duotone_plum", -9119745, -14483332));
      filters.addAsset(new q1("imgly_duotone_sunset", -464314, -3931970));
      // LUT filters take an identifier, the drawable, two tile counts and a size. Those numbers
      // must match the drawable: files suffixed _5_5_128 use 5, 5, 128 (25 tiles), and unsuffixed
      // files use 8, 8, 512 (64 tiles).
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.a("imgly_lut_ad1920", ImageSource.create(R.drawable.imgly_lut_ad1920_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.b("imgly_lut_ancient", ImageSource.create(R.drawable.imgly_lut_ancient_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.d("imgly_lut_bleached", ImageSource.create(R.drawable.imgly_lut_bleached_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.e("imgly_lut_bleachedblue", ImageSource.create(R.drawable.imgly_lut_bleachedblue_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.g("imgly_lut_blues", ImageSource.create(R.drawable.imgly_lut_blues_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.f("imgly_lut_blueshadows", ImageSource.create(R.drawable.imgly_lut_blueshadows_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.h("imgly_lut_breeze", ImageSource.create(R.drawable.imgly_lut_breeze_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.c("imgly_lut_bw", ImageSource.create(R.drawable.imgly_lut_bw_5_5_128), 5, 5, 128));
      // This drawable has no size suffix and is registered with 8, 8, 512. Swapping in a _5_5_128
      // file also requires changing these numbers.
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.i("imgly_lut_celsius", ImageSource.create(R.drawable.imgly_lut_celsius), 8, 8, 512));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.j("imgly_lut_chest", ImageSource.create(R.drawable.imgly_lut_chest), 8, 8, 512));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.k("imgly_lut_classic", ImageSource.create(R.drawable.imgly_lut_classic_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.l("imgly_lut_colorful", ImageSource.create(R.drawable.imgly_lut_colorful_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.m("imgly_lut_cool", ImageSource.create(R.drawable.imgly_lut_cool_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.n("imgly_lut_cottoncandy", ImageSource.create(R.drawable.imgly_lut_cottoncandy_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.o("imgly_lut_creamy", ImageSource.create(R.drawable.imgly_lut_creamy_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.p("imgly_lut_eighties", ImageSource.create(R.drawable.imgly_lut_eighties_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.q("imgly_lut_elder", ImageSource.create(R.drawable.imgly_lut_elder_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.r("imgly_lut_evening", ImageSource.create(R.drawable.imgly_lut_evening_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.s("imgly_lut_fall", ImageSource.create(R.drawable.imgly_lut_fall_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.t("imgly_lut_fixie", ImageSource.create(R.drawable.imgly_lut_fixie), 8, 8, 512));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.u("imgly_lut_food", ImageSource.create(R.drawable.imgly_lut_food_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.v("imgly_lut_fridge", ImageSource.create(R.drawable.imgly_lut_fridge), 8, 8, 512));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.w("imgly_lut_front", ImageSource.create(R.drawable.imgly_lut_front), 8, 8, 512));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.x("imgly_lut_clam", ImageSource.create(R.drawable.imgly_lut_glam_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.y("imgly_lut_gobblin", ImageSource.create(R.drawable.imgly_lut_gobblin_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.z("imgly_lut_highcarb", ImageSource.create(R.drawable.imgly_lut_highcarb_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.a0("imgly_lut_highcontrast", ImageSource.create(R.drawable.imgly_lut_highcontrast_5_5_128), 5, 5, 128));
      filters.addAsset(new ly.img.android.pesdk.assets.filter.basic.b0("imgly_lut_k1", ImageSource.create(R.drawable.imgly_lut_k1_5_5_128), 5, 5, 128));
      filters.addAsset(new c0("imgly_lut_k2", ImageSource.create(R.drawable.imgly_lut_k2), 8, 8, 512));
      filters.addAsset(new d0("imgly_lut_k6", ImageSource.create(R.drawable.imgly_lut_k6_5_5_128), 5, 5, 128));
      filters.addAsset(new e0("imgly_lut_kdynamic", ImageSource.create(R.drawable.imgly_lut_kdynamic_5_5_128), 5, 5, 128));
      filters.addAsset(new f0("imgly_lut_keen", ImageSource.create(R.drawable.imgly_lut_keen_5_5_128), 5, 5, 128));
      filters.addAsset(new g0("imgly_lut_lenin", ImageSource.create(R.drawable.imgly_lut_lenin_5_5_128), 5, 5, 128));
      filters.addAsset(new h0("imgly_lut_litho", ImageSource.create(R.drawable.imgly_lut_litho_5_5_128), 5, 5, 128));
      filters.addAsset(new j0("imgly_lut_lomo", ImageSource.create(R.drawable.imgly_lut_lomo), 8, 8, 512));
      filters.addAsset(new i0("imgly_lut_lomo100", ImageSource.create(R.drawable.imgly_lut_lomo100_5_5_128), 5, 5, 128));
      filters.addAsset(new k0("imgly_lut_lucid", ImageSource.create(R.drawable.imgly_lut_lucid_5_5_128), 5, 5, 128));
      filters.addAsset(new l0("imgly_lut_mellow", ImageSource.create(R.drawable.imgly_lut_mellow), 8, 8, 512));
      filters.addAsset(new m0("imgly_lut_neat", ImageSource.create(R.drawable.imgly_lut_neat_5_5_128), 5, 5, 128));
      filters.addAsset(new n0("imgly_lut_nogreen", ImageSource.create(R.drawable.imgly_lut_nogreen_5_5_128), 5, 5, 128));
      filters.addAsset(new o0("imgly_lut_orchid", ImageSource.create(R.drawable.imgly_lut_orchid_5_5_128), 5, 5, 128));
      filters.addAsset(new p0("imgly_lut_pale", ImageSource.create(R.drawable.imgly_lut_pale_5_5_128), 5, 5, 128));
      filters.addAsset(new q0("imgly_lut_pitched", ImageSource.create(R.drawable.imgly_lut_pitched_5_5_128), 5, 5, 128));
      filters.addAsset(new r0("imgly_lut_plate", ImageSource.create(R.drawable.imgly_lut_plate_5_5_128), 5, 5, 128));
      filters.addAsset(new s0("imgly_lut_pola669", ImageSource.create(R.drawable.imgly_lut_pola669_5_5_128), 5, 5, 128));
      filters.addAsset(new t0("imgly_lut_polasx", ImageSource.create(R.drawable.imgly_lut_polasx_5_5_128), 5, 5, 128));
      filters.addAsset(new u0("imgly_lut_pro400", ImageSource.create(R.drawable.imgly_lut_pro400_5_5_128), 5, 5, 128));
      filters.addAsset(new v0("imgly_lut_quozi", ImageSource.create(R.drawable.imgly_lut_quozi_5_5_128), 5, 5, 128));
      filters.addAsset(new w0("imgly_lut_sepiahigh", ImageSource.create(R.drawable.imgly_lut_sepiahigh_5_5_128), 5, 5, 128));
      filters.addAsset(new x0("imgly_lut_settled", ImageSource.create(R.drawable.imgly_lut_settled_5_5_128), 5, 5, 128));
      filters.addAsset(new y0("imgly_lut_seventies", ImageSource.create(R.drawable.imgly_lut_seventies_5_5_128), 5, 5, 128));
      filters.addAsset(new z0("imgly_lut_sin", ImageSource.create(R.drawable.imgly_lut_sin), 8, 8, 512));
      filters.addAsset(new a1("imgly_lut_soft", ImageSource.create(R.drawable.imgly_lut_soft_5_5_128), 5, 5, 128));
      filters.addAsset(new b1("imgly_lut_steel", ImageSource.create(R.drawable.imgly_lut_steel_5_5_128), 5, 5, 128));
      filters.addAsset(new c1("imgly_lut_summer", ImageSource.create(R.drawable.imgly_lut_summer_5_5_128), 5, 5, 128));
      filters.addAsset(new d1("imgly_lut_sunset", ImageSource.create(R.drawable.imgly_lut_sunset_5_5_128), 5, 5, 128));
      filters.addAsset(new e1("imgly_lut_tender", ImageSource.create(R.drawable.imgly_lut_tender_5_5_128), 5, 5, 128));
      filters.addAsset(new f1("imgly_lut_texas", ImageSource.create(R.drawable.imgly_lut_texas), 8, 8, 512));
      filters.addAsset(new g1("imgly_lut_twilight", ImageSource.create(R.drawable.imgly_lut_twilight_5_5_128), 5, 5, 128));
      filters.addAsset(new h1("imgly_lut_winter", ImageSource.create(R.drawable.imgly_lut_winter_5_5_128), 5, 5, 128));
      filters.addAsset(new i1("imgly_lut_x400", ImageSource.create(R.drawable.imgly_lut_x400_5_5_128), 5, 5, 128));
   }
}
