/*
 * Bundles many single-method callbacks into one class: each instance holds a target object b and
 * an integer selector a, and most overrides cast b, and often the callback argument, to a concrete
 * type and forward the call to a method on or about it. Methods that contain a when choose a
 * branch by a, and any selector not listed falls into the else branch, so an instance must be
 * built with the selector that matches the kind of b it holds. A wrong pairing is not caught at
 * construction and shows up only as a cast exception when the callback fires. d0 builds
 * c0(colorSpace, 0) and relies on u.
 */
package androidx.compose.ui.graphics

import android.graphics.ColorSpace
import android.view.MotionEvent

import com.att.astb.lib.comm.util.beans.SDKDeliveryBean
import com.att.astb.lib.comm.util.handler.SDKTokenResponser
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.minonia.android.auth.att.client.haloc.HaloCAuthenticator
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpPresenter
import com.minonia.android.features.locations.mapview.presenter.SwimLaneMapPresenter
import com.minonia.android.features.locations.mapview.view.SwimLaneFragment

import java.io.File

import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel

import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSpliterator
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.input.CharSequenceInputStream
import org.apache.commons.io.input.SequenceReader
import org.apache.commons.io.input.UncheckedBufferedReader
import org.apache.commons.io.input.UncheckedFilterReader
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UncheckedFilterWriter
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

class c0(val b: Any?, val a: Int) : androidx.compose.ui.graphics.colorspace.i, com.google.android.datatransport.runtime.synchronization.a.a<Any?>, com.google.firebase.components.ComponentFactory<Any?>, com.google.firebase.inject.Deferred.DeferredHandler<Any?>, OnSuccessListener<Any?>, ObjectConstructor<Any?>, SDKTokenResponser, androidx.activity.result.ActivityResultCallback<Any?>, androidx.recyclerview.selection.OnItemActivatedListener<Any?>, com.bridato.syncdrive.android.ui.util.b0, ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ly.img.android.pesdk.ui.adapter.DataSourceInterface>, IOSupplier<Any?>, IOFunction<Any?, Any?>, IOTriConsumer<String?, Int, Int> {

    // from androidx.compose.ui.graphics.colorspace.i
    override fun u(value: Double): Double {
        // b must be an android.graphics.ColorSpace that is really an Rgb; the second cast throws
        // otherwise, and it smart-casts so getEotf becomes callable.
        val colorSpace = b as ColorSpace
        colorSpace as ColorSpace.Rgb
        // Result is the platform EOTF applied to the encoded value, which turns it into a linear
        // value; nothing here clamps the input or the output.
        return colorSpace.getEotf().applyAsDouble(value)
    }

    // from com.google.android.datatransport.runtime.synchronization.a.a
    override fun execute(): Any? {
        return (b as com.google.android.datatransport.runtime.scheduling.persistence.d).d()
    }

    // from com.google.firebase.components.ComponentFactory
    override fun c(container: com.google.firebase.components.ComponentContainer?): Any? {
        // Selector 2 returns b itself as the component instance and ignores the container; every
        // other selector hands b and the container to heartbeatinfo.d.d.
        return when (a) {
            2 -> {
                b
            }
            else -> {
                com.google.firebase.heartbeatinfo.d.d(b as com.google.firebase.components.u?, container)
            }
        }
    }

    // from com.google.firebase.inject.Deferred.a
    override fun h(provider: com.google.firebase.inject.Provider<Any?>?) {
        // b is cast nullably, so a null target passes through unchanged together with the provider
        // that has just become available.
        com.google.firebase.crashlytics.internal.b.e(b as com.google.firebase.crashlytics.internal.b?, provider)
    }

    // from com.google.android.gms.tasks.OnSuccessListener
    override fun onSuccess(result: Any?) {
        // The task result is cast to CloudMessage, so a non-null result of any other type throws
        // here instead of reaching FirebaseMessaging.
        FirebaseMessaging.d(b as FirebaseMessaging?, result as CloudMessage?)
    }

    // from com.bridato.syncdrive.android.ui.util.b0
    override fun onSuccess() {
        // b must be the fragment, and its presenter is cast to SwimLaneMapPresenter, so this
        // callback works only while that presenter type is attached.
        val temp = b as SwimLaneFragment
        val presenter = temp.getPresenter()
        val mapPresenter = presenter as SwimLaneMapPresenter
        // The first argument is always null; only the presenter's description items are supplied.
        temp.showDescriptionItems(null, mapPresenter.getDescriptionItems())
    }

