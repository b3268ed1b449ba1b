// Small replacement for the opening-start-animation library, written for this project: how the icon is animated.
package site.gemus.openingstartanimation;

import android.view.View;

public interface DrawStrategy {
    void animateIcon(View icon, long durationMs);
}
