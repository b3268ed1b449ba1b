/*
 * Sends a POST body with an access token in the query, and reads any stream to its end as UTF-8
 * text.
 */
package com.fenriza.englishtranslates.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /**
     * POSTs params as the body, with the given content type, to url?access_token=accessToken and
     * returns the answer's text.
     */
    public static String post(String url, String accessToken, String contentType, String params) throws Exception {
        // url must have no query of its own, since ?access_token= is added straight after it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        // Closing the output stream ends the body before the answer is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes("UTF-8"));
        }
        // HttpURLConnection throws an IOException here when the status is 400 or above.
        return readAll(connection.getInputStream());
    }

    public static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        try (InputStream input = in) {
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        // Decoding only after all bytes are in keeps multi-byte characters that span two chunks
        // whole.
        return buffer.toString("UTF-8");
    }
}
