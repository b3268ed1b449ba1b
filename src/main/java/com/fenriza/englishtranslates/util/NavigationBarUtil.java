package com.fenriza.englishtranslates.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class NavigationBarUtil {
    /**
     * Whether the device shows a navigation bar (the framework's config_showNavigationBar).
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looked up by name; 0 means the framework does not define it, which counts as no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /**
     * Keeps the content above the soft keyboard and the navigation bar: after every layout its
     * height is the bottom of the window's visible part.
     */
    public static void initActivity(final View content) {
        // Each call adds another listener; none is removed here.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // Without this check requestLayout would set off another global layout, again and
            // again.
            if (params.height != visible.bottom) {
                params.height = visible.bottom;
                content.requestLayout();
            }
        });
    }
}
