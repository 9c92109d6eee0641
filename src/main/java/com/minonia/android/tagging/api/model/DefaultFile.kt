package com.minonia.android.tagging.api.model

/**
 * The file that stands for a tag, as the tagging service names it in a most-used tag; read by
 * Gson.
 */
class DefaultFile
