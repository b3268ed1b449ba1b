// Stand-in for the ad SDK: it never shows an ad; every load answers "no ad" (onError 20001) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final int NO_AD = 20001;
    private static final TTAdManager MANAGER = new StubManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static String message(AdSlot slot) {
        return "no ad (stand-in" + (slot != null && slot.getCodeId() != null ? ", slot " + slot.getCodeId() : "") + ")";
    }

    private static final class StubManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StubAdNative();
        }
    }

    private static final class StubAdNative implements TTAdNative {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs) {
            main.post(() -> listener.onError(NO_AD, message(adSlot)));
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_AD, message(adSlot)));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_AD, message(adSlot)));
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            main.post(() -> listener.onError(NO_AD, message(adSlot)));
        }
    }
}
