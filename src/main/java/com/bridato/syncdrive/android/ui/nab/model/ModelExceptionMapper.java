/*
 * Wraps suppressQuotaError as a Kotlin Function1. invoke casts its argument, so a
 * non-ModelException throws ClassCastException.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.ModelException;

import kotlin.jvm.functions.Function1;

public final class ModelExceptionMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DataClassesDataImpl.suppressQuotaError((ModelException) obj);
    }
}