    // from com.google.gson.internal.ObjectConstructor
    override fun construct(): Any? {
        // Selector 6 treats b as a String, and any other selector treats it as a Class.
        return when (a) {
            6 -> {
                ConstructorConstructor.q(b as String?)
            }
            else -> {
                ConstructorConstructor.e(b as Class<out Any?>?)
            }
        }
    }

    // from com.att.astb.lib.comm.util.handler.SDKTokenResponser
    override fun OnResponse(sdkDeliveryBean: SDKDeliveryBean) {
        // The delivery bean goes unchanged to the authenticator held in b.
        val temp = b as HaloCAuthenticator
        temp.handleSdkDeliveryBean(sdkDeliveryBean)
    }

    // from androidx.activity.result.ActivityResultCallback
    override fun b(it: Any?) {
        val temp = b as ProvisioningActivity?
        ProvisioningActivity.handleStorageSelectionResult(temp, it as androidx.activity.result.ActivityResult?)
    }

    // from androidx.recyclerview.selection.OnItemActivatedListener
    override fun onItemActivated(item: androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails<Any?>, e: MotionEvent): Boolean {
        // The Boolean from canSelectItem is returned as is, so the presenter decides whether the
        // activation is accepted.
        val temp = b as ContentCleanUpPresenter?
        return ContentCleanUpPresenter.canSelectItem(temp, item, e)
    }

    // from org.apache.commons.io.function.IOTriConsumer
    override fun accept(str: String?, start: Int, len: Int) {
        // The string and its start and len bounds are forwarded untouched together with the writer
        // in b.
        val temp = b as UncheckedFilterWriter?
        UncheckedFilterWriter.e(temp, str, start, len)
    }

    // from ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener
    override fun onItemClick(item: ly.img.android.pesdk.ui.adapter.DataSourceInterface?) {
        // Selector 12 treats b as the legacy text panel and the item as a color option; any other
        // selector sends the item to the overlay panel as an id item.
        when (a) {
            12 -> {
                val temp = b as LegacyTextDesignToolPanel?
                LegacyTextDesignToolPanel.i(temp, item as ly.img.android.pesdk.ui.panels.item.ColorOptionItem?)
            }
            else -> {
                val temp = b as OverlayToolPanel?
                val panelItem = item as ly.img.android.pesdk.ui.panels.item.AbstractIdItem?
                OverlayToolPanel.j(temp, panelItem)
            }
        }
    }

    // from org.apache.commons.io.function.IOSupplier
    override fun get(): Any? {
        // Selectors 14, 17 and 18 treat b as a File, a CharSequenceInputStream builder and a
        // SequenceReader; every other value treats b as an UncheckedFilterReader.
        return when (a) {
            14 -> {
                FileUtils.q(b as File?)
            }
            17 -> {
                CharSequenceInputStream.Builder.b(b as CharSequenceInputStream.Builder?)
            }
            18 -> {
                SequenceReader.a(b as SequenceReader?)
            }
            else -> {
                UncheckedFilterReader.h(b as UncheckedFilterReader?)
            }
        }
    }

    // from org.apache.commons.io.function.IOFunction
    override fun apply(input: Any?): Any? {
        // 15 pairs a byte buffer with the input as a thresholding stream, 16 advances an
        // IOSpliterator, and any other selector reads b as an UncheckedBufferedReader.
        return when (a) {
            15 -> {
                val temp = b as UnsynchronizedByteArrayOutputStream?
                val input = input as ThresholdingOutputStream?
                IOUtils.b(temp, input)
            }
            16 -> {
                // tryAdvance gives the consumer at most one element and reports whether it did;
                // that Boolean is returned boxed as Any?.
                val temp = b as IOSpliterator<Any?>
                val input = input as IOConsumer<Any?>?
                temp.tryAdvance(input)
            }
            else -> {
                val temp = b as UncheckedBufferedReader?
                val input = input as Long
                UncheckedBufferedReader.a(temp, input)
            }
        }
    }
}
