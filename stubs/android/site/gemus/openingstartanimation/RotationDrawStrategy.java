// Small replacement for the opening-start-animation library, written for this project: turns the icon once.
package site.gemus.openingstartanimation;

import android.view.View;
import android.view.animation.RotateAnimation;

public class RotationDrawStrategy implements DrawStrategy {
    @Override
    public void animateIcon(View icon, long durationMs) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMs);
        icon.startAnimation(rotate);
    }
}
