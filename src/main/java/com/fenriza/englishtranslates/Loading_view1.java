package com.fenriza.englishtranslates;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs.
 */
public class Loading_view1 extends Dialog {
    public Loading_view1(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        // Back can't close it; whoever shows it must dismiss it when the request ends.
        setCancelable(false);
    }
}
