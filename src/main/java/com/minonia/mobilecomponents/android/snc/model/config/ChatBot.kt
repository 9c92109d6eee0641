/*
 * Holds a chatbot deep-link URL that Gson reads from the configuration JSON key deepLinkUrl.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class ChatBot {

    @SerializedName("deepLinkUrl")
    var chatBotDeepLinkUrl: String = ""

    override fun toString(): String {
        return "ChatBot(chatBotDeepLink='$chatBotDeepLinkUrl')"
    }
}
