/*
 * Drives the launch screen through Robolectric and checks the two answers to its first-run consent
 * dialog. Agreeing stores a value in the "wujay" preferences and starts MainActivity, while
 * refusing finishes the screen without storing anything. Once the main screen has been opened, a
 * later launch skips the dialog. The file also follows the two clickable spans in the dialog
 * message to WebviewActivity and checks that page's panel when there is no network. Launching,
 * looper idling and network loss all go through AppTestSupport.
 */
package com.fenriza.englishtranslates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenriza.englishtranslates.splash.SplashActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstRunAgreeStoresConsentAndOpensMainScreen() {
        SplashActivity1 splash = AppTestSupport.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, nothing has been started yet, so the splash screen is waiting
        // for the answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The queued work from the click is allowed to run before the checks, so the stored value
        // and the started activity are visible.
        AppTestSupport.idle();

        // getInt falls back to 0 when the key is absent, so reading 6 proves the positive button
        // wrote it.
        assertEquals(6, splash.getSharedPreferences("wujay", Context.MODE_PRIVATE).getInt("mstate", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity1 splash = AppTestSupport.launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Reading the 0 fallback shows that refusing leaves no consent value behind.
        assertEquals(0, splash.getSharedPreferences("wujay", Context.MODE_PRIVATE).getInt("mstate", 0));
    }

    @Test
    public void laterStartGoesStraightOnWithoutTheDialog() {
        AppTestSupport.openMain();
        // Dialogs recorded while openMain ran are cleared, so the null check below sees only what
        // this launch shows.
        ShadowAlertDialog.reset();

        SplashActivity1 splash = AppTestSupport.launch();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheAgreementAndThePolicyPages() {
        SplashActivity1 splash = AppTestSupport.launch();
        TextView message = findMessage(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected: the test treats index 0 as the user agreement and index
        // 1 as the privacy page.
        assertEquals(2, links.length);

        links[0].onClick(message);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), agreement.getComponent().getClassName());
        // The page address travels in the "makeurl" extra, written with four slashes exactly as
        // the app builds it.
        assertEquals("file:////android_asset/userRule.html", agreement.getStringExtra("makeurl"));

        links[1].onClick(message);
        assertEquals("file:////android_asset/privateRule.html", shadowOf(splash).getNextStartedActivity().getStringExtra("makeurl"));
    }

    @Test
    public void policyPageWithoutNetworkShowsTheNoNetworkPanel() {
        AppTestSupport.noNetwork();
        // The page is built straight from an intent rather than through the dialog, so only its
        // own network check is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("makeurl", "file:////android_asset/userRule.html");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.not_net).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.web_webview).getVisibility());
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first TextView
     * whose text is Spanned, which is taken to be the message holding the links; returns null if
     * no such view exists.
     */
    private static TextView findMessage(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
