/*
 * Holds a plan's detail flags, each kept as a nullable string, not a boolean.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class PlanDetails (
 var vdrive: String? = null,
 var isDefault: String? = null,
 var unlimited: String? = null
)
