/*
 * Holds a Logger2 supplied at construction and has no members beyond it.
 */
package com.minonia.android.cloudshare.retrofit.task

import com.minonia.android.util.Logger2

class SharesInfoTask(
        private val log: Logger2
)
