/*
 * Runs one looping jump animation. startAnim and startAnimForTime start it, closeAnim stops it,
 * and a delayed runnable calls closeAnim when a timed start runs out.
 */
package com.cytavel.bundlelibrary.business.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pin at the centre of the map, where the covers are loaded around; it jumps while they load.
 */
public class TargetCenterView extends ImageView {
    private final ObjectAnimator jump;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            closeAnim();
        }
    };

    public TargetCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pin rises 12 dp and comes back in each 500 ms cycle; at density 2 the rise is 24 px.
        jump = ObjectAnimator.ofFloat(this, "translationY", 0, -12 * getResources().getDisplayMetrics().density, 0);
        jump.setDuration(500);
        jump.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Jumps until closeAnim().
     */
    public void startAnim() {
        // Drops any pending timed stop, so an earlier startAnimForTime cannot cut this run short.
        removeCallbacks(close);
        if (!jump.isStarted()) {
            jump.start();
        }
    }

    public void startAnimForTime(long millis) {
        startAnim();
        postDelayed(close, millis);
    }

    public void closeAnim() {
        removeCallbacks(close);
        jump.cancel();
        // cancel leaves translationY wherever the jump was, so it is set back to rest here.
        setTranslationY(0);
    }
}
