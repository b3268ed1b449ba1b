/*
 * Converts a dp value to whole pixels using the display density.
 */
package com.fenriza.englishtranslates.image;

import android.content.Context;

/**
 *
 *dp 转 px
 */

public class ResolutionUtil {
    public static  int dip (Context context, float i) {

        float d = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 2 dp at density 2.75 gives 6 px, not 5.
        int size = (int)(i * d + 0.5f);

        return size;

    }
}
