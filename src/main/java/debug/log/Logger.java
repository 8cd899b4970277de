/*
 * Passes a message to Timber as a debug-level log line.
 */
package debug.log;

import timber.log.Timber;

/**
 * Debug log lines, written through Timber.
 */
public class Logger {
    public static void log(String message) {
        Timber.d(message);
    }
}
