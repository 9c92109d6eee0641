package com.minonia.mobilecomponents.android.dvapi.apis

import com.minonia.mobilecomponents.android.dvapi.apis.file.FileApiBrowser
import com.minonia.mobilecomponents.android.dvapi.apis.job.JobApiBrowser

/**
 * Helper class to access the DV API browsers.
 */
class DvApiBrowser(
    private val fileApiBrowser: FileApiBrowser,
    private val jobApiBrowser: JobApiBrowser,
) {
    /**
     * @return [FileApiBrowser] for performing File API requests.
     */
    fun file(): FileApiBrowser = fileApiBrowser

    /**
     * @return [JobApiBrowser] for performing Job API requests.
     */
    fun job(): JobApiBrowser = jobApiBrowser
}
