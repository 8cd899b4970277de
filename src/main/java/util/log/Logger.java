/*
 * Passes messages to Timber: log at info level and debug at debug level.
 */
package util.log;

import timber.log.Timber;

/**
 * Log lines, written through Timber.
 */
public class Logger {
    public static void log(String message) {
        Timber.i(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }
}
