// Stand-in for the ad SDK: reward video ad interface (never instantiated by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
