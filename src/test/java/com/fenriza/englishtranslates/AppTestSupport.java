package com.fenriza.englishtranslates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.fenriza.englishtranslates.splash.SplashActivity1;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app's own start, the network switch and waiting for background work.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the launcher as the manifest declares it and lets the main looper run. */
    static SplashActivity1 launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails as soon as the manifest's launcher is no longer SplashActivity1.
        assertEquals(SplashActivity1.class.getName(), intent.getComponent().getClassName());
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class, intent).setup().get();
        idle();
        return splash;
    }

    /** A new user agrees to the policy; returns the main screen the splash opened. */
    static ActivityController<MainActivity> openMain() {
        SplashActivity1 splash = launch();
        // Taps the positive button of the newest alert dialog, which for a new user is the policy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The splash only records the started intent; the test builds MainActivity from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** Takes every network away: the active one and the mobile and Wi-Fi ones. */
    static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the ones by type are cleared, so the app finds none however
        // it asks.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /**
     * Shared by every test in the JVM; 0 at first, so the first tap never waits.
     */
    private static long lastTap;

    /** Taps a control that ignores a tap closer than 500 ms to the one before it. */
    static void tap(View view) {
        // 510 ms leaves 10 ms over the 500 ms window; e.g. a last tap at 1000 and now 1200 sleeps
        // 310 ms.
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Picks an entry of the language list that the label opens. */
    static void pick(Activity activity, int label, String language) {
        activity.findViewById(label).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Only an entry equal to language counts.
            if (language.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError(language + " is not in the list");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads answer meanwhile). */
    static void waitFor(BooleanSupplier condition) {
        // A 15 s limit, so a condition that never holds fails rather than hangs.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep lets background threads post their answers.
            sleep(20);
        }
    }

    /** Runs the action, waits a second and returns what a background thread threw meanwhile: Android closes the app on it. */
    static Throwable crashWhile(Runnable action) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Only threads with no handler of their own report here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            action.run();
            // A crash later than one second is missed.
            sleep(1000);
            idle();
        } finally {
            // Restored even if the action throws, so later tests see the old handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crash.get();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of silently cutting the wait short.
            throw new AssertionError(e);
        }
    }
}
