// Stand-in for the ad SDK: the reasons a user may pick when dismissing an ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
