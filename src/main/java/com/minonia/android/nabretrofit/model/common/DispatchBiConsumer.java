/*
 * Runs one of four two-argument actions, picked by the kind fixed at construction, on the captured
 * target and the accepted pair. Each branch casts to its own types, so a wrong pairing fails with
 * ClassCastException only when accept runs.
 */
package com.minonia.android.nabretrofit.model.common;

import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.stream.LangCollectors;
import org.apache.commons.lang3.time.CalendarUtils;

public final class DispatchBiConsumer implements BiConsumer {

    public final int kind;

    public final Object target;

    public DispatchBiConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                AttributeMap.addAttribute((ArrayList) this.target, (String) arg0, (String) arg1);
                break;
            case 1:
                Failable.accept((FailableBiConsumer) this.target, arg0, arg1);
                break;
            case 2:
                ((StringJoiner) arg0).add((CharSequence) ((Function) this.target).apply(arg1));
                break;
            // Any other kind stores the first argument into the target string array at the index
            // given by the second argument.
            default:
                ((String[]) this.target)[(Integer) arg1] = (String) arg0;
        }
    }
}
