/*
 * Collects every JPEG or PNG image in the external media store as an ImageDate holding its date
 * taken and file path, and returns them newest first. A failing query is printed, and the entries
 * read so far are returned; the cursor is closed in every case.
 */
package com.fenriza.englishtranslates.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 *
 *图片获取工具类
 *
 * */

public class ImageEditUtil {
    public static ArrayList<ImageDate> getAllPhotos(Context context) {
        Cursor c = null;
        ArrayList<ImageDate> list = new ArrayList<ImageDate>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = { MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA };
            StringBuilder selection = new StringBuilder();
            // Two placeholders are joined by or and filled by the two MIME types below, so either
            // type matches.
            selection.append(MediaStore.Images.Media.MIME_TYPE).append("=?");
            selection.append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
            String[] selectionArgs = { "image/jpeg", "image/png" };
            // The query sorts ascending by date taken; the reverse at the end makes the list
            // newest first.
            String sortOrder = MediaStore.Images.Media.DATE_TAKEN;


            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), selectionArgs, sortOrder);
            // A null cursor or no rows leaves the list empty rather than failing.
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    ImageDate imageitem = new ImageDate();
                    imageitem.setPhotoDate(c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                    imageitem.setPath(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                    list.add(imageitem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if( c != null){
                c.close();
            }
        }
        Collections.reverse(list);
        return list;
    }
}
