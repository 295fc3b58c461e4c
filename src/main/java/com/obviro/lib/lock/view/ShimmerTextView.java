/*
 * Makes a highlight sweep across the text by installing a gradient shader on the text paint and
 * sliding it with a repeating animator. startShimmer first stops any running sweep, so calling it
 * twice leaves one animator, and stopShimmer cancels the animator and restores plain text.
 */
package com.obviro.lib.lock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a band of light that sweeps across it while the shimmer runs.
 */
public class ShimmerTextView extends TextView {

    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmer() {
        stopShimmer();
        final int color = getCurrentTextColor();
        // A band a third of the view wide, white at its centre and fading to the text colour;
        // CLAMP paints everything outside the band in the text colour, and the max with 1 avoids a
        // zero-length gradient before layout.
        final LinearGradient gradient = new LinearGradient(0, 0, Math.max(getWidth(), 1) / 3f, 0,
                new int[]{color, 0xFFFFFFFF, color}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // Moving from -1 to 2 view widths starts the band left of the text and ends it past it,
        // e.g. on a 300 px view from -300 to 600 px.
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                matrix.setTranslate((float) a.getAnimatedValue() * getWidth(), 0);
                gradient.setLocalMatrix(matrix);
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Removing the shader returns the text to its normal colour.
        getPaint().setShader(null);
        invalidate();
    }
}
