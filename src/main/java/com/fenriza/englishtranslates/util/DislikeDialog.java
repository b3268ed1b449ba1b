/*
 * Builds a list dialog from an ad's filter words; a tap closes it and hands the matching
 * FilterWord to the listener set through setOnDislikeItemClick.
 */
package com.fenriza.englishtranslates.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * Lists an ad's filter words (the reasons to dislike it) and reports the one tapped.
 */
public class DislikeDialog extends Dialog {
    /**
     * This is read at tap time, so it can be set any time before the tap.
     */
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        ListView list = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // Names are added in list order, so an item's position is its index in words.
        for (FilterWord word : words) {
            adapter.add(word.getName());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes first; with no listener a tap only closes it.
            dismiss();
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(words.get(position));
            }
        });
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
