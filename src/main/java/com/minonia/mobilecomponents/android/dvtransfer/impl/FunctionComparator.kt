/*
 * Adapts a plain (T, T) -> Int function into a Comparator.
 */
package com.minonia.mobilecomponents.android.dvtransfer.impl

class FunctionComparator<T>(@JvmField val comparatorFunction: (T, T) -> Int) : Comparator<T> {

    override fun compare(left: T, right: T) = comparatorFunction(left, right)
}
