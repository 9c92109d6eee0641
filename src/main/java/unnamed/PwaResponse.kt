/*
 * Holds a message type and body that Gson reads from the MessageType and MessageBody fields, each
 * null when absent.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageBody

data class PwaResponse(
    @SerializedName("MessageType")
    @Expose
    val pwaMessageType: Int? = null,
    @SerializedName("MessageBody")
    @Expose
    val pwaMessageBody: PwaMessageBody? = null)
