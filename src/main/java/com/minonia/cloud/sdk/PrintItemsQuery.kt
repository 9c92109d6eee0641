package com.minonia.cloud.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A print partner's request for the user's print items or print folder items, in the given order.
 */
@Parcelize
data class PrintItemsQuery(val sortBy: SortBy) : Parcelable
