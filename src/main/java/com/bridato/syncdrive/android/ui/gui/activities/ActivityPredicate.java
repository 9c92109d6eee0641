/*
 * Packs four unrelated tests into one raw Predicate, choosing among them by the int type fixed at
 * construction.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import java.io.Writer;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

import org.apache.commons.lang3.function.Predicates;

import com.minonia.android.notification.channel.NotificationChannelInfo;

public final class ActivityPredicate
    implements Predicate
{

    public final int type;

    public ActivityPredicate(int i)
    {
        type = i;
    }

    @Override
    public final boolean test(Object obj)
    {
        boolean flag = true;
        switch (type)
        {
        // Any type other than 0, 1 or 2 ends up here, including negative ones, and is true for a
        // non-null ConcurrentMap.
        default:
            // A non-null argument that is not a ConcurrentMap throws ClassCastException before the
            // null test runs.
            if (!Objects.nonNull((ConcurrentMap)obj))
            {
                flag = false;
            }
            break;

        case 0: // '\0'
            flag = BaseActivity.isMemoriesChannel((NotificationChannelInfo)obj);
            break;

        case 1: // '\001'
            flag = Objects.nonNull((Writer)obj);
            break;

        case 2: // '\002'
            // Always false, whatever the argument.
            return Predicates.falsePredicate().test(obj);
        }
        return flag;
    }
}
