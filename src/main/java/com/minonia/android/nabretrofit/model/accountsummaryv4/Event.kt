/*
 * Event carrying id, type and a list of NameValue attribute pairs.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class Event(
    var id: String? = null,
    var type: String? = null,
    var attributes: List<NameValue>? = null
)
