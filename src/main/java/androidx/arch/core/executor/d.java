/*
 * Combines static helpers with an abstract base class. The error helpers look up an error code
 * through RemoteConfigLoader using LoginBootstrap's context. They choose English or Spanish text
 * from a saved language preference, or else from the device locale, and can fall back to a bundled
 * string resource named from the code. Three more helpers build fixed font, overlay and sticker
 * lists from the imported panel item types. Subclasses set kind and implement b(), which r() and
 * toString() use to produce text.
 */
package androidx.arch.core.executor;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonErrorConfig;
import com.att.personalcloud.R;
import com.ctc.wstx.util.h;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public abstract class d {
    /**
     * Set by the constructors and read by toString() on every call, so changing it later changes
     * the returned text; only 7 selects the joined form.
     */
    public int kind;

    /**
     * Returns the config's getError() text, or "" when there is no context, no config for the
     * code, or a null error text. Unlike c() and e() it has no resource fallback and no try/catch,
     * so an exception from the loader reaches the caller.
     */
    public static String a(String str) {
        if (LoginBootstrap.getContext() != null) {
            RemoteJsonErrorConfig config = new RemoteConfigLoader().LoadValueFromNumber(str, LoginBootstrap.getContext());
            if (config != null && config.getError() != null) {
                return config.getError();
            }
        }
        return "";
    }

    public static ErrorInfo c(String str) {
        // Built before the try so the caller always gets an ErrorInfo carrying the code, even when
        // the lookup throws or no context exists.
        ErrorInfo errorInfo = new ErrorInfo(str);
        try {
            if (LoginBootstrap.getContext() != null) {
                RemoteJsonErrorConfig config = new RemoteConfigLoader().LoadValueFromNumber(str, LoginBootstrap.getContext());
                // Desc, type and icon are copied from the config whatever the language; only
                // title, message, footer and action depend on the language chosen below.
                if (config != null) {
                    errorInfo.setErrorDesc(config.getError());
                    errorInfo.setErrorType(config.getErrorType());
                    errorInfo.setErrorIcon(config.getErrorIcon());
                    // Reads the "sdkliblanguage" value from the "attsdk_default" preferences; null
                    // or empty means nothing was saved, and the device locale decides instead.
                    String language = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).getString("sdkliblanguage", null);
                    if (TextUtils.isEmpty(language)) {
                        // Resources.getSystem() gives the system configuration, so this tests the
                        // device's first locale and not an app-level override. The tag must equal
                        // es-US ignoring case: es-us matches, while es-MX or plain es take the
                        // English getters.
                        if (Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().equalsIgnoreCase("es-US")) {
                            errorInfo.setErrorTitle(config.getErrorTitleSpanish());
                            errorInfo.setErrorMessage(config.getErrorMessageSpanish());
                            errorInfo.setErrorFooter(config.getErrorFooterSpanish());
                            errorInfo.setErrorAction(config.getErrorActionSpanish());
                        } else {
                            errorInfo.setErrorTitle(config.getErrorTitleEnglish());
                            errorInfo.setErrorMessage(config.getErrorMessageEnglish());
                            errorInfo.setErrorFooter(config.getErrorFooterEnglish());
                            errorInfo.setErrorAction(config.getErrorActionEnglish());
                        }
                    } else if (SDKLIB_LANGUAGE.SP.name().equals(language) || SDKLIB_LANGUAGE.SP_US.name().equals(language)) {
                        errorInfo.setErrorTitle(config.getErrorTitleSpanish());
                        errorInfo.setErrorMessage(config.getErrorMessageSpanish());
                        errorInfo.setErrorFooter(config.getErrorFooterSpanish());
                        errorInfo.setErrorAction(config.getErrorActionSpanish());
                    } else {
                        errorInfo.setErrorTitle(config.getErrorTitleEnglish());
                        errorInfo.setErrorMessage(config.getErrorMessageEnglish());
                        errorInfo.setErrorFooter(config.getErrorFooterEnglish());
                        errorInfo.setErrorAction(config.getErrorActionEnglish());
                    }
                } else {
                    // No remote config: fall back to a bundled string resource named after the error code
                    try {
                        // For code 401.2 the resource name looked up is haloc_error_title_401_2,
                        // since every dot becomes an underscore. If no such string exists,
                        // getString throws and the catch below stores the raw code as the message.
                        // Desc, type, icon, title, footer and action stay unset on this path.
                        errorInfo.setErrorMessage(LoginBootstrap.getContext().getResources().getString(LoginBootstrap.getContext().getResources().getIdentifier("haloc_error_title_" + str.replace(".", "_"), "string", LoginBootstrap.getContext().getPackageName())));
                    } catch (Exception ignored) {
                        errorInfo.setErrorMessage(str);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return errorInfo;
    }

    /**
     * True for every value below 64, including zero and negatives: 63 gives true, and 64 gives
     * false.
     */
    public static boolean d(int value) {
        return value < 64;
    }

    /**
     * Uses the same lookup and language rules as c() but returns only the message text. The input
     * code comes back unchanged when there is no context or when any step throws, which includes a
     * missing fallback resource.
     */
    public static String e(String str) {
        try {
            if (LoginBootstrap.getContext() != null) {
                RemoteJsonErrorConfig config = new RemoteConfigLoader().LoadValueFromNumber(str, LoginBootstrap.getContext());
                if (config != null) {
                    // Preference and locale checks match those in c(), so both methods pick the
                    // same language for the same settings.
                    String language = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).getString("sdkliblanguage", null);
                    if (TextUtils.isEmpty(language)) {
                        if (Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().equalsIgnoreCase("es-US")) {
                            str = config.getErrorMessageSpanish();
                        } else {
                            str = config.getErrorMessageEnglish();
                        }
                    } else if (SDKLIB_LANGUAGE.SP.name().equals(language) || SDKLIB_LANGUAGE.SP_US.name().equals(language)) {
                        str = config.getErrorMessageSpanish();
                    } else {
                        str = config.getErrorMessageEnglish();
                    }
                } else {
                    // No remote config: fall back to a bundled string resource named after the error code
                    str = LoginBootstrap.getContext().getResources().getString(LoginBootstrap.getContext().getResources().getIdentifier("haloc_error_title_" + str.replace(".", "_"), "string", LoginBootstrap.getContext().getPackageName()));
                }
            }
        } catch (Exception ignored) {
        }
        // Holds the config message, the fallback resource text, or the original code, depending on
        // which branch ran before any exception.
        return str;
    }

    /**
     * Builds a new list on every call with 30 FontItem entries in the order shown, each pairing an
     * id string with a display name; callers receive them in this order.
     */
    public static DataSourceIdItemList<FontItem> k() {
        DataSourceIdItemList items = new DataSourceIdItemList<>();
        items.add(new FontItem("imgly_font_open_sans_bold", "Open Sans"));
        items.add(new FontItem("imgly_font_aleo_bold", "Aleo"));
        items.add(new FontItem("imgly_font_amaticsc", "Amaticsc"));
        items.add(new FontItem("imgly_font_archivo_black", "Archivo"));
        items.add(new FontItem("imgly_font_bungee_inline", "Bungee"));
        items.add(new FontItem("imgly_font_outfit_bold", "Outfit Bold"));
        items.add(new FontItem("imgly_font_carter_one", "Carter"));
        items.add(new FontItem("imgly_font_codystar", "Codystar"));
        items.add(new FontItem("imgly_font_fira_sans_regular", "Fira Sans"));
        items.add(new FontItem("imgly_font_lexend_bold", "Lexend Bold"));
        items.add(new FontItem("imgly_font_krona_one", "Krona"));
        items.add(new FontItem("imgly_font_kumar_one_outline", "Kumar"));
        items.add(new FontItem("imgly_font_lobster", "Lobster"));
        items.add(new FontItem("imgly_font_molle", "Molle"));
        items.add(new FontItem("imgly_font_monoton", "Monoton"));
        items.add(new FontItem("imgly_font_nixie_one", "Nixie"));
        items.add(new FontItem("imgly_font_notable", "Notable"));
        items.add(new FontItem("imgly_font_ostrich_sans_black", "OstrichBlk"));
        items.add(new FontItem("imgly_font_ostrich_sans_bold", "OstrichBld"));
        items.add(new FontItem("imgly_font_oswald_semi_bold", "Oswald"));
        items.add(new FontItem("imgly_font_palanquin_dark_semi_bold", "Palanquin"));
        items.add(new FontItem("imgly_font_permanent_marker", "Marker"));
        items.add(new FontItem("imgly_font_poppins", "Poppins"));
        items.add(new FontItem("imgly_font_roboto_black_italic", "RobotoBlk"));
        items.add(new FontItem("imgly_font_roboto_light_italic", "RobotoLt"));
        items.add(new FontItem("imgly_font_sancreek", "Sancreek"));
        items.add(new FontItem("imgly_font_stint_ultra_expanded", "Stint"));
        items.add(new FontItem("imgly_font_trash_hand", "Trashhand"));
        items.add(new FontItem("imgly_font_vt323", "VT323"));
        items.add(new FontItem("imgly_font_yeseva_one", "Yeseva"));
        return items;
    }

    /**
     * Seven OverlayItem entries, each with an id, a string resource and an ImageSource. The first,
     * imgly_overlay_none, uses the filter preview photo rather than an overlay thumbnail.
     */
    public static DataSourceIdItemList l() {
        DataSourceIdItemList items = new DataSourceIdItemList<>();
        items.add(new OverlayItem("imgly_overlay_none", R.string.pesdk_overlay_asset_none, ImageSource.create(R.drawable.imgly_filter_preview_photo)));
        items.add(new OverlayItem("imgly_overlay_golden", R.string.pesdk_overlay_asset_golden, ImageSource.create(R.drawable.imgly_overlay_golden_thumb)));
        items.add(new OverlayItem("imgly_overlay_lightleak1", R.string.pesdk_overlay_asset_lightleak1, ImageSource.create(R.drawable.imgly_overlay_lightleak1_thumb)));
        items.add(new OverlayItem("imgly_overlay_rain", R.string.pesdk_overlay_asset_rain, ImageSource.create(R.drawable.imgly_overlay_rain_thumb)));
        items.add(new OverlayItem("imgly_overlay_mosaic", R.string.pesdk_overlay_asset_mosaic, ImageSource.create(R.drawable.imgly_overlay_mosaic_thumb)));
        items.add(new OverlayItem("imgly_overlay_paper", R.string.pesdk_overlay_asset_paper, ImageSource.create(R.drawable.imgly_overlay_paper_thumb)));
        items.add(new OverlayItem("imgly_overlay_vintage", R.string.pesdk_overlay_asset_vintage, ImageSource.create(R.drawable.imgly_overlay_vintage_thumb)));
        return items;
    }

    /**
     * Returns one category holding 20 ImageStickerItem entries in the listed order, which is not
     * numeric. The category preview reuses the badge_12 drawable, which also appears as the third
     * sticker.
     */
    public static StickerCategoryItem m() {
        ImageSource categoryPreview = ImageSource.create(R.drawable.imgly_sticker_shapes_badge_12);
        DataSourceIdItemList items = new DataSourceIdItemList<>();
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_01", R.string.imgly_sticker_name_shapes_badge_01, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_01)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_04", R.string.imgly_sticker_name_shapes_badge_04, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_04)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_12", R.string.imgly_sticker_name_shapes_badge_12, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_12)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_06", R.string.imgly_sticker_name_shapes_badge_06, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_06)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_13", R.string.imgly_sticker_name_shapes_badge_13, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_13)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_36", R.string.imgly_sticker_name_shapes_badge_36, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_36)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_08", R.string.imgly_sticker_name_shapes_badge_08, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_08)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_11", R.string.imgly_sticker_name_shapes_badge_11, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_11)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_35", R.string.imgly_sticker_name_shapes_badge_35, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_35)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_28", R.string.imgly_sticker_name_shapes_badge_28, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_28)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_32", R.string.imgly_sticker_name_shapes_badge_32, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_32)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_15", R.string.imgly_sticker_name_shapes_badge_15, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_15)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_20", R.string.imgly_sticker_name_shapes_badge_20, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_20)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_18", R.string.imgly_sticker_name_shapes_badge_18, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_18)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_badge_19", R.string.imgly_sticker_name_shapes_badge_19, ImageSource.create(R.drawable.imgly_sticker_shapes_badge_19)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_arrow_02", R.string.imgly_sticker_name_shapes_arrow_02, ImageSource.create(R.drawable.imgly_sticker_shapes_arrow_02)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_arrow_03", R.string.imgly_sticker_name_shapes_arrow_03, ImageSource.create(R.drawable.imgly_sticker_shapes_arrow_03)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_spray_01", R.string.imgly_sticker_name_shapes_spray_01, ImageSource.create(R.drawable.imgly_sticker_shapes_spray_01)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_spray_04", R.string.imgly_sticker_name_shapes_spray_04, ImageSource.create(R.drawable.imgly_sticker_shapes_spray_04)));
        items.add(new ImageStickerItem("imgly_sticker_shapes_spray_03", R.string.imgly_sticker_name_shapes_spray_03, ImageSource.create(R.drawable.imgly_sticker_shapes_spray_03)));
        return new StickerCategoryItem("imgly_sticker_category_shapes", R.string.imgly_sticker_category_name_shapes, categoryPreview, items);
    }

    /**
     * Subclasses append their text to builder, placing separator between parts; r() is the only
     * caller inside this class.
     */
    public abstract void b(StringBuilder builder, String separator);

    /**
     * Only b() is called by this class; f through q are left entirely to subclasses.
     */
    public abstract boolean f(h value);

    public abstract boolean g(androidx.compose.ui.modifier.c value);

    public abstract int h(int state, int offset, byte[] bytes);

    public abstract int i(int state, char[] chars, int offset);

    public abstract Object j(androidx.compose.ui.modifier.h key);

    public abstract float n(com.google.android.material.progressindicator.h indicator);

    public abstract boolean o();

    public abstract boolean p();

    public abstract void q(com.google.android.material.progressindicator.h indicator, float value);

    // The passed value is ignored; this variant always uses 2.
    public d(int i) {
        // Kind 2 never matches the case in toString(), so objects made this way print through
        // Object.toString().
        this(2, (byte) 0);
    }

    /**
     * Stores kind as given; any int is accepted, and only 7 changes toString().
     */
    public d(int kind, byte marker) {
        this.kind = kind;
    }

    /**
     * Each call starts a fresh builder, so repeated calls don't pile up output, and the result is
     * exactly what b() appended.
     */
    public String r(String str) {
        StringBuilder builder = new StringBuilder();
        b(builder, str);
        return builder.toString();
    }

    @Override // java.lang.Object
    public String toString() {
        // Kind 7 returns b()'s output joined with ", ". Every other kind, including 2 from the
        // one-argument constructor, falls back to Object's class-name-and-hash form.
        switch (this.kind) {
            case 7:
                return r(", ");
            default:
                return super.toString();
        }
    }
}
