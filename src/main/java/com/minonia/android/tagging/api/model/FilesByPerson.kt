package com.minonia.android.tagging.api.model

/**
 * The files the tagging service found for one person, read by Gson from the service's answer.
 */
class FilesByPerson : FilesBy()
