package ly.img.android.pesdk.utils

import java.math.BigDecimal

/**
 * Compares a [BigDecimal] by value, whatever its scale (1.0 and 1.00 are the same).
 */
class BigDecimalCompare private constructor(private val value: BigDecimal) {

    /** True when the value is not greater than the limit. */
    fun isWithin(limit: BigDecimal): Boolean = value.compareTo(limit) <= 0

    companion object {
        @JvmStatic
        fun of(value: BigDecimal): BigDecimalCompare = BigDecimalCompare(value)
    }
}
