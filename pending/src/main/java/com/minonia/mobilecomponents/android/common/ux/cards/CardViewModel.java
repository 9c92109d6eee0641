package com.minonia.mobilecomponents.android.common.ux.cards;

import androidx.compose.runtime.b1;
import androidx.compose.runtime.b2;
import androidx.compose.runtime.y0;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardViewModel extends ViewModel
{
	private final b1 countState;
	private final b1 subtitleState;
	private final b1 titleState;
	private final Function0<Unit> onAction;

	/**
	 * Count, title and subtitle are stored as ints in observable state holders, so Compose
	 * recomposes when they change.
	 */
	public CardViewModel(int count, int title, int subtitle, final Function0<Unit> onAction) {
		this.onAction = onAction;
		this.countState = b2.b(count);
		this.titleState = b2.b(title);
		this.subtitleState = b2.b(subtitle);
	}

	public final b1 getSubtitleState() {
		return subtitleState;
	}

	public final y0<Integer> getCountState() {
		return countState;
	}

	public final void onClick() {
		// Clicks are passed straight to the supplied action. A null action would fail here.
		onAction.invoke();
	}

	public final b1 getTitleState() {
		return titleState;
	}
}
