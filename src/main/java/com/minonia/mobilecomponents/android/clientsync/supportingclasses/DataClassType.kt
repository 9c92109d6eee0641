package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * A data class id as client sync stores it (16 songs, 4 documents, ...); subclasses of the files
 * model take the same list as List<Long>.
 */
typealias DataClassType = Long
