/*
 * Wraps an int array of view state values so it can be passed through a Parcel, written and read
 * back as a single int array. The companion also builds, by reflection, a map from the name of
 * each android.R.attr field starting with state_ to its int value.
 */
package ly.img.android.pesdk.backend.model.constant

import android.R
import android.os.Parcel
import android.os.Parcelable

class ViewStateSet(vararg val states: Int) : Parcelable {

  constructor(array: Array<Int>) : this(*array.toIntArray())

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeIntArray(states)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The non-null assertion throws if the parcel yields a null array.
   */
  constructor(parcel: Parcel) : this(*parcel.createIntArray()!!)

  companion object {

    @JvmField
    val stateAttributes = hashMapOf<String, Int>().apply {
      R.attr::class.java.fields.forEach {
        val name =
          it.name
        // Passing null to getInt reads the static field, so each state attribute name maps to its
        // attribute id.
        if (name.startsWith("state_")) put(name, it.getInt(null))
      }
    }

    /** Parcelable Creator */
    @JvmField
    val CREATOR = object : Parcelable.Creator<ViewStateSet> {
      override fun createFromParcel(parcel: Parcel) = ViewStateSet(parcel)
      override fun newArray(i: Int) = arrayOfNulls<ViewStateSet?>(i)
    }
  }
}
