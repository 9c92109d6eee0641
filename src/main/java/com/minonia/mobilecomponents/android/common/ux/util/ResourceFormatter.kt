package com.minonia.mobilecomponents.android.common.ux.util

import android.content.res.Resources
import android.widget.TextView
import androidx.annotation.StringRes
import com.att.personalcloud.R
import com.squareup.phrase.Phrase
import com.minonia.android.util.Logger2

class ResourceFormatter(
    private val resources: Resources,
    private val log: Logger2
) {

    /**
     * Replaces variables in a text view with values from resources.
     * @param textView The TextView to format.
     */
    fun formatTextView(textView: TextView?) {
        textView?.let { view ->
            val originalText = view.text.toString()
            val formattedText = formatAppLabel(originalText)
            view.text = formattedText
        }
    }

    /**
     * Replaces variables in a string resource with values from resources.
     * @param resourceId The ID of the string resource.
     * @return The formatted string.
     */
    fun formatResource(
        @StringRes resourceId: Int
    ): String {
        val originalText = resources.getString(resourceId)
        return formatAppLabel(originalText)
    }

    /**
     * Replaces {application_label} in a string with the actual application name.
     * @param originalText The string containing the placeholder.
     * @return The string with the placeholder replaced by the application name.
     */
    fun formatAppLabel(originalText: String): String {
        // The label is read from resources on every call, never cached.
        val applicationLabel = resources.getString(R.string.commonux_application_label)
        var formattedText = originalText
        try {
            // Phrase requires every placeholder in the text to be supplied, so text containing
            // only application_label works and any other key throws.
            formattedText = Phrase.from(formattedText)
                .put("application_label", applicationLabel)
                .format().toString()
        } catch (e: IllegalArgumentException) {
            // When formatting fails, the unformatted text is returned as is, and only a log entry
            // records the failure.
            log.e("e", "No valid placeholders found in $originalText", e)
        }
        return formattedText
    }

    /**
     * Replaces variables in a string resource with values from resources.
     * @param resourceId The ID of the string resource.
     * @return The formatted string.
     */
    fun formatResourceWithLinks(
        @StringRes resourceId: Int
    ): String {
        val originalText = resources.getString(resourceId)
        return formatAppInfo(originalText)
    }

    /**
     * The string resource with {application_label} replaced, as formatResource.
     */
    fun getString(@StringRes resourceId: Int): String = formatResource(resourceId)

    fun getFormattedString(@StringRes resourceId: Int): String = formatResource(resourceId)

    fun resolveText(@StringRes resourceId: Int): String = formatResource(resourceId)

    fun resolveString(@StringRes resourceId: Int): String = formatResource(resourceId)

    fun b(@StringRes resourceId: Int): String = formatResource(resourceId)

    /**
     * The text with {application_label} replaced, as formatAppLabel.
     */
    fun replacePlaceholders(originalText: String): String = formatAppLabel(originalText)

    fun c(originalText: String): String = formatAppLabel(originalText)

    companion object {
        const val NONE: Int = 0
    }

    /**
     * Replaces variables in a string with values from resources.
     * @param originalText The string containing the placeholders.
     * @return The formatted string.
     */
    fun formatAppInfo(originalText: String): String {
        // All four values are fetched even when the text uses only some of them.
        with(resources) {
            val applicationLabel = getString(R.string.commonux_application_label)
            val customerLabel = getString(R.string.commonux_customer_label)
            val applicationDownloadUrl = getString(R.string.commonux_application_download_url)
            val applicationWebUrl = getString(R.string.commonux_application_web_url)

            var formattedText = originalText
            try {
                // Phrase rejects text that contains keys other than these, so the source string
                // may hold any subset of these four placeholders.
                formattedText = Phrase.from(formattedText)
                    .putOptional("application_label", applicationLabel)
                    .putOptional("customer_label", customerLabel)
                    .putOptional("application_web_url", applicationWebUrl)
                    .putOptional("application_download_url", applicationDownloadUrl)
                    .format().toString()
            } catch (e: IllegalArgumentException) {
                log.e("e", "No valid placeholders found in $originalText", e)
            }
            return formattedText
        }
    }
}
