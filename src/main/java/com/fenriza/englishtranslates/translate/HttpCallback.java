/*
 * Adapts OkHttp's Callback into a typed success or failure callback: transport failures are
 * printed and routed to onFailure(Throwable), while onResponse is empty, so success reaches
 * onSuccess only if a subclass overrides onResponse and calls sendSuccessMessage.
 */
package com.fenriza.englishtranslates.translate;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallback<T> implements Callback {
    @Override
    public void onResponse(Call call, Response response) throws IOException {
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        sendFailureMessage(e);
    }

    final void sendFailureMessage(final Exception e) {
        onFailure(e);
    }

    final void sendSuccessMessage(final T responseBody) {
        onSuccess(responseBody);
    }

    protected void onFailure(Throwable e) {
    }

    protected void onSuccess(T responseBody) {
    }
}
