/*
 * Adapts one stored delegate and one stored argument to several single-method callback interfaces,
 * so one class can stand in for a bound call across unrelated APIs. Each override casts both
 * fields to the types its own call needs and forwards to that call. No override reads state set by
 * another. An instance is therefore usable only through the interface that matches the objects it
 * was built with, and any other override throws ClassCastException when invoked.
 */
package com.att.halox.common.X509CertUtils

import com.att.halox.common.beans.CertEapErrorResponseBean
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment
import com.bridato.syncdrive.android.ui.util.SuccessCallback
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandler
import ly.img.android.pesdk.ui.widgets.ImgLyTabContentHolder

import java.util.ArrayList

import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailableFunction
import org.apache.commons.lang3.function.FailableIntFunction
import org.apache.commons.lang3.function.FailablePredicate

class DelegatingCallback(
    val delegate: Any?,
    val argument: Any?
) : WebServiceTask.ExceptionHandler, SuccessCallback, XmlFullSyncParser.ProcessCommandsCallback,
    ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ly.img.android.pesdk.ui.adapter.DataSourceInterface>, IOBiConsumer<Any?, Any?>, FailableIntFunction<Any?, Exception>,
    FailableBooleanSupplier<Exception> {

    /**
     * Passes the failure to the static handler, with the task and error bean cast from the fields;
     * e is forwarded as given and may be null.
     */
    override fun onFailure(e: Exception?) {
        WebServiceTask.handleFailure(delegate as WebServiceTask, argument as CertEapErrorResponseBean, e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess() {
        (delegate as FlashbacksFragment).onItemsLoaded(
            null,
            argument as ArrayList<Any?>
        )
    }

    override fun process(
        commands: Commands,
        token: String
    ): XmlFullSyncParser.ProcessCommandsCallback.Result {
        return ResumableSyncHandler.onCommandsProcessed(
            delegate as ResumableSyncHandler,
            argument as LocalRepository,
            commands,
            token
        )
    }

    override fun onItemClick(item: ly.img.android.pesdk.ui.adapter.DataSourceInterface?) {
        (delegate as ImgLyTabContentHolder).showTab(
            (argument as ly.img.android.pesdk.ui.adapter.DataSourceListAdapter).getPosition(item as ly.img.android.pesdk.ui.panels.item.AbstractIdItem)
        )
    }

    /**
     * The delegate runs first and then the argument, both with the same t and u; if the delegate
     * throws an IOException, the argument does not run.
     */
    override fun accept(t: Any?, u: Any?) {
        (delegate as IOBiConsumer<Any?, Any?>).andThen(
            argument as IOBiConsumer<Any?, Any?>
        ).accept(t, u)
    }

    override fun getAsBoolean(): Boolean {
        // Failable.test evaluates the predicate on argument and rethrows any checked exception
        // unchecked.
        return Failable.test(delegate as FailablePredicate<Any?, Exception>, argument)
    }

    /**
     * value indexes the argument array directly, so a value outside 0 until its size throws
     * ArrayIndexOutOfBoundsException before the function runs.
     */
    override fun apply(value: Int): Any? {
        return (delegate as FailableFunction<Any?, Any?, Exception>).apply(
            (argument as Array<Any?>)[value]
        )
    }

}
