/*
 * Shows a consent dialog that can't be cancelled, unless the "agreed" flag is already in the
 * "policy" preferences. The two link words in the text become coloured clickable spans that call
 * the listener's oneClick and twoClick, and the buttons report the answer through rule.
 */
package com.fenriza.englishtranslates.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The privacy-consent dialog. It must be answered: agree or disagree. Once agreed it is not
 * shown again.
 */
public class PolicyUtil {
    /**
     * Holds no state; the flag lives in each call's preferences.
     */
    private static final PolicyUtil INSTANCE = new PolicyUtil();

    public static PolicyUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows title and text; 《用户协议》 and 《隐私政策》 in the text become links in the colour
     * colorRes that call oneClick and twoClick.
     */
    public void showRuleDialog(Activity activity, String title, String text, int colorRes, final RuleListener listener) {
        final SharedPreferences prefs = activity.getSharedPreferences("policy", Context.MODE_PRIVATE);
        // Once agreed, the method returns without calling the listener at all, so callers must not
        // wait for rule(true).
        if (prefs.getBoolean("agreed", false)) {
            return;
        }
        int color = activity.getResources().getColor(colorRes);
        SpannableString spannable = new SpannableString(text);
        link(spannable, "《用户协议》", color, listener::oneClick);
        link(spannable, "《隐私政策》", color, listener::twoClick);
        TextView message = new TextView(activity);
        // This converts 20 dp to pixels: at density 2.0 it gives 40 px left and right and 20 px on
        // top.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        message.setText(spannable);
        // Without LinkMovementMethod the clickable spans get no taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Only agreeing stores the flag; disagreeing leaves it unset, so the dialog
                    // shows again on the next call.
                    prefs.edit().putBoolean("agreed", true).apply();
                    listener.rule(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.rule(false))
                .show();
    }

    private static void link(SpannableString spannable, String word, final int color, final Runnable click) {
        // Only the first occurrence of the word is linked; text without the word gets no link.
        int start = spannable.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Links keep the given colour and lose the default underline.
                ds.setUnderlineText(false);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface RuleListener {
        void rule(boolean rule);

        void oneClick();

        void twoClick();
    }
}
