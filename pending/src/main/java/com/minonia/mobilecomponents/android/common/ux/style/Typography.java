package com.minonia.mobilecomponents.android.common.ux.style;

import androidx.compose.ui.graphics.w;
import androidx.compose.ui.text.font.o;
import androidx.compose.ui.text.font.p;
import androidx.compose.ui.text.font.v;
import androidx.compose.ui.text.x;

import com.att.personalcloud.R;

/**
 * The styles are built once when the class is loaded. Styles that are not assigned to a field are
 * built and then dropped.
 */
public final class Typography {
    private static final p boldFontFamily = androidx.collection.c.h(o.a(R.font.nhaas_grotesk_ds_std_65md, null, 14));
    private static final x bodyStyle;
    private static final x captionStyle;
    private static final x subtitleStyle;
    private static final x titleStyle;

    static {
        // Bold and medium weights map to separate font files, and the regular weight is the
        // default face.
        p bodyFontFamily = androidx.collection.c.h(o.a(R.font.nhaas_grotesk_tx_std_55rg, null, 14), o.a(R.font.nhaas_grotesk_ds_std_65md, v.e(), 12), o.a(R.font.nhaas_grotesk_ds_std_75bd, v.a(), 12));
        // The font size for this style comes from Dimensions.getDefaultSpacing, so changing the
        // spacing also changes this size.
        new x(w.a(), Dimensions.getDefaultSpacing(), v.a(), boldFontFamily, 0L, 0, 0L, 16777176);
        bodyStyle = new x(w.a(), androidx.compose.ui.unit.a.f(20), v.a(), bodyFontFamily, 0L, 0, 0L, 16777176);
        p captionFontFamily = androidx.collection.c.h(o.a(R.font.nunitosans_bold, null, 14));
        // The last argument appears to be a bit mask telling the constructor which parameters were
        // passed, so changing the arguments requires changing it too.
        captionStyle = new x(0L, androidx.compose.ui.unit.a.f(12), v.k(), captionFontFamily, androidx.compose.ui.unit.a.f(0), 0, 0L, 16777049);
        new x(0L, androidx.compose.ui.unit.a.f(10), v.h(), bodyFontFamily, androidx.compose.ui.unit.a.f(0), 3, 0L, 16744281);
        titleStyle = new x(w.a(), androidx.compose.ui.unit.a.f(16), v.a(), bodyFontFamily, 0L, 3, 0L, 16744408);
        subtitleStyle = new x(w.h(), androidx.compose.ui.unit.a.f(16), v.a(), bodyFontFamily, 0L, 1, 0L, 16744408);
        new x(w.a(), androidx.compose.ui.unit.a.f(16), v.f(), bodyFontFamily, 0L, 0, 0L, 16777176);
        new x(w.h(), androidx.compose.ui.unit.a.f(16), v.a(), bodyFontFamily, 0L, 0, 0L, 16777176);
        new x(w.h(), androidx.compose.ui.unit.a.f(13), null, bodyFontFamily, 0L, 0, androidx.compose.ui.unit.a.f(16), 16646108);
        new x(0L, androidx.compose.ui.unit.a.f(8), null, bodyFontFamily, 0L, 3, 0L, 16744413);
    }

    public static final x getCaptionStyle() {
        return captionStyle;
    }

    public static final x getTitleStyle() {
        return titleStyle;
    }

    public static final p getBoldFontFamily() {
        return boldFontFamily;
    }

    public static final x getBodyStyle() {
        return bodyStyle;
    }

    public static final x getSubtitleStyle() {
        return subtitleStyle;
    }
}
