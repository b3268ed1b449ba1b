// Small replacement for the opening-start-animation library, written for this project:
// a white full-screen overlay with the app icon (turned by the strategy), name and statement, removed after ~1.5 s.
package site.gemus.openingstartanimation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OpeningStartAnimation {
    private static final long DURATION_MS = 1500;

    private final DrawStrategy strategy;
    private final int iconColor;
    private final int nameColor;
    private final String statement;
    private final int statementColor;

    private OpeningStartAnimation(Builder b) {
        strategy = b.strategy;
        iconColor = b.iconColor;
        nameColor = b.nameColor;
        statement = b.statement;
        statementColor = b.statementColor;
    }

    public void show(Activity activity) {
        ApplicationInfo info = activity.getApplicationInfo();
        PackageManager pm = activity.getPackageManager();
        float density = activity.getResources().getDisplayMetrics().density;

        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setClickable(true);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(activity);
        Drawable drawable = info.loadIcon(pm);
        icon.setImageDrawable(drawable);
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        int size = (int) (72 * density);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(activity);
        name.setText(info.loadLabel(pm));
        name.setTextColor(nameColor);
        name.setTextSize(20);
        name.setPadding(0, (int) (12 * density), 0, 0);
        column.addView(name);

        if (statement != null) {
            TextView text = new TextView(activity);
            text.setText(statement);
            text.setTextColor(statementColor);
            text.setTextSize(14);
            text.setPadding(0, (int) (8 * density), 0, 0);
            column.addView(text);
        }

        overlay.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (strategy != null) {
            strategy.animateIcon(icon, DURATION_MS);
        }
        overlay.postDelayed(() -> decor.removeView(overlay), DURATION_MS);
    }

    public static class Builder {
        private final Context context;
        private DrawStrategy strategy;
        private int iconColor = Color.BLACK;
        private int nameColor = Color.BLACK;
        private String statement;
        private int statementColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawStategy(DrawStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setColorOfAppIcon(int colorRes) {
            iconColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setColorOfAppName(int colorRes) {
            nameColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setAppStatement(String statement) {
            this.statement = statement;
            return this;
        }

        public Builder setColorOfAppStatement(int colorRes) {
            statementColor = context.getResources().getColor(colorRes);
            return this;
        }

        public OpeningStartAnimation create() {
            return new OpeningStartAnimation(this);
        }
    }
}
