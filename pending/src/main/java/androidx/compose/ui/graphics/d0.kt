/*
 * Translates color spaces in both directions between the c type and android.graphics.ColorSpace.
 * Each direction first matches sixteen platform named spaces against e's accessors, a by equality
 * and b by id, and then rebuilds any remaining RGB space field by field: name, primaries, white
 * point, range and transfer curves. A space that is neither named nor RGB becomes sRGB. The
 * reverse direction wraps the Android space in c0 with selector 0, whose u applies the platform
 * EOTF.
 */
package androidx.compose.ui.graphics

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.c
import androidx.compose.ui.graphics.colorspace.e
import androidx.compose.ui.graphics.colorspace.r
import androidx.compose.ui.graphics.colorspace.s

/**
 * Converts between Compose ColorSpace and Android's ColorSpace.
 *
 */
internal object d0 {

    /**
     * Converts a Compose ColorSpace to Android's ColorSpace.
     */
    @JvmStatic
    fun a(composeColorSpace: c): ColorSpace {
        // This check runs before the when: a value equal to e.s() returns platform sRGB at once,
        // and the when below does not list e.s().
        if (composeColorSpace == e.s()) {
            return ColorSpace.get(ColorSpace.Named.SRGB)
        }
        // Branches compare with equals against each e accessor in turn, and the first match wins.
        return when (composeColorSpace) {
            e.a() -> ColorSpace.get(ColorSpace.Named.ACES)
            e.b() -> ColorSpace.get(ColorSpace.Named.ACESCG)
            e.c() -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            e.d() -> ColorSpace.get(ColorSpace.Named.BT2020)
            e.e() -> ColorSpace.get(ColorSpace.Named.BT709)
            e.f() -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            e.g() -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            e.i() -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            e.j() -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            e.k() -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            e.l() -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            e.m() -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            e.n() -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            e.q() -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            e.r() -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            is Rgb -> {
                // Reached only for Rgb values that matched none of the named spaces; the white
                // point from A().c() goes straight to the platform constructor.
                val whitePointXyY = composeColorSpace.A().c()

                // y() may return null; only a non-null result produces parametric
                // TransferParameters, with its seven values a through g copied in order.
                val rgbTransferFn = composeColorSpace.y()
                val transferParams = rgbTransferFn?.let {
                    ColorSpace.Rgb.TransferParameters(
                        it.a(), it.b(), it.c(), it.d(), it.e(), it.f(), it.g()
                    )
                }

                // With parameters, the platform derives both curves from them; without them, the
                // curves come from wrapping u() and q() through z and a0.
                if (transferParams != null) {
                    ColorSpace.Rgb(
                        /* name = */ composeColorSpace.g(),
                        /* primaries = */ composeColorSpace.x(),
                        /* whitePoint = */ whitePointXyY,
                        /* function = */ transferParams
                    )
                } else {
                    // This constructor takes a single range, so component 0's min e(0) and max
                    // d(0) serve for the whole space.
                    ColorSpace.Rgb(
                        /* name = */ composeColorSpace.g(),
                        /* primaries = */ composeColorSpace.x(),
                        /* whitePoint = */ whitePointXyY,
                        /* oetf = */ z(composeColorSpace.u()),
                        /* eotf = */ a0(composeColorSpace.q()),
                        /* min = */ composeColorSpace.e(0),
                        /* max = */ composeColorSpace.d(0)
                    )
                }
            }

            else -> ColorSpace.get(ColorSpace.Named.SRGB)
        }
    }

    /**
     * Converts an Android ColorSpace to Compose's ColorSpace.
     */
    @JvmStatic
    fun b(androidColorSpace: ColorSpace): c {
        // Matches the platform id against each Named constant's ordinal, so a named space resolves
        // without comparing its primaries or curves.
        return when (androidColorSpace.id) {
            ColorSpace.Named.SRGB.ordinal -> e.s()
            ColorSpace.Named.ACES.ordinal -> e.a()
            ColorSpace.Named.ACESCG.ordinal -> e.b()
            ColorSpace.Named.ADOBE_RGB.ordinal -> e.c()
            ColorSpace.Named.BT2020.ordinal -> e.d()
            ColorSpace.Named.BT709.ordinal -> e.e()
            ColorSpace.Named.CIE_LAB.ordinal -> e.f()
            ColorSpace.Named.CIE_XYZ.ordinal -> e.g()
            ColorSpace.Named.DCI_P3.ordinal -> e.i()
            ColorSpace.Named.DISPLAY_P3.ordinal -> e.j()
            ColorSpace.Named.EXTENDED_SRGB.ordinal -> e.k()
            ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> e.l()
            ColorSpace.Named.LINEAR_SRGB.ordinal -> e.m()
            ColorSpace.Named.NTSC_1953.ordinal -> e.n()
            ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> e.q()
            ColorSpace.Named.SMPTE_C.ordinal -> e.r()
            else -> if (androidColorSpace is ColorSpace.Rgb) {
                // The platform returns null when the space was not defined by parametric transfer
                // parameters, and rgbTransferFn then stays null as well.
                val transferParams: ColorSpace.Rgb.TransferParameters? =
                    androidColorSpace.getTransferParameters()

                val whitePoint = androidColorSpace.getWhitePoint()
                // A three-value white point is treated as XYZ and projected to xy by dividing by
                // the sum: (0.9505, 1.0, 1.089) sums to 3.0395, giving x ≈ 0.3127 and y ≈ 0.3290.
                // Two values are used directly as x and y.
                val whitePointXyY = if (whitePoint.size == 3) {
                    val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
                    s(whitePoint[0] / sum, whitePoint[1] / sum)
                } else {
                    s(whitePoint[0], whitePoint[1])
                }

                // The arguments are reordered: g, the exponent of the platform's parametric curve,
                // comes first, followed by a through f.
                val rgbTransferFn = transferParams?.let {
                    r(
                        it.g,
                        it.a,
                        it.b,
                        it.c,
                        it.d,
                        it.e,
                        it.f
                    )
                }

                // The platform transform and id are carried over. The eotf is a c0 with selector
                // 0, whose u applies this space's EOTF, and min and max again come from component
                // 0 only.
                return Rgb(
                    /* name = */ androidColorSpace.getName(),
                    /* primaries = */ androidColorSpace.getPrimaries(),
                    /* whitePoint = */ whitePointXyY,
                    /* transform = */ androidColorSpace.getTransform(),
                    /* oetf = */
                    b0(androidColorSpace, 0),
                    /* eotf = */
                    c0(androidColorSpace, 0),
                    /* min = */ androidColorSpace.getMinValue(0),
                    /* max = */ androidColorSpace.getMaxValue(0),
                    /* rgbTransferFn = */ rgbTransferFn,
                    /* id = */ androidColorSpace.getId()
                )
            } else {
                // Any non-RGB space whose id matched no named constant falls back to e.s().
                e.s()
            }
        }
    }
}
