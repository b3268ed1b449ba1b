/*
 * Checks the gate that follows the first free use on the text and word tabs. A second request with
 * new input shows an AlertDialog and leaves the output unchanged. The dialog's negative button
 * starts a ten-minute period, visible through getsuccessedtime. The positive button opens
 * TaskActivity, and sharing there lets the word lookup go through. TaskActivity's praise and rules
 * buttons are covered as well. The translate, lookUp and tapAndExpectGate helpers each wait for,
 * or confirm the absence of, a result.
 */
package com.fenriza.englishtranslates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.fenriza.englishtranslates.AppTestSupport.idle;
import static com.fenriza.englishtranslates.AppTestSupport.pick;
import static com.fenriza.englishtranslates.AppTestSupport.tap;
import static com.fenriza.englishtranslates.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrialGateTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() throws IOException {
        StubServer.start();
        controller = AppTestSupport.openMain();
        main = controller.get();
    }

    @Test
    public void afterTheFreeTranslationTheVideoGivesTenMinutesUntilTheCountdownEnds() {
        pick(main, R.id.languageSelectTo, "中文");
        translate("hello", "你好");
        // 202 under "rusult_text202" is expected once the free translation has been used.
        assertEquals(202, main.getSharedPreferences("MyResult202", Context.MODE_PRIVATE).getInt("rusult_text202", 0));

        AlertDialog gate = tapAndExpectGate(R.id.re_trantext, "world");
        // The time is taken just before the click, so the recorded start must fall between it and
        // the moment of the check.
        long before = System.currentTimeMillis();
        gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.getsuccessedtime() >= before && main.getsuccessedtime() <= System.currentTimeMillis());
        translate("world", "世界");

        // Ten minutes of looper time ends the countdown. The start time goes back to -1 and the
        // next new input is gated again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("免费时长已用完...", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, main.getsuccessedtime());
        tapAndExpectGate(R.id.re_trantext, "good");
    }

    @Test
    public void theShareTaskOpensTheGateOfTheWordTab() throws Exception {
        main.findViewById(R.id.tab_word).performClick();
        idle();
        // The lookup starts only after WordLookupTest.waitForToken has returned.
        WordLookupTest.waitForToken();
        lookUp("apple", "苹果");
        assertEquals(201, main.getSharedPreferences("MyResult201", Context.MODE_PRIVATE).getInt("rusult_text201", 0));

        tapAndExpectGate(R.id.img_search, "book").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent tasks = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
        TaskActivity taskPage = Robolectric.buildActivity(TaskActivity.class, tasks).setup().get();
        taskPage.findViewById(R.id.task_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(taskPage).getNextStartedActivity().getAction());
        // Tapping share is expected to store 110 under "share_text" in "Myshare".
        assertEquals(110, main.getSharedPreferences("Myshare", Context.MODE_PRIVATE).getInt("share_text", 0));

        taskPage.findViewById(R.id.task_back).performClick();
        assertTrue(taskPage.isFinishing());
        // A pause and resume, as after returning from the task page, comes before the lookup that
        // must now go through without the gate.
        controller.pause().resume();
        lookUp("book", "书");
    }

    @Test
    public void praiseWithoutAStoreStoresNothingAndTheRulesSheetCloses() {
        // With checkActivities on, starting an activity that nothing handles throws. The store
        // intent therefore fails, and the screen shows its not-found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TaskActivity taskPage = Robolectric.buildActivity(TaskActivity.class).setup().get();

        taskPage.findViewById(R.id.task_praise).performClick();
        assertEquals("没有找到应用商店", ShadowToast.getTextOfLatestToast());
        assertNull(taskPage.getSharedPreferences("MyPraise", Context.MODE_PRIVATE).getAll().get("praise_text"));

        taskPage.findViewById(R.id.task_rule).performClick();
        idle();
        DialogFragment rules = (DialogFragment) taskPage.getSupportFragmentManager().findFragmentByTag("rule");
        assertTrue(rules.getDialog().isShowing());
        rules.getDialog().findViewById(R.id.re_back).performClick();
        idle();
        // After dismissal the fragment may no longer hold a dialog, so null counts as closed.
        assertFalse(rules.getDialog() != null && rules.getDialog().isShowing());
    }

    private void translate(String text, String expected) {
        TextView result = main.findViewById(R.id.text_result);
        ((EditText) main.findViewById(R.id.text_input)).setText(text);
        tap(main.findViewById(R.id.re_trantext));
        waitFor(() -> expected.equals(result.getText().toString()));
    }

    private void lookUp(String word, String expected) {
        TextView translation = main.findViewById(R.id.text_word_tran);
        ((EditText) main.findViewById(R.id.et_inputword)).setText(word);
        tap(main.findViewById(R.id.img_search));
        waitFor(() -> expected.equals(translation.getText().toString()));
    }

    /** Taps the button with new input: the gate dialog shows and nothing is translated. */
    private AlertDialog tapAndExpectGate(int button, String input) {
        // re_trantext maps to the text tab's fields; any other button is treated as the word tab's
        // search.
        int field = button == R.id.re_trantext ? R.id.text_input : R.id.et_inputword;
        int output = button == R.id.re_trantext ? R.id.text_result : R.id.text_word_tran;
        String before = ((TextView) main.findViewById(output)).getText().toString();
        ((EditText) main.findViewById(field)).setText(input);
        tap(main.findViewById(button));
        idle();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals("限时好礼", shadowOf(gate).getTitle().toString());
        // The real sleep and idle give a request time to finish if one had been sent, so unchanged
        // output shows none was.
        AppTestSupport.sleep(300);
        idle();
        assertEquals(before, ((TextView) main.findViewById(output)).getText().toString());
        return gate;
    }
}
