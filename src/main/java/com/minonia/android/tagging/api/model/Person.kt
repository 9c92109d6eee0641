/*
 * Person entry for search results, filled by Gson from JSON keys and passed between Android
 * components as a Parcelable. Through SearchPerson, a null id or name is exposed as an empty
 * string, and a missing default face is exposed as a new DefaultFace. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, with an int presence
 * flag before each optional face part.
 */
package com.minonia.android.tagging.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchPerson

class Person(
  @SerializedName("nbOccurrences") var nbOccurrences: Int = 0,
  @SerializedName("id") private var personId: String? = null,
  @SerializedName("name") private var personName: String? = null,
  @SerializedName("hidden") var hidden: Boolean = false,
  @SerializedName("defaultFace") private var defaultFace: DefaultFace? = null,
  @SerializedName("faces") var facesList: List<Face>? = null
) : SearchPerson, Parcelable {

  override fun getId(): String = personId ?: ""

  override fun getName(): String = personName ?: ""

  fun setId(id: String) {
    personId = id
  }

  fun setName(name: String) {
    personName = name
  }

  fun setDefaultFace(defaultFace: DefaultFace) {
    this.defaultFace = defaultFace
  }

  /**
   * Copies into a new list, which gives the SearchFace element type and means callers cannot
   * change facesList through the result. A null facesList gives an empty list.
   */
  override fun getFaces(): List<SearchFace> = facesList?.let {
    ArrayList<SearchFace>(it)
  } ?: run { ArrayList<SearchFace>() }

  override fun getFace(): SearchFace = defaultFace ?: DefaultFace()

  override fun getOccurenceCount() = nbOccurrences

  override fun getCreatedDate(): String = ""

  override fun getMimeType(): String = ""

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<Person> {
    override fun createFromParcel(parcel: Parcel): Person {
      // Reads in the order written: count, id, name, hidden as 0/1, then a presence flag (0 means
      // null) before the default face and another before the face list.
      return Person(
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else DefaultFace.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else faceListFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<Person?> {
      return arrayOfNulls(size)
    }

    private fun faceListFromParcel(parcel: Parcel) = mutableListOf<Face>().apply {
      // Counts a range, so a negative size read from the parcel gives zero iterations. For
      // example, a size of 3 reads three Face entries.
      repeat((0 until parcel.readInt()).count()) {
        add(Face.CREATOR.createFromParcel(parcel))
      }
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {

    // write counter & ids to parcel
    out.writeInt(nbOccurrences)
    out.writeString(personId)
    out.writeString(personName)
    out.writeInt(if (hidden) 1 else 0)

    // write face to parcel
    defaultFace?.let {
      out.writeInt(1)
      it.writeToParcel(out, flags)
    } ?: out.writeInt(0)

    // write list of faces to parcel
    facesList?.let {
      // The size follows the presence flag so that faceListFromParcel knows how many Face entries
      // to read.
      out.writeInt(1)
      out.writeInt(it.size)
      for (t in it) {
        t.writeToParcel(out, flags)
      }
    } ?: out.writeInt(0)
  }

  /**
   * The cd field always prints empty because getCreatedDate returns an empty string.
   */
  override fun toString() = "[" +
      "id=$personId," +
      "name=$personName," +
      "count=$nbOccurrences," +
      "face=$defaultFace," +
      "cd=$createdDate," +
      "faces=$facesList" +
      "]"
}
