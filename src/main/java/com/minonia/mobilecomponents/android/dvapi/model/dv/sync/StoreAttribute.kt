package com.minonia.mobilecomponents.android.dvapi.model.dv.sync

/**
 * A POJO that models the Store Attribute operation
 * for the Data Vault Synchronization
 */

class StoreAttribute(val systemAttribute: Pair<String, String>) : Command()
