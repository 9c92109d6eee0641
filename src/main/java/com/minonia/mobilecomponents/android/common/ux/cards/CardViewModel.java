/*
 * Holds a card's count, title and subtitle as Compose snapshot states and forwards clicks to the
 * callback given at construction. The getters hand out the live states, so writes through them
 * reach any composition reading them.
 */
package com.minonia.mobilecomponents.android.common.ux.cards;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class CardViewModel extends ViewModel
{
	private final MutableState countState;
	private final MutableState subtitleState;
	private final MutableState titleState;
	private final Function0<Unit> onAction;

	public CardViewModel(int count, int title, int subtitle, final Function0<Unit> onAction) {
		this.onAction = onAction;
		// Each state uses structural equality, so writing a value equal to the current one is not
		// treated as a change.
		this.countState = SnapshotStateKt.mutableStateOf(count, SnapshotStateKt.structuralEqualityPolicy());
		this.titleState = SnapshotStateKt.mutableStateOf(title, SnapshotStateKt.structuralEqualityPolicy());
		this.subtitleState = SnapshotStateKt.mutableStateOf(subtitle, SnapshotStateKt.structuralEqualityPolicy());
	}

	public final MutableState<Integer> getSubtitleState() {
		return subtitleState;
	}

	public final MutableState<Integer> getCountState() {
		return countState;
	}

	public final void onClick() {
		onAction.invoke();
	}

	public final MutableState<Integer> getTitleState() {
		return titleState;
	}
}
