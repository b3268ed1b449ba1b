/*
 * Checks the photo-translation path. The gallery grid lists media-store pictures and opens
 * PhotoTranslateActivity with a file path in the "image" extra. The screen sends the photo to the
 * server that StubServer starts and shows the picture that comes back. With no usable answer the
 * screen closes after twenty seconds, and with no network it toasts and sends nothing. photo()
 * writes real one-colour image files; galleryPhoto() also registers them in the media store so the
 * grid can find them.
 */
package com.fenriza.englishtranslates;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriza.englishtranslates.image.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static com.fenriza.englishtranslates.AppTestSupport.idle;
import static com.fenriza.englishtranslates.AppTestSupport.pick;
import static com.fenriza.englishtranslates.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslateTest {
    @Test
    public void galleryListsThePhotosNewestFirstAndOpensTheTappedOne() throws IOException {
        // the device's gallery is the host's part: the photos are entered into its media store
        galleryPhoto("older.jpg", "image/jpeg", 2000L);
        String newer = galleryPhoto("newer.png", "image/png", 3000L);
        galleryPhoto("clip.gif", "image/gif", 4000L);
        galleryPhoto("oldest.jpg", "image/jpeg", 1000L);

        MainActivity main = AppTestSupport.openMain().get();
        main.findViewById(R.id.main_picture).performClick();
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = picture.findViewById(R.id.get_picture_recyclerview);
        // The grid fills asynchronously, so the test waits for exactly three children.
        waitFor(() -> grid.getChildCount() == 3);

        // The grid is laid out in four columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView newest = ((ImageItem) grid.getChildAt(0)).getmImageView();
        newest.performClick();
        Intent open = shadowOf(picture).getNextStartedActivity();
        assertEquals(PhotoTranslateActivity.class.getName(), open.getComponent().getClassName());
        // The extra carries the same absolute path that galleryPhoto returned for the png.
        assertEquals(newer, open.getStringExtra("image"));
    }

    @Test
    public void thePictureTheServerSendsBackIsShownAndAnotherLanguageSendsAgain() throws IOException {
        StubServer.start();
        PhotoTranslateActivity screen = open(photo("sign.jpg", Color.GREEN, Bitmap.CompressFormat.JPEG));
        Dialog loading = ShadowDialog.getLatestDialog();
        // A Loading_view1 dialog stays up while the request runs; its closing marks the answer as
        // handled.
        assertTrue(loading instanceof Loading_view1);
        waitFor(() -> !loading.isShowing());

        ImageView translation = screen.findViewById(R.id.tran_imageview);
        Bitmap shown = ((BitmapDrawable) translation.getDrawable()).getBitmap();
        // 64 is the width photo() writes. The pixel at (32, 24) is the centre of the 64 x 48
        // picture, and the green check shows the returned picture kept the colour that was sent.
        assertEquals(64, shown.getWidth());
        int pixel = shown.getPixel(32, 24);
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
        assertEquals(View.GONE, screen.findViewById(R.id.tran_imageview_result).getVisibility());
        // After the answer arrives, the test expects 200 under "rusult_text20" in "MyResult20".
        assertEquals(200, screen.getSharedPreferences("MyResult20", Context.MODE_PRIVATE).getInt("rusult_text20", 0));
        assertEquals("翻译成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.re_photo_tran).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tran_imageview_result).getVisibility());

        // The drawable is cleared so the wait below can only end when a new picture arrives from
        // the resend.
        translation.setImageDrawable(null);
        pick(screen, R.id.languageSelectTo2, "匈牙利语");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> translation.getDrawable() != null);
        // 21 seconds runs past the twenty-second limit; the screen stays open because an answer
        // did arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAUsableAnswerTheScreenClosesAfterTwentySeconds() throws IOException {
        // start() sets "translate.host" itself, so this override must come after it. The path
        // points at an address the server has no API for, so no usable answer comes back.
        System.setProperty("translate.host", StubServer.start() + "/no-such-api");
        PhotoTranslateActivity screen = open(photo("sign.jpg", Color.GREEN, Bitmap.CompressFormat.JPEG));
        // A real 1.5 s sleep gives the background request time to fail; the screen must still be
        // open before the limit.
        AppTestSupport.sleep(1500);
        idle();
        assertFalse(screen.isFinishing());

        // Twenty seconds of looper time reaches the limit, which brings the failure toast and the
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("翻译失败，请重试...", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNull(((ImageView) screen.findViewById(R.id.tran_imageview)).getDrawable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tran_imageview_result).getVisibility());
    }

    @Test
    public void withoutNetworkItToastsAndSendsNothing() throws IOException {
        String path = photo("sign.jpg", Color.GREEN, Bitmap.CompressFormat.JPEG);
        // The bytes are read before the screen opens, so the final comparison shows the file on
        // disk was left unchanged.
        byte[] original = Files.readAllBytes(new File(path).toPath());
        AppTestSupport.noNetwork();
        PhotoTranslateActivity screen = open(path);

        assertEquals("噢哦，网络没有连接上哦", ShadowToast.getTextOfLatestToast());
        // No loading dialog appears, since nothing is sent.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(screen.isFinishing());
        assertArrayEquals(original, Files.readAllBytes(new File(path).toPath()));
    }

    /** Enters a photo into the device's media store and writes its file; returns its path. */
    private static String galleryPhoto(String name, String mimeType, long dateTaken) throws IOException {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        row.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Files.copy(new File(photo(name, Color.RED, Bitmap.CompressFormat.PNG)).toPath(), file.toPath());
            return file.getAbsolutePath();
        }
    }

    /**
     * Opens the screen with the given path in the "image" extra and idles the looper so its
     * start-up work runs.
     */
    private static PhotoTranslateActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTranslateActivity.class).putExtra("image", path);
        PhotoTranslateActivity screen = Robolectric.buildActivity(PhotoTranslateActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Writes a plain 64 x 48 picture of one colour, as the device's camera would have. */
    private static String photo(String name, int color, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getAbsolutePath();
    }
}
