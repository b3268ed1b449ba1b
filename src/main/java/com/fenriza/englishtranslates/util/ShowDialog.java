/*
 * Shows a title and message with confirm and cancel buttons that call the listener's positive and
 * negative.
 */
package com.fenriza.englishtranslates.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a confirm and a cancel button.
 */
public class ShowDialog {
    public void show(Context context, String title, String message, final OnBottomClickListener listener) {
        // The dialog stays cancelable, so back or an outside tap closes it without calling the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> listener.positive())
                .setNegativeButton("取消", (dialog, which) -> listener.negative())
                .show();
    }

    public interface OnBottomClickListener {
        void positive();

        void negative();
    }
}
