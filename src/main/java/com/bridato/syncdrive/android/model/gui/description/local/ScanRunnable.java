package com.bridato.syncdrive.android.model.gui.description.local;

/**
 * Runs one rescan of the local media scanner on the thread it is started on.
 */
final class ScanRunnable implements Runnable {
    final LocalMediaScanner scanner;

    ScanRunnable(LocalMediaScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        scanner.rescan();
    }
}
