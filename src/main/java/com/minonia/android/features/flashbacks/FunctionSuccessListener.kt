/*
 * Wraps one function as both a Play services success listener, called with the task result, and a
 * CallbackToFutureAdapter resolver, called with the completer and returning the function's result.
 */
package com.minonia.android.features.flashbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener<B>(val function: (Any?) -> B?) : OnSuccessListener<B?>, CallbackToFutureAdapter.Resolver<B?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<B?>): B? {
        return function(completer)
    }

    /**
     * The function's return value is ignored here.
     */
    override fun onSuccess(result: B?) {
        function(result)
    }
}
