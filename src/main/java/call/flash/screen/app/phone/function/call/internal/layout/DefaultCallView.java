/*
 * Builds the standard call screen in code: a black full-screen background, a round avatar near the
 * top, the name and then the number below it, and a bottom bar with hang-up on the left and answer
 * on the right. Every child view is created once in the constructor and configured by the create
 * methods, so repeated buildView runs reuse the same instances. Button taps are forwarded to the
 * CallActionListener, and setAnimating drives an endless lift-and-tilt on the answer button.
 */
package call.flash.screen.app.phone.function.call.internal.layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.call.control.ContactLookup;
import call.flash.screen.app.phone.function.call.control.DpConverter;
import call.flash.screen.app.phone.function.call.internal.CallActionListener;
import call.flash.screen.app.phone.function.call.internal.view.RoundImageView;

import com.dravidor.util.DebugFlags;

public class DefaultCallView extends CallViewBase {

    /**
     * Root returned by buildView; every placement except the two buttons lands here.
     */
    protected RelativeLayout contentLayout;
    /**
     * Also serves as the button group, so the bar sits in contentLayout and the buttons are added
     * inside it.
     */
    protected RelativeLayout bottomBar;
    protected TextView numberText;
    protected TextView nameText;
    protected RelativeLayout backgroundLayout;
    protected ImageView avatarView;
    protected ImageView answerButton;
    protected ImageView hangUpButton;
    private ObjectAnimator answerAnimator;
    /**
     * May be null, in which case button taps do nothing.
     */
    private CallActionListener listener;

    public DefaultCallView(Context context, CallActionListener listener) {
        super(context);
        this.listener = listener;
        contentLayout = new RelativeLayout(context);
        bottomBar = new RelativeLayout(context);
        numberText = new TextView(context);
        nameText = new TextView(context);
        backgroundLayout = new RelativeLayout(context);
        avatarView = new RoundImageView(context);
        answerButton = new ImageView(context);
        hangUpButton = new ImageView(context);
    }

