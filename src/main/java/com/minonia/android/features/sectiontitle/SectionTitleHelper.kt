// The exception handler reads the coroutines library's platform handlers and its internal exception types.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.minonia.android.features.sectiontitle

import android.media.MediaMetadataRetriever
import androidx.fragment.app.Fragment
import com.google.common.base.c
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Implements formatTitle as a pass-through: the title comes back exactly as given, with no
 * trimming or case change.
 */
internal class SectionTitleHelper: SectionTitleFormatter {
    override fun formatTitle(title: String): String {
        return title
    }

    /** The bytes of the text in the given charset, as a cache key is written. */
    fun toByteArray(text: String, charset: java.nio.charset.Charset): ByteArray {
        // An empty string gives an empty array; the result depends on the charset, so the same
        // charset must be used wherever these bytes are compared.
        return text.toByteArray(charset)
    }

    companion object {
        /**
         * Closes the retriever; a failure while closing is attached to [cause] when one is given.
         */
        @JvmStatic
        fun closeRetriever(retriever: MediaMetadataRetriever?, cause: Throwable?) {
            // A null retriever is ignored, whether or not a cause is given.
            if (retriever != null) {
                // With no cause, any failure from close propagates to the caller unchanged.
                if (cause == null) {
                    retriever.close()
                } else {
                    // Catching every Throwable keeps a close failure from replacing cause; the
                    // failure is passed to c.c together with cause instead.
                    try {
                        retriever.close()
                    } catch (closeException: Throwable) {
                        c.c(cause, closeException)
                    }
                }
            }
        }

        /**
         * Returns the last element reached when stepping from [start] towards [end] by [step].
         */
        @JvmStatic
        fun lastProgressionElement(start: Int, end: Int, step: Int): Int {
            // Kotlin's mod is non-negative for a positive divisor, so negative starts also work.
            // Example: start 0, end 10, step 3 gives (1 - 0).mod(3) = 1, so last = 9. For start
            // 10, end 0, step -3 it gives 0 + 1 = 1.
            var last = end
            if (step > 0) {
                // When start is not below end, the range holds at most one element and end is
                // returned unchanged.
                if (start < end) {
                    last -= (end.mod(step) - start.mod(step)).mod(step)
                }
            } else {
                // Only a zero step reaches this throw, because positive steps take the first
                // branch.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val modulus = -step
                    last += (start.mod(modulus) - end.mod(modulus)).mod(modulus)
                }
            }
            return last
        }

        /**
         * Passes the exception to every registered handler, then to the current thread's
         * uncaught exception handler.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Handlers are tried in list order. A handler that throws
            // ExceptionSuccessfullyProcessed ends the whole call, which skips the remaining
            // handlers and the final report.
            for (handler: CoroutineExceptionHandler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (handlerException: Throwable) {
                    val toReport: Throwable
                    // If a handler rethrows the same exception, it is reported as is. Any other
                    // handler failure is wrapped, and the original exception goes to c.c with the
                    // wrapper. The loop then continues with the next handler.
                    if (exception === handlerException) {
                        toReport = exception
                    } else {
                        toReport = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                        c.c(toReport, exception)
                    }
                    val thread = Thread.currentThread()
                    // getUncaughtExceptionHandler falls back to the thread group when no handler
                    // is set, so a handler is always available here.
                    thread.uncaughtExceptionHandler.uncaughtException(thread, toReport)
                }
            }
            // Failures here are swallowed, so the exception is still reported below even when
            // every handler returned normally.
            try {
                c.c(exception, DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun isFragmentUsable(fragment: Fragment): Boolean {
            // All five checks must hold. For example, a fragment that is still added but is being
            // removed returns false.
            return fragment.isAdded && !fragment.isDetached && !fragment.isRemoving &&
                fragment.activity != null && fragment.context != null
        }
    }
}
