/*
 * Drives the text tab of MainActivity against the server StubServer starts before each test.
 * Covered cases are clipboard paste, language picks, translation and copy, then empty input, no
 * network, an error answer, a missing endpoint and the language swap. Any asynchronous result is
 * awaited with waitFor. The checks cover both what the screen shows and what it stores in
 * preferences.
 */
package com.fenriza.englishtranslates;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.fenriza.englishtranslates.AppTestSupport.idle;
import static com.fenriza.englishtranslates.AppTestSupport.pick;
import static com.fenriza.englishtranslates.AppTestSupport.tap;
import static com.fenriza.englishtranslates.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {
    private MainActivity main;

    @Before
    public void openTextTab() throws IOException {
        StubServer.start();
        main = AppTestSupport.openMain().get();
    }

    @Test
    public void pastedTextIsTranslatedBetweenPickedLanguagesAndCopied() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "hello world"));
        main.findViewById(R.id.img_paste).performClick();
        assertEquals("hello world", ((EditText) main.findViewById(R.id.text_input)).getText().toString());
        // The copy button stays hidden until there is a result to copy.
        assertEquals(View.GONE, main.findViewById(R.id.img_copy).getVisibility());

        pick(main, R.id.languageSelectFrom, "英语");
        pick(main, R.id.languageSelectTo, "中文");
        tap(main.findViewById(R.id.re_trantext));
        TextView result = main.findViewById(R.id.text_result);
        // The request runs off the main thread, so the test waits until the result view has text.
        waitFor(() -> result.length() > 0);

        assertEquals("你好世界", result.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_copy).getVisibility());
        main.findViewById(R.id.img_copy).performClick();
        assertEquals("你好世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputAndNoNetworkEachToastAndSendNothing() {
        tap(main.findViewById(R.id.re_trantext));
        idle();
        assertEquals("请输入需翻译的文本！", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.text_input)).setText("hello");
        AppTestSupport.noNetwork();
        tap(main.findViewById(R.id.re_trantext));
        idle();
        assertEquals("噢哦，网络没有连接上哦", ShadowToast.getTextOfLatestToast());

        // A short real sleep followed by idling gives any request that was sent time to land
        // before the result is checked as still empty.
        AppTestSupport.sleep(300);
        idle();
        assertEquals("", ((TextView) main.findViewById(R.id.text_result)).getText().toString());
        // get returns null here because the key was never written, not because a value of zero was
        // stored.
        assertNull(main.getSharedPreferences("MyResult202", Context.MODE_PRIVATE).getAll().get("rusult_text202"));
    }

    @Test
    public void anErrorAnswerOrNoServerShowsNothingAndDoesNotCrash() throws IOException {
        ((EditText) main.findViewById(R.id.text_input)).setText("hello");
        // "自动检测" is no target language: the server answers an error without trans_result
        pick(main, R.id.languageSelectTo, "自动检测");
        // crashWhile returning null means the tap threw nothing.
        assertNull(AppTestSupport.crashWhile(() -> tap(main.findViewById(R.id.re_trantext))));

        // The override must follow start(), which sets "translate.host" itself.
        System.setProperty("translate.host", StubServer.start() + "/no-such-api");
        pick(main, R.id.languageSelectTo, "中文");
        assertNull(AppTestSupport.crashWhile(() -> tap(main.findViewById(R.id.re_trantext))));
        assertEquals("", ((TextView) main.findViewById(R.id.text_result)).getText().toString());
    }

    @Test
    public void swapExchangesTheLanguagesAndTheTexts() {
        EditText input = main.findViewById(R.id.text_input);
        TextView result = main.findViewById(R.id.text_result);
        pick(main, R.id.languageSelectTo, "中文");
        input.setText("hello");
        result.setText("你好");

        main.findViewById(R.id.img_lang).performClick();

        assertEquals("中文", ((TextView) main.findViewById(R.id.languageSelectFrom)).getText().toString());
        // The swap moves the target language into the source and the source's earlier label into
        // the target.
        assertEquals("自动识别", ((TextView) main.findViewById(R.id.languageSelectTo)).getText().toString());
        assertEquals("你好", input.getText().toString());
        assertEquals("hello", result.getText().toString());
    }
}
