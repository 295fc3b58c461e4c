/*
 * Starts three kinds of view animation: a pulsing scale, a lift-and-tilt that swings back and
 * forth, and a frame-by-frame drawable built from numbered drawable resources. Each method builds
 * its animator or drawable, attaches it to the given view and starts it at once; nothing is stored
 * or returned.
 */
package call.flash.screen.app.phone.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.function.call.control.DpConverter;

public class AnimationUtils {
    /**
     * Both axes go 1 → 1.2 → 1 over 800 ms with a linear interpolator and restart forever, so the
     * view pulses by 20%; play().with() starts X and Y together so they stay in step.
     */
    public static void startScaleAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator.setDuration(800);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setDuration(800);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    public static void startShakeAnimation(View view) {
        // The lift is −30 dp converted to pixels and rounded, for example −90 px at density 3;
        // with a single target value each property animates from the view's current value.
        PropertyValuesHolder lift = PropertyValuesHolder.ofFloat("translationY", Math.round(-30f * DpConverter.getDensity(AppState.getContext())));
        ObjectAnimator shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, lift,PropertyValuesHolder.ofFloat("rotation", -20));
        shakeAnimator.setDuration(200);
        // After a 300 ms delay the view rises and tilts to −20 degrees in 200 ms, then REVERSE
        // brings it back, repeating without end; the start delay applies only before the first
        // run.
        shakeAnimator.setStartDelay(300);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }

    /**
     * 播放帧动画
     *
     * @param source      例：setting_anim_permission_
     * @param durationMS  帧与帧之间的时间间隔毫秒
     * @param isOneShot   是否播放一次
     */
    public static void playFrameAnimation(Context context, View view, String source, int frameNumber, int durationMS, boolean isOneShot) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frames are looked up by the names source+1 through source+frameNumber, so 3 frames with
        // prefix p_ give p_1, p_2 and p_3; a frameNumber of 0 or less adds no frames, and a
        // missing name yields id 0, for which getDrawable throws.
        for (int i = 1; i <= frameNumber; i++) {
            int id = context.getResources().getIdentifier(source + i, "drawable", context.getPackageName());
            // The two-argument getDrawable exists from API 21; passing null means no theme is
            // applied.
            if (Build.VERSION.SDK_INT >= 21)
                animationDrawable.addFrame(context.getResources().getDrawable(id, null), durationMS);
            else
                animationDrawable.addFrame(context.getResources().getDrawable(id), durationMS);
        }
        animationDrawable.setOneShot(isOneShot);
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            view.setBackground(animationDrawable);
        else
            view.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
    }

}