    @Override
    protected ViewPlacement createBottomBar() {
        //底部栏背景
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // Pinned to the bottom of the parent with a 35 dp margin and 40 dp padding on each side;
        // setClickable makes the bar consume taps instead of passing them to views behind it.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setPadding(
                DpConverter.dpToPx(appContext, 40),
                DpConverter.dpToPx(appContext, 40),
                DpConverter.dpToPx(appContext, 40),
                DpConverter.dpToPx(appContext, 40)
        );
        bottomBar.setClickable(true);
        //底部栏距离底部距离
        params.bottomMargin = DpConverter.dpToPx(appContext, 35);
        return new ViewPlacement(bottomBar, params);
    }


    @Override
    protected ViewPlacement createBackground() {
        backgroundLayout.setBackgroundColor(Color.BLACK);
        // Matches the parent in both directions and is added first, so it fills the screen behind
        // the other views.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        return new ViewPlacement(backgroundLayout, params);
    }

    @Override
    protected ViewPlacement createAvatarPlacement() {
        // The id is needed because the name label uses a BELOW rule against R.id.iv_call_avatar.
        avatarView.setId(R.id.iv_call_avatar);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Width and height both come from flash_call_avta_size; getDimension returns pixels, which
        // are truncated to int.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) appContext.getResources().getDimension(R.dimen.flash_call_avta_size), (int) appContext.getResources().getDimension(R.dimen.flash_call_avta_size));
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        DebugFlags.log("ORLO", "dpValue:" + appContext.getResources().getDimension(R.dimen.flash_call_avta_size) + "-----scale:" + dm.density + "---wDpi" + dm.xdpi);
        params.topMargin = (int) appContext.getResources().getDimension(R.dimen.flash_call_avta_margin_top_size);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return new ViewPlacement(avatarView, params);
    }


    @Override
    protected ViewPlacement createNumberPlacement() {
        numberText.setId(R.id.tv_call_number);
        // setTextSize without a unit is in sp.
        numberText.setTextSize(30);
        numberText.setTextColor(appContext.getResources().getColor(android.R.color.white));
        numberText.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // If no view with R.id.tv_call_name is in the same layout, RelativeLayout ignores this
        // rule and the number is placed at the top.
        params.addRule(RelativeLayout.BELOW, R.id.tv_call_name);
        params.topMargin = DpConverter.dpToPx(appContext,12);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return new ViewPlacement(numberText, params);
    }

    @Override
    protected ViewPlacement createNamePlacement() {
        // This id is the anchor for the number's BELOW rule.
        nameText.setId(R.id.tv_call_name);
        nameText.setTextSize(20);
        nameText.setTextColor(appContext.getResources().getColor(android.R.color.white));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.iv_call_avatar);
        params.topMargin = DpConverter.dpToPx(appContext,30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return new ViewPlacement(nameText, params);
    }

    //接听按钮
    @Override
    protected ViewPlacement createAnswerPlacement() {
        answerButton.setClickable(true);
        answerButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not when the placement is built.
                if (listener != null)
                    listener.answer();
            }
        });
        // A square button of size call_link_off_size, aligned to the bar's right edge with a 15 dp
        // right margin and a 50 dp top margin; hang-up mirrors it on the left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) appContext.getResources().getDimension(R.dimen.call_link_off_size), (int) appContext.getResources().getDimension(R.dimen.call_link_off_size));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = DpConverter.dpToPx(appContext, 15);
        params.topMargin = DpConverter.dpToPx(appContext, 50);
        return new ViewPlacement(answerButton, params);
    }

    //挂断
    @Override
    protected ViewPlacement createHangUpPlacement() {

        hangUpButton.setClickable(true);
        hangUpButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.hangUp();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) appContext.getResources().getDimension(R.dimen.call_link_off_size), (int) appContext.getResources().getDimension(R.dimen.call_link_off_size));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DpConverter.dpToPx(appContext, 15);
        params.topMargin = DpConverter.dpToPx(appContext, 50);
        return new ViewPlacement(hangUpButton, params);
    }

    @Override
    public ViewGroup getContentGroup() {
        return contentLayout;
    }

    @Override
    public ViewGroup getButtonGroup() {
        return bottomBar;
    }

    @Override
    public CallViewBase setNumber(String number) {
        // Blank or whitespace-only input leaves the previous text in place; otherwise the text is
        // whatever ContactLookup.formatPhoneNumber returns.
        if (isValidText(number)) {

            numberText.setText(ContactLookup.formatPhoneNumber(number));
        }
        return this;
    }

    @Override
    public CallViewBase setName(String name) {
        if (isValidText(name)) {
            nameText.setText(name);
        }
        return this;
    }

    @Override
    public void setAnswerIcon(Bitmap bitmap) {
        // A null bitmap falls back to the bundled call_answer drawable.
        if (bitmap != null) {
            answerButton.setImageBitmap(bitmap);
        } else {
            answerButton.setImageResource(R.drawable.call_answer);
        }
    }

    @Override
    public void setHangUpIcon(Bitmap bitmap) {

        // A null bitmap falls back to the bundled call_off drawable.
        if (bitmap != null) {
            hangUpButton.setImageBitmap(bitmap);
        } else
            hangUpButton.setImageResource(R.drawable.call_off);
    }

    @Override
    public void setAnimating(boolean animating) {
        // Built once and reused, so later calls only restart it; false stops it instead.
        if (!animating) {
            stopAnimation();
            return;
        }
        if (answerAnimator == null) {
            // -30 dp is converted to pixels and rounded; for example, density 3.0 gives -90 px, so
            // the button rises while rotating -20 degrees, which tilts it counter-clockwise.
            PropertyValuesHolder lift =
                    PropertyValuesHolder.ofFloat("translationY", Math.round(DpConverter.getDensity(appContext) * -30));
            PropertyValuesHolder tilt =
                    PropertyValuesHolder.ofFloat("rotation", -20);
            answerAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    answerButton, lift, tilt);
            // After an initial 300 ms delay, each 200 ms leg plays forward and then in REVERSE,
            // repeating until cancel.
            answerAnimator.setDuration(200);
            answerAnimator.setStartDelay(300);
            answerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            answerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        answerAnimator.start();
    }

    @Override
    public void stopAnimation() {
        // Before setAnimating has run there is no animator to stop.
        if (answerAnimator != null) {
            // cancel leaves the button at whatever offset and angle the animation had reached.
            answerAnimator.cancel();
        }
    }

    protected boolean isValidText(String text) {
        // True only for non-null text with at least one character left after trim, which strips
        // characters up to U+0020.
        return text != null && text.trim().length() != 0;
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        // A null bitmap falls back to the bundled avta drawable.
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        } else {
            avatarView.setImageResource(R.drawable.avta);
        }
    }
}
