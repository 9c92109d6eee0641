/*
 * Wraps a Collection2 as a placeholder value whose text is its toString. Its state is always
 * MissingState, because that val is fixed at construction.
 */
package com.minonia.mobilecomponents.android.common.ux.localization

import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2

class LocalizedValue(anyObject: Collection2) {

    sealed class ValueState {
        object EmptyState : ValueState()
        object LoadingState : ValueState()
        object ReadyState : ValueState()
        object FailedState : ValueState()
        object MissingState : ValueState()
        object StaleState : ValueState()
    }

    val value: Any = anyObject
    val state: ValueState = ValueState.MissingState

    override fun toString(): String {
        return value.toString()
    }
}
