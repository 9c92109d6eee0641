/*
 * Carries the message and code that a failed job reports, both as text.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job.get.response

data class JobError(val message: String, val code: String)
