package com.fenriza.englishtranslates.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {
    /**
     * Writes the bitmap as a JPEG to path and returns path.
     */
    public static String bitmap2Path(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100, the least compression JPEG allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned even when writing failed, so the file may be missing or partial.
        return path;
    }
}
