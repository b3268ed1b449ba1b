/*
 * Returns the screen width in pixels from the given context's display metrics; ImageItem divides
 * it by four to size each thumbnail.
 */
package com.fenriza.englishtranslates.image;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 *
 *屏幕大小
 */

public class AppScreenUtil {
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }
}
