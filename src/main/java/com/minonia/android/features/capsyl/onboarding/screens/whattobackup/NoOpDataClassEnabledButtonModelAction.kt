/*
 * Supplies a do-nothing handler for button-model callbacks where an action is required.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

internal object NoOpDataClassEnabledButtonModelAction : (DataClassEnabledButtonModel) -> Unit {
    override fun invoke(model: DataClassEnabledButtonModel) {
        // none
    }
}
