/*
 * Times named operations. A caller gets the process-wide instance, takes a Tracker, calls start
 * before the work and stop after it, and stop logs the elapsed milliseconds at info level. All
 * callers share each tracker through the single instance.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.content.Context;
import android.os.SystemClock;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * One per process. Its trackers log the time between their start and stop.
 */
@LogConfig(logLevel = Level.I, logTag = "PerformanceMonitor")
public class PerformanceMonitor {
    private static final Log LOG = Log.getLog(PerformanceMonitor.class);
    private static PerformanceMonitor sInstance;
    private final Tracker mUpgradeDatabaseTracker = new Tracker("upgradeDatabase");

    private PerformanceMonitor() {
    }

    /**
     * Creates the instance lazily under the class lock; context is not used, so every context gets
     * the same object.
     */
    public static synchronized PerformanceMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PerformanceMonitor();
        }
        return sInstance;
    }

    public Tracker getUpgradeDatabaseTracker() {
        return mUpgradeDatabaseTracker;
    }

    public static class Tracker {
        private final String mName;
        /**
         * Zero until start runs, so a stop without a start reports the time since boot.
         */
        private long mStartTime;

        Tracker(String name) {
            mName = name;
        }

        public void start() {
            // elapsedRealtime counts from boot and keeps running while the device sleeps, so the
            // measurement does not depend on wall-clock changes.
            mStartTime = SystemClock.elapsedRealtime();
        }

        public void stop() {
            // For example, a start at 1000 ms and a stop at 1250 ms logs "upgradeDatabase took 250
            // ms"; a later start resets the origin for the next stop.
            LOG.i(mName + " took " + (SystemClock.elapsedRealtime() - mStartTime) + " ms");
        }
    }
}
