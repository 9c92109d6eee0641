/*
 * One Predicate class whose test behaviour is chosen by kind: 0 matches a WeakReference pointing
 * to the exact target instance, 1 accepts values less than or equal to the target, and any other
 * kind checks a Method for the annotation class held in target.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.apache.commons.lang3.compare.ComparableUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class FilterPredicate implements Predicate
{
    public final int kind;
    public final Object target;

    /**
     * The cast to ViewModel throws ClassCastException at construction if the listener is not a
     * ViewModel.
     */
    public FilterPredicate(LocalMediaManager.MediaScanListener listener)
    {
        kind = 0;
        target = (ViewModel) listener;
    }


    public FilterPredicate(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }



    @Override
    public final boolean test(Object o)
    {
        switch (kind)
        {
            case 0:
                WeakReference weakRef = (WeakReference) o;
                // Identity comparison, not equals: a null reference, a cleared one, or one holding
                // another instance gives false.
                if ((weakRef != null) && ((ViewModel) target == weakRef.get()))
                    return true;
                return false;

            case 1:
                // ComparableUtils.le(target) tests o <= target: with target 10, o = 7 passes and o
                // = 12 fails.
                return ComparableUtils.le((Comparable) target).test((Comparable) o);
        }

        // The filter of MethodUtils.getMethodsListWithAnnotation (its one Class/Method predicate):
        // whether the method carries the annotation type held in target.
        return ((Method) o).isAnnotationPresent((Class) target);
    }
}
