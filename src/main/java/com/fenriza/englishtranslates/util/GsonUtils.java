/*
 * Turns any object into JSON with one shared Gson instance.
 */
package com.fenriza.englishtranslates.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
