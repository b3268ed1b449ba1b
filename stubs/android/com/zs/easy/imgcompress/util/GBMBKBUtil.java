// Small replacement for the easy image-compression library, written for this project: readable file sizes.
package com.zs.easy.imgcompress.util;

import java.util.Locale;

public class GBMBKBUtil {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static String getSize(long bytes) {
        if (bytes >= GB) {
            return String.format(Locale.US, "%.2fGB", bytes / (double) GB);
        } else if (bytes >= MB) {
            return String.format(Locale.US, "%.2fMB", bytes / (double) MB);
        } else if (bytes >= KB) {
            return String.format(Locale.US, "%.2fKB", bytes / (double) KB);
        }
        return bytes + "B";
    }
}
