package ly.img.android.utils

import android.os.Parcel

/**
 * Helpers for parcels of settings objects.
 */
object ParcelUtils {
    /**
     * Reads the class header that writeToParcel wrote first (the class, as a serializable) and
     * checks that the parcel was written by an object of the expected class.
     */
    @JvmStatic
    fun readClassHeader(parcel: Parcel, expected: Class<*>) {
        val written = parcel.readSerializable() as? Class<*>
        if (written != expected) {
            throw IllegalStateException("Parcel holds ${written?.name} instead of ${expected.name}")
        }
    }
}
