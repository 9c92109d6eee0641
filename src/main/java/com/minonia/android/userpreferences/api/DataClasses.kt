/*
 * Holds one auto-backup flag per data class, which Gson maps from the JSON keys photos through
 * calls. It also looks up a data class by its sync settings key and compares two instances by the
 * flags they hold.
 */
package com.minonia.android.userpreferences.api

import com.google.gson.annotations.SerializedName

class DataClasses {

    /**
     * Each field starts as a DataClass with enableAutoBackup false, which stays in place when the
     * JSON leaves its key out.
     */
    @SerializedName("photos")
    private var photos = DataClass()

    @SerializedName("videos")
    private var videos = DataClass()

    @SerializedName("music")
    private var music = DataClass()

    @SerializedName("documents")
    private var documents = DataClass()

    @SerializedName("contacts")
    private var contacts = DataClass()

    @SerializedName("messages")
    private var messages = DataClass()

    @SerializedName("calls")
    private var calls = DataClass()

    /**
     * The settings keys differ from the JSON names: for example, "calllogs.sync" gives calls and
     * "document.sync" gives documents. A known key returns the stored instance, so changing its
     * flag changes this object. An unknown key returns a fresh DataClass that is not kept here.
     */
    fun getDataClassForSyncType(settingsTableDataClassType: String) = when (settingsTableDataClassType) {
        "photos.sync" -> photos
        "videos.sync" -> videos
        "music.sync" -> music
        "document.sync" -> documents
        "contacts.sync" -> contacts
        "messages.sync" -> messages
        "calllogs.sync" -> calls
        else -> DataClass()
    }

    /**
     * Equality holds only when all seven DataClass fields are equal one by one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataClasses) {
            return false
        }
        if (photos != other.photos) {
            return false
        }
        if (videos != other.videos) {
            return false
        }
        if (music != other.music) {
            return false
        }
        if (documents != other.documents) {
            return false
        }
        if (contacts != other.contacts) {
            return false
        }
        if (messages != other.messages) {
            return false
        }
        if (calls != other.calls) {
            return false
        }

        return true
    }

    /**
     * Combines the same seven fields in the same order as equals, using 31 as the multiplier, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = photos.hashCode()
        result = 31 * result + videos.hashCode()
        result = 31 * result + music.hashCode()
        result = 31 * result + documents.hashCode()
        result = 31 * result + contacts.hashCode()
        result = 31 * result + messages.hashCode()
        result = 31 * result + calls.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataClasses{" +
                "photos=" + photos +
                ", videos=" + videos +
                ", music=" + music +
                ", documents=" + documents +
                ", contacts=" + contacts +
                ", messages=" + messages +
                ", calls=" + calls +
                '}'
    }
}
