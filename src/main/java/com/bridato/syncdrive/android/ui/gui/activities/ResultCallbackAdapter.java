/*
 * Acts as a Kotlin one-argument callback whose behaviour depends on kind. Kind 0 casts the
 * argument to a ModelException, passes it to MainMenuActivity.logUsageRefreshError with the
 * target, and returns Unit. Any other kind casts it to a Boolean, passes it to
 * SelectDataViewHolder.handleCheckedChanged, and returns that result. A target or argument of the
 * wrong type throws ClassCastException.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataViewHolder;

import kotlin.jvm.functions.Function1;

public final class ResultCallbackAdapter implements Function1 {
    public final int kind;
    public final Object target;

    public ResultCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                MainMenuActivity.logUsageRefreshError((MainMenuActivity) target, (ModelException) obj);
                return kotlin.Unit.INSTANCE;
            default:
                return SelectDataViewHolder.handleCheckedChanged((SelectDataViewHolder) target, (Boolean) obj);
        }
    }
}
