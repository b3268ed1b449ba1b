// Small replacement for the voice-wave-view library, written for this project:
// a row of vertical bars (header, body, footer); while started the body bars pulse.
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceWaveView extends View {
    private static final long STEP_MS = 70;

    private final List<Integer> header = new ArrayList<>();
    private final List<Integer> body = new ArrayList<>();
    private final List<Integer> footer = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barWidth;
    private final float gap;
    private boolean running;
    private float phase;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            phase += 0.3f;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 3 * density;
        gap = 2 * density;
        paint.setColor(Color.parseColor("#3F51B5"));
    }

    public void addHeader(int height) {
        header.add(height);
        invalidate();
    }

    public void addBody(int height) {
        body.add(height);
        invalidate();
    }

    public void addFooter(int height) {
        footer.add(height);
        invalidate();
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int max = 1;
        for (List<Integer> part : Arrays.asList(header, body, footer)) {
            for (int v : part) {
                max = Math.max(max, v);
            }
        }
        int count = header.size() + body.size() + footer.size();
        float total = count * barWidth + Math.max(0, count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        float scale = getHeight() / (float) max;
        float radius = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            float value;
            if (i < header.size()) {
                value = header.get(i);
            } else if (i < header.size() + body.size()) {
                int b = i - header.size();
                value = body.get(b);
                if (running) {
                    value *= 0.5f + 0.5f * (float) Math.abs(Math.sin(phase + b));
                }
            } else {
                value = footer.get(i - header.size() - body.size());
            }
            float half = Math.max(value * scale, barWidth) / 2f;
            rect.set(x, cy - half, x + barWidth, cy + half);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += barWidth + gap;
        }
    }
}
