/*
 * Holds a logger; nabUtil is only a constructor parameter and is not stored.
 */
package com.minonia.android.features.deeplinks

import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.util.Logger2

class DeepLinkHelper(
    nabUtil: NabUtil,
    private val log: Logger2
)
