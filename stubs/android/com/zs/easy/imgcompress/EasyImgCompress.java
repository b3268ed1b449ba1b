// Small replacement for the easy image-compression library, written for this project:
// decodes a picture, scales its long side to maxPx and writes a JPEG of at most maxSize KB into the cache dir.
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class EasyImgCompress {
    private static final String TAG = "EasyImgCompress";

    public static SinglePicBuilder withSinglePic(Context context, String path) {
        return new SinglePicBuilder(context, path);
    }

    public static class SinglePicBuilder {
        private final Context context;
        private final String path;
        private final Handler main = new Handler(Looper.getMainLooper());
        private int maxPx = 1200;
        private int maxSizeKb = 200;
        private boolean log;
        private OnCompressSinglePicListener listener;

        SinglePicBuilder(Context context, String path) {
            this.context = context.getApplicationContext();
            this.path = path;
        }

        public SinglePicBuilder maxPx(int maxPx) {
            this.maxPx = maxPx;
            return this;
        }

        public SinglePicBuilder maxSize(int kb) {
            this.maxSizeKb = kb;
            return this;
        }

        public SinglePicBuilder enableLog(boolean enable) {
            this.log = enable;
            return this;
        }

        public SinglePicBuilder setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            main.post(() -> {
                listener.onStart();
                new Thread(this::run, TAG).start();
            });
        }

        private void run() {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (Exception e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                log("failed: " + msg);
                main.post(() -> listener.onError(msg));
            }
        }

        private File compress() throws Exception {
            log("decoding " + path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new Exception("cannot decode image: " + path);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int longSide = Math.max(w, h);
            if (longSide > maxPx) {
                float scale = maxPx / (float) longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            log("scaled to " + bitmap.getWidth() + "x" + bitmap.getHeight());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            while (true) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                log("quality " + quality + " -> " + bytes.size() / 1024 + "KB");
                if (bytes.size() <= maxSizeKb * 1024L || quality <= 10) {
                    break;
                }
                quality -= 10;
            }
            bitmap.recycle();
            File out = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                bytes.writeTo(os);
            }
            log("written " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
            return out;
        }

        private void log(String msg) {
            if (log) {
                Log.d(TAG, msg);
            }
        }
    }
}
