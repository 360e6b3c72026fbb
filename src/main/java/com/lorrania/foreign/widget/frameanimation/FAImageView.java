package com.lorrania.foreign.widget.frameanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that shows its frames (drawable ids) one after another, every interval ms,
 * from the first again when looping.
 */
public class FAImageView extends ImageView {

    private final List<Integer> frames = new ArrayList<>();
    private int interval = 100;
    private boolean loop;
    private boolean running;
    private int index;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame();
        }
    };

    public FAImageView(Context context) {
        super(context);
    }

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAllFrames(int[] drawableIds) {
        for (int id : drawableIds) {
            frames.add(id);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void startAnimation() {
        stopAnimation();
        if (!frames.isEmpty()) {
            running = true;
            index = 0;
            showFrame();
        }
    }

    public void stopAnimation() {
        running = false;
        removeCallbacks(nextFrame);
    }

    private void showFrame() {
        if (!running) {
            return;
        }
        if (index >= frames.size()) {
            if (!loop) {
                running = false;
                return;
            }
            index = 0;
        }
        setImageResource(frames.get(index++));
        postDelayed(nextFrame, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
