package com.fenriza.englishtranslates.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The free-trial dialog: go to the tasks (positive), watch a video for ten free minutes
 * (negative), or close it (back).
 */
public class ShowDialog3 {
    public void show(Context context, String title, String message, final OnBottomClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去完成任务", (dialog, which) -> listener.positive())
                .setNegativeButton("看视频免费用10分钟", (dialog, which) -> listener.negative())
                .setNeutralButton("关闭", (dialog, which) -> listener.back())
                .show();
    }

    public interface OnBottomClickListener {
        void positive();

        void negative();

        void back();
    }
}
