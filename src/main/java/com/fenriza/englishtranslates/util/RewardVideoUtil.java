/*
 * Loads a reward video for the slot given and shows it over the activity as soon as it arrives. No
 * interaction listener is set, so nothing here learns whether the video finished.
 */
package com.fenriza.englishtranslates.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Asks the ad SDK for a reward video of the slot given and shows it once loaded.
 */
public class RewardVideoUtil {
    public void RewardVideoshow(final Activity activity, String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .build();
        // The request is asynchronous and this method returns at once.
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged; the caller gets no signal.
                Log.e("RewardVideo", "load error " + code + ": " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
