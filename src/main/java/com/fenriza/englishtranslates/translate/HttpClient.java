/*
 * Sends asynchronous requests through one OkHttpClient per HttpClient and picks the request shape
 * from the parameters. No parameters gives a plain GET, string-only parameters give a form-encoded
 * POST, and any file parameter gives a multipart POST that carries both files and strings. Results
 * reach the caller's HttpCallback on OkHttp's background thread, not the caller's thread.
 */
package com.fenriza.englishtranslates.translate;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    public void post(String url, HttpParams params, HttpCallback<?> callback) {
        newPostCall(client, url, params).enqueue(callback);
    }


    private static Call newPostCall(OkHttpClient client, String url, HttpParams params) {
        // Despite the method name, null or empty params produce a GET, because Request.Builder
        // defaults to GET when post() is never called.
        if (params == null || params.isEmpty()) {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            return client.newCall(request);
        }

        Request.Builder builder1 = new Request.Builder().url(url);
        RequestBody body = addPart(params);
        builder1.post(body);
        Request request = builder1.build();

        return client.newCall(request);
    }

    private static RequestBody addPart(HttpParams params) {
        final Map<String, HttpParams.FileWrapper> fileMap = params.getFileParams();
        // A single file entry switches the whole body to multipart, because a form-encoded body
        // cannot carry file bytes.
        if (fileMap.isEmpty()) {
            FormBody.Builder builder1 = new FormBody.Builder();
            addRequestBody(builder1, params);
            return builder1.build();
        } else {
            // Multipart request body is sent when there is file parameter
            MultipartBody.Builder builder2 = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            for (String key : fileMap.keySet()) {
                HttpParams.FileWrapper wrapper = fileMap.get(key);
                // A null contentType creates the part with no media type instead of calling
                // MediaType.parse on null; the part's filename is the file's own name.
                RequestBody fileBody = RequestBody.create(wrapper.contentType == null ? null : MediaType.parse(wrapper.contentType), wrapper.file);
                builder2.addFormDataPart(key, wrapper.file.getName(), fileBody);
            }
            // String fields are added after all file parts, so in a multipart body they follow the
            // files.
            addRequestBody(builder2, params);
            return builder2.build();
        }
    }

    /**
     * Takes Object so one loop can fill either builder type; a builder of any other type gets no
     * fields and raises no error.
     */
    private static void addRequestBody(Object builder, HttpParams params) {
        final Map<String, String> stringMap = params.getStringParams();
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            final String key = entry.getKey();
            final String param = entry.getValue();
            if (builder instanceof FormBody.Builder) {
                ((FormBody.Builder) builder).add(key, param);
            } else if (builder instanceof MultipartBody.Builder) {
                ((MultipartBody.Builder) builder).addFormDataPart(key, param);
            }
        }
    }
}
