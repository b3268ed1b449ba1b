package com.fenriza.englishtranslates.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenriza.englishtranslates.R;

/**
 * Sets the ad SDK up once, however often init is called, and hands out its ad manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String data) {
        // sInit is set only after TTAdSdk.init returns, so an init that throws is tried again on
        // the next call.
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName(context.getString(R.string.app_name))
                .data(data)
                .build());
        sInit = true;
    }
}
