package com.fenriza.englishtranslates.translate;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the answer's body as text and hands it on through sendSuccessMessage; a failed read goes
 * to sendFailureMessage. Both run on OkHttp's worker thread.
 */
public abstract class HttpStringCallback extends HttpCallback<String> {
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            // string() reads the whole body into memory and can be called only once.
            body = response.body().string();
        } catch (IOException e) {
            sendFailureMessage(e);
            return;
        }
        // Outside the try, so an IOException from here is not turned into a failure message.
        sendSuccessMessage(body);
    }
}
