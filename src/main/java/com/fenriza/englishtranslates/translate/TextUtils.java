/*
 * Null-safe emptiness check: null and zero-length text both count as empty.
 */
package com.fenriza.englishtranslates.translate;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
