/*
 * Requests one native express ad for a slot and size, then renders it; the load and render
 * listeners decide what the container holds. A load error or a render failure empties it, and a
 * successful render replaces its content with the ad's view. An empty or null load leaves the
 * container as it was.
 */
package com.fenriza.englishtranslates.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads a native express ad of the slot and size given and puts the rendered view in the
 * container; on error the container is cleared.
 */
public class NativeExpressActivityUtil {
    public void NativeExpressActivityshow(Activity activity, final FrameLayout container, String codeId, int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // Loading is asynchronous; this method returns before either callback runs.
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching the count of one requested.
                TTNativeExpressAd ad = ads.get(0);
                // The listener is set before render so the render outcome reaches it; click and
                // show events are ignored.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps repeated calls from stacking ad views.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                ad.render();
            }
        });
    }
}
