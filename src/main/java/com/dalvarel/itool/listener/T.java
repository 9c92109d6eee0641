package com.dalvarel.itool.listener;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Start-up hooks of a host: the host ({@link Host}) names its initializers, scanners and cleaners,
 * and {@link HookRunner} runs them.
 */
public final class T {

    private T() {
    }

    /**
     * Runs once when the host starts.
     */
    public interface InitListener<C> {
        void onInit(C context);
    }

    /**
     * Runs every scanner period while the host lives.
     */
    public interface ScanListener<C> {
        void onScan(C context);
    }

    /**
     * Runs when the host cleans up.
     */
    public interface CleanListener<C> {
        void onClean(C context);
    }

    /**
     * The host: fills the lists it is handed and gives the logger and the scanner period (0: no
     * scanning).
     */
    public interface Host<C> {
        void LoadScanner(List<ScanListener<C>> list);

        void LoadCleaners(List<CleanListener<C>> list);

        void LoadInitializers(List<InitListener<C>> list);

        com.dalvarel.itool.logs.Logger loadLogger();

        long getScannerPeriod();
    }

    /**
     * Runs a host's hooks: {@link #start} runs the initializers in the order the host listed them and
     * starts the scanners, {@link #stop} stops the scanners and runs the cleaners.
     */
    public static final class HookRunner<C> {
        private final Host<C> host;
        private Timer scanTimer;

        public HookRunner(Host<C> host) {
            this.host = host;
        }

        public void start(final C context) {
            List<InitListener<C>> initializers = new ArrayList<>();
            host.LoadInitializers(initializers);
            final com.dalvarel.itool.logs.Logger logger = host.loadLogger();
            for (InitListener<C> initializer : initializers) {
                try {
                    initializer.onInit(context);
                } catch (RuntimeException ex) {
                    if (logger != null) {
                        logger.error("initializer " + initializer.getClass().getName() + " failed: " + ex.getMessage());
                    }
                }
            }

            final List<ScanListener<C>> scanners = new ArrayList<>();
            host.LoadScanner(scanners);
            long period = host.getScannerPeriod();
            if (period > 0 && !scanners.isEmpty()) {
                synchronized (this) {
                    if (scanTimer != null) {
                        scanTimer.cancel();
                    }
                    scanTimer = new Timer(true);
                    scanTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            for (ScanListener<C> scanner : scanners) {
                                try {
                                    scanner.onScan(context);
                                } catch (RuntimeException ex) {
                                    if (logger != null) {
                                        logger.error("scanner " + scanner.getClass().getName() + " failed: " + ex.getMessage());
                                    }
                                }
                            }
                        }
                    }, period, period);
                }
            }
        }

        public void stop(C context) {
            synchronized (this) {
                if (scanTimer != null) {
                    scanTimer.cancel();
                    scanTimer = null;
                }
            }
            List<CleanListener<C>> cleaners = new ArrayList<>();
            host.LoadCleaners(cleaners);
            for (CleanListener<C> cleaner : cleaners) {
                cleaner.onClean(context);
            }
        }
    }
}
