/*
 * Static helpers for display text: byte counts in 1024-based units, rates built on the same byte
 * formatting, and a pattern for two-letter country codes.
 */
package com.brilano.android.ui;

import java.util.Locale;

import kotlin.text.Regex;

public abstract class FormattersKt {

    /**
     * Bytes-to-KB/MB/GB/TB, 1024-based.
     */
    public static final String formatBytes(long bytes) {
        // Negative counts also take this branch, so -5 gives "-5 B".
        if (bytes < 1024L) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // The unit index stops at TB, so larger sizes stay in TB with a big number, e.g. 2048 TB
        // gives "2048.0 TB".
        while (value >= 1024.0 && unit < 3) {
            value /= 1024.0;
            unit++;
        }
        // Avoid showing "1024.0" after rounding; move up to the next unit instead.
        if (value >= 999.95 && unit < 3) {
            value /= 1024.0;
            unit++;
        }
        // Locale.US keeps the decimal point whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static final String formatSpeed(long bytesPerSecond) {
        return formatBytes(bytesPerSecond) + "/s";
    }

    public static final Regex isoCountryCodeRegex = new Regex("^[A-Za-z]{2}$");
}
