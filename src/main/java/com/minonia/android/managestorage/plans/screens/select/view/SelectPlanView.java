/*
 * Marker interface for the select-plan screen's view; it declares no methods.
 */
package com.minonia.android.managestorage.plans.screens.select.view;

public interface SelectPlanView {
}
