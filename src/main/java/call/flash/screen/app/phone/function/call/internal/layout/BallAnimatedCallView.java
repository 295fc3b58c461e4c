/*
 * Wraps another CallViewBase and forwards each overridden call to it, replacing only the
 * background view with a BallBgView whose lights run a chasing animation. setAnimating(true) shows
 * the balls and starts a main-looper Handler loop that repaints them every 25 ms.
 * setAnimating(false) only hides them, while stopAnimation sets the stopped flag and clears queued
 * messages so the loop ends.
 */
package call.flash.screen.app.phone.function.call.internal.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.call.internal.view.BallBgView;

public class BallAnimatedCallView extends CallViewBase {
    private BallBgView ballView;
    /**
     * Set by stopAnimation and cleared by setAnimating(true); while true, the handler drops every
     * message, so no further frame is scheduled.
     */
    private volatile boolean stopped = false;
    /**
     * Indexed modulo cycleLength, so the array must hold at least 40 entries (indexes 0 to 39).
     */
    private ImageView[] balls;
    private int ballCount = 8;
    private int gap = 12;
    /**
     * (8 + 12) * 2 = 40 positions in one lap.
     */
    private int cycleLength = (ballCount + gap) * 2;
    /**
     * (40 - 24) / 3.0 = 5.33, truncated to 5, so the groups start 13 positions apart (0, 13, 26),
     * with gaps of 5, 5 and 6 around the lap.
     */
    private int groupSpacing = (int) ((cycleLength - ballCount * 3) / 3.0f);
    /**
     * Frame counter; each advanceBalls call moves every group one position forward.
     */
    private int tick = 0;
    private CallViewBase delegate;

    @Override
    public void setAvatar(Bitmap bitmap) {
        delegate.setAvatar(bitmap);
    }

    public BallAnimatedCallView(Context context, CallViewBase delegate) {
        super(context);
        this.delegate = delegate;
        ballView = new BallBgView(context);
        balls = ballView.getAll();
    }

    @Override
    protected ViewPlacement createBottomBar() {
        return delegate.createBottomBar();
    }

    @Override
    protected ViewPlacement createBackground() {
        ViewPlacement placement = delegate.createBackground();
        // Keeps the delegate's layout params but swaps in the ball view, so the delegate's own
        // background view is never added.
        placement.view = ballView;
        return placement;
    }

    @Override
    protected ViewPlacement createAvatarPlacement() {
        return delegate.createAvatarPlacement();
    }

    @Override
    protected ViewPlacement createNumberPlacement() {
        return delegate.createNumberPlacement();
    }

    @Override
    protected ViewPlacement createNamePlacement() {
        return delegate.createNamePlacement();
    }

    @Override
    protected ViewPlacement createAnswerPlacement() {

        return delegate.createAnswerPlacement();
    }

    @Override
    protected ViewPlacement createHangUpPlacement() {
        return delegate.createHangUpPlacement();
    }

    @Override
    public ViewGroup getContentGroup() {
        return delegate.getContentGroup();
    }

    @Override
    public ViewGroup getButtonGroup() {
        return delegate.getButtonGroup();
    }

    @Override
    public CallViewBase setNumber(String number) {

        delegate.setNumber(number);
        // Returns this wrapper, not the delegate, so chained calls stay on the wrapper.
        return this;
    }

    @Override
    public CallViewBase setName(String name) {
        delegate.setName(name);
        return this;
    }

    @Override
    public void setAnswerIcon(Bitmap bitmap) {
        delegate.setAnswerIcon(bitmap);
    }

    @Override
    public void setHangUpIcon(Bitmap bitmap) {
        delegate.setHangUpIcon(bitmap);
    }

    @Override
    public void setAnimating(boolean animating) {
        delegate.setAnimating(animating);
        if (!animating) {
            ballView.setVisibility(View.GONE);
        } else {
            stopped = false;
            ballView.setVisibility(View.VISIBLE);
            // Repeated true calls queue extra start messages, but the handler removes pending
            // duplicates before rescheduling, so only one loop runs.
            animationHandler.sendEmptyMessage(MSG_BALL_START);
        }
    }

    @Override
    public void stopAnimation() {

        delegate.stopAnimation();
        stopped = true;
        animationHandler.removeCallbacksAndMessages(null);
    }

    private void advanceBalls() {
        // Each frame paints three groups of 8 balls, with alpha rising from 0 at the tail to 255
        // at the head. At tick 3, the offset is 3, so ball_1 covers 3..10, ball_2 covers 16..23,
        // and ball_3 covers 29..36. Balls outside the groups are not reset and keep their last
        // image and alpha.
        int offset = tick % cycleLength;
        for (int i = 0; i < ballCount; i++) {
            // light up
            int alpha = (int) ((float) (i * 255) / (ballCount - 1));
            balls[(i + offset) % cycleLength].setImageResource(R.drawable.ball_1);
            balls[(i + offset) % cycleLength].setAlpha(alpha);
            balls[(i + offset + ballCount + groupSpacing) % cycleLength]
                    .setImageResource(R.drawable.ball_2);
            balls[(i + offset + ballCount + groupSpacing) % cycleLength]
                    .setAlpha(alpha);
            balls[(i + offset + ballCount * 2 + groupSpacing * 2) % cycleLength]
                    .setImageResource(R.drawable.ball_3);
            balls[(i + offset + ballCount * 2 + groupSpacing * 2) % cycleLength]
                    .setAlpha(alpha);
        }
        tick++;
    }

    private static final int MSG_BALL_START = 1;
    private Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (stopped) {
                // flash finished
                return;
            }
            switch (msg.what) {
                case MSG_BALL_START:
                    // ball dancing
                    advanceBalls();
                    // Clearing pending start messages before scheduling leaves exactly one frame
                    // queued.
                    removeMessages(MSG_BALL_START);
                    sendEmptyMessageDelayed(MSG_BALL_START, 25);
                    break;
            }
        }
    };

}
