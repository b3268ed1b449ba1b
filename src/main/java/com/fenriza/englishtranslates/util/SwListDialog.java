/*
 * Shows a list of strings in an AlertDialog; the tapped entry's position and text go to the
 * optional ItemListener.
 */
package com.fenriza.englishtranslates.util;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * A dialog listing strings; a tap reports the position and text and closes it.
 */
public class SwListDialog {
    private final Context context;
    /**
     * The list is kept by reference and copied to an array only in show, so changes made before
     * show appear in the dialog.
     */
    private final List<String> items;
    private ItemListener itemListener;

    public SwListDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    if (itemListener != null) {
                        itemListener.click(which, items.get(which));
                    }
                })
                .show();
    }

    public interface ItemListener {
        void click(int position, String title);
    }
}
