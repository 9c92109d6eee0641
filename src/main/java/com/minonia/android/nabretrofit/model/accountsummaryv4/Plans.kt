/*
 * Groups the current plan and the available plans with intro and footer content.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class Plans(
 var intro: Intro? = null,
 var footer: Footer? = null,
 var currentPlan: Plan? = null,
 var availablePlans:
List<Plan>? = null
)
