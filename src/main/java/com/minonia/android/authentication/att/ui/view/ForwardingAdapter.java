/*
 * Adapts one delegate object to several single-method callbacks: activity result, future
 * completer, item filter, and the commons-io function, predicate and supplier types. Each instance
 * stores a delegate and an integer kind; apply, get and attachCompleter switch on kind to pick the
 * cast and the call, while onActivityResult, accepts and test ignore kind. The caller must pair
 * each kind with a delegate of the matching type, since every forward is an unchecked cast.
 */
package com.minonia.android.authentication.att.ui.view;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkBackUpWorker;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncWorker;

import java.io.IOException;
import java.nio.CharBuffer;

import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceIdItemList;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.UncheckedFilterWriter;

public final class ForwardingAdapter implements ActivityResultCallback, CallbackToFutureAdapter.Resolver, FilteredDataSourceIdItemList.Filter, IOPredicate, IOFunction, IOSupplier {

    @Override
    public Object apply(Object value) {
        // Kind 6 reads into a CharBuffer and kind 8 into a byte array, each returning read's
        // count; every other kind appends the value and returns what append returns.
        switch (kind) {
            case 6:
                return ((UncheckedBufferedReader) delegate).read((CharBuffer) value);
            case 8:
                return ((UncheckedFilterInputStream) delegate).read((byte[]) value);
            default:
                return ((UncheckedFilterWriter) delegate).append((CharSequence) value);
        }
    }

    public Object apply(Object text, Object start, Object end) throws IOException {
        // The delegate must be an Appendable; start and end bound the subsequence and must be
        // Integers, or unboxing fails.
        return ((Appendable) this.delegate).append((CharSequence) text, ((Integer) start).intValue(), ((Integer) end).intValue());
    }

    /**
     * Both fields are final, so an instance keeps one delegate and one kind for its lifetime.
     */
    public ForwardingAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // Selects which of the grouped callbacks this instance forwards to
    public final int kind;
    /**
     * Its runtime type must fit the cast chosen by the called method and kind, or the call throws
     * ClassCastException.
     */
    public final Object delegate;

    @Override
    public void onActivityResult(Object value) {
        ProvisioningActivity.handleDataClassSelectionResult((ProvisioningActivity) delegate, (ActivityResult) value);
    }

    @Override
    public boolean accepts(AbstractIdItem abstractIdItem) {
        return FrameToolPanel.isFrameExcluded((FrameToolPanel) delegate, (FrameItem) abstractIdItem);
    }

    @Override
    public Object get() throws IOException {
        // Kind 7 builds from the delegate builder; any other kind returns the reader's ready()
        // flag boxed as a Boolean.
        switch (kind) {
            case 7:
                return ((UncheckedBufferedReader.Builder) delegate).get();
            default:
                return ((UncheckedFilterReader) delegate).ready();
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 1 starts a backup and any other kind a sync, each handed the completer that settles
        // the returned future.
        switch (kind) {
            case 1:
                return CloudSdkBackUpWorker.startBackup((CloudSdkBackUpWorker) delegate, completer);
            default:
                return CloudSdkSyncWorker.startSync((CloudSdkSyncWorker) delegate, completer);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Objects.equals is null-safe: a null delegate matches only a null argument.
        return java.util.Objects.equals(delegate, obj);
    }
}
