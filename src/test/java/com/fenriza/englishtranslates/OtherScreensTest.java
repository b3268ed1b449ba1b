/*
 * Covers the screens reached from the main screen's buttons: the recommend page, the feedback web
 * page and its picture chooser, and the voice sheet. The feedback tests follow the chooser through
 * the storage-permission states granted, denied, refused for good and pre-Android-6. A fresh
 * MainActivity is opened before each test. open() follows a button tap to the intent it started
 * and builds that activity. Native graphics mode makes draw() produce real pixels, so the voice
 * sheet's animation can be checked by comparing bitmaps.
 */
package com.fenriza.englishtranslates;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenriza.englishtranslates.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {
    /**
     * This is the permission the feedback page's chooser checks before opening the gallery.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private MainActivity main;

    @Before
    public void openMain() {
        main = AppTestSupport.openMain().get();
    }

    /** Taps the main screen's button and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the started class before building means a button wired to another screen fails
        // here, not in a later step.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void recommendShowsItsEmptyAdSlotAndBackCloses() {
        RecomentActivity recommend = open(R.id.main_recommend, RecomentActivity.class).get();

        // No ad view is added while the tests run, so the container is expected to be empty.
        assertEquals(0, ((FrameLayout) recommend.findViewById(R.id.native_express_container)).getChildCount());
        recommend.findViewById(R.id.no_back).performClick();
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        WebmakeviewActivity feedback = open(R.id.main_feedback, WebmakeviewActivity.class).get();
        WebView page = feedback.findViewById(R.id.web_makeview);
        assertEquals("file:///android_asset/feedback.html", shadowOf(page).getLastLoadedUrl());

        feedback.findViewById(R.id.re_web_back).performClick();
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());
        // One second of looper time lets any delayed close run; the screen must still be open
        // because the input was empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.re_edit_text)).setText("希望增加更多语言");
        feedback.findViewById(R.id.re_web_back).performClick();
        // 500 ms of looper time lets the success toast show and the delayed close happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void thePagesPictureChooserFollowsTheStoragePermission() {
        ActivityController<WebmakeviewActivity> controller = open(R.id.main_feedback, WebmakeviewActivity.class);
        WebmakeviewActivity feedback = controller.get();
        WebView page = feedback.findViewById(R.id.web_makeview);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        AtomicReference<Uri[]> answer = new AtomicReference<>();

        // allowed: the gallery opens and the picked picture answers the page
        shadowOf(feedback.getApplication()).grantPermissions(STORAGE);
        // answer::set serves as the chooser's ValueCallback, so whatever the page would receive
        // ends up in answer; the FileChooserParams are passed as null.
        chrome.onShowFileChooser(page, answer::set, null);
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the picked URI to the activity's result handling, which must hand
        // it on to the page's callback.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, answer.get());

        // not allowed: the page gets no picture, a dialog explains and asks for the permission
        shadowOf(feedback.getApplication()).denyPermissions(STORAGE);
        // answer is preset to an empty array, so the null check below proves the callback was
        // called with null rather than left untouched.
        answer.set(new Uri[0]);
        chrome.onShowFileChooser(page, answer::set, null);
        assertNull(answer.get());
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限说明", shadowOf(explain).getTitle().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{STORAGE}, shadowOf(feedback).getLastRequestedPermission().requestedPermissions);

        // refused for good: stored as 20, the next chooser offers the settings page
        feedback.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(20, feedback.getSharedPreferences("MyResult2", Context.MODE_PRIVATE).getInt("rusult_text2", 0));
        // Cycles the activity through pause and resume before the next chooser, as a return from
        // another screen would.
        controller.pause().resume();
        answer.set(new Uri[0]);
        chrome.onShowFileChooser(page, answer::set, null);
        assertEquals("存储权限被禁用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(answer.get());

        // before Android 6 the permission comes with the install: the gallery opens
        int sdk = Build.VERSION.SDK_INT;
        // Android 6 is API 23, so 22 makes the code take the path where the permission is granted
        // at install. The finally block restores the real value so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            chrome.onShowFileChooser(page, answer::set, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The gallery opens even though the permission is still denied, because the version check
        // skips the permission path.
        assertEquals(Intent.ACTION_PICK, shadowOf(feedback).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void voiceSheetAnimatesUntilItsBackClosesIt() {
        main.findViewById(R.id.main_voice).performClick();
        idle();
        // The voice sheet is a DialogFragment added under the tag "voice".
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("voice")).getDialog();
        assertTrue(sheet.isShowing());
        View wave = sheet.findViewById(R.id.voiceWaveView);

        Bitmap first = draw(wave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms the wave renders different pixels, which shows it is animating.
        assertFalse(first.sameAs(draw(wave)));

        sheet.findViewById(R.id.re_back).performClick();
        idle();
        assertFalse(sheet.isShowing());
        Bitmap stopped = draw(wave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Once the sheet is closed, the pixels stay the same across 300 ms, so the animation has
        // stopped.
        assertTrue(stopped.sameAs(draw(wave)));
    }

    /**
     * Renders the view at its laid-out size into an ARGB_8888 bitmap. The view needs a non-zero
     * width and height, because createBitmap rejects zero.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
