package com.jalrilin.analytics;

/**
 * Callers still build their message strings, even though log discards them.
 */
public final class Logger { // Class can't be subclassed

    // Logging is disabled.
    public static void log(String logString) {
    }
}
