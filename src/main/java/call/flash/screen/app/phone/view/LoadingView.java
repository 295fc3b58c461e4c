/*
 * Spinner view that draws one arc whose two ends move around a circle at different eased speeds
 * over a repeating two-second cycle. onLayout sizes the stroke and arc bounds from the width, and
 * each onDraw computes the angles from elapsed time, then calls invalidate to schedule the next
 * frame while running. beginLoading starts the clock and the 300 ms fade-in of the paint alpha.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.DrawUtils;

/**
 * 自定义圆形旋转加载进度条
 */
public class LoadingView extends View {

    private Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    // 动画开始时间
    private long startTime;
    // 动画结束时间
    private long stopTime;

    private RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    //画图所用的颜色/线条宽度/大小/透明度/判断是否进度条未完成
    private float strokeWidth = 4f;
    private float strokeScale = 1;
    /**
     * Read through AppState's context when the view is built, before any setter can replace it.
     */
    int color = AppState.getContext().getResources().getColor(R.color.permission_dialog_end_color);
    private boolean running = false;
    private int alpha = 0;
    private boolean started = false;

    /**
     * Create a new LoadingView
     */
    public LoadingView(Context context) {
        super(context);
        // Unlike the attribute constructors, this one does not call beginLoading, so the caller
        // must.
        initPaint();
    }

    /**
     * Create a new LoadingView
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        beginLoading();
    }

    /**
     * Create a new LoadingView
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        beginLoading();
    }

    private void initPaint() {
        // This dp value only lasts until onLayout replaces it with computeStrokeWidth.
        strokeWidth = DrawUtils.dpToPx(AppState.getContext(), 1.5f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }

    public void setColor(int paramColor) {
        color = paramColor;
        paint.setColor(color);
    }

    public void setInverseColor(String paramColorString) {
        color = parseColorString(paramColorString);
        paint.setColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        strokeWidth = computeStrokeWidth(width);
        strokeScale = computeStrokeScale(width);
        // Insetting by the stroke width keeps the thick stroke inside the view's edges.
        arcBounds.set(strokeWidth, strokeWidth, (right - left - strokeWidth), (bottom - top - strokeWidth));
        paint.setStrokeWidth(strokeWidth);
    }

    private float computeStrokeWidth(int width) {
        // Grows linearly with width: 100 px gives (330 / 20) × 0.35 = 5.775 px.
        return ((width + 230) / 20f) * 0.35f;
    }

    private float computeStrokeScale(int width) {
        return (((width * 4) + 342) / 21f) / (width * 0.4f) * 0.90f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLoading(canvas);
    }

    /**
     * Draw the loading animation
     */
    private void drawLoading(Canvas canvas) {
        paint.setAlpha(alpha);

        // Elapsed time folded into the cycle, then scaled to a progress of 0 to 1.
        float currentTime = (System.currentTimeMillis() - startTime) % 2000;
        float currentProgress = currentTime / 2000;

        // Both angles run from 0 to 720 degrees over a cycle, the end fast at first and the start
        // fast later, so the sweep opens and closes. At progress 0.5 the end is 720 × (1/6 + 0.75
        // × 2/3) = 480 and the start is about 190, a sweep near 290; at 0 and 1 the sweep is 0.
        float startAngle = 720 * ((accelerateInterpolator.getInterpolation(currentProgress * currentProgress) * 2f / 3f) + (currentProgress / 3));

        float endAngle = 720 * ((currentProgress / 3f) + (decelerateInterpolator.getInterpolation(currentProgress) * 2f / 3f));

        canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, paint);

        if (running) {
            long diff = System.currentTimeMillis() - startTime;

            if (diff < 300) {
                // Linear fade-in over 300 ms: 150 ms after beginLoading the alpha is 127.
                alpha = (int) ((diff * 255) / 300);
            } else {
                alpha = 255;
            }

            invalidate();
        } else {
            long diff = System.currentTimeMillis() - stopTime;

            if (diff < 300) {
                this.alpha = (int) (((300 - diff) * 255) / 300);
                invalidate();
            } else {
                // After the fade-out one last frame draws at alpha 0, then redraws stop.
                if (alpha != 0) {
                    alpha = 0;
                    invalidate();
                }
            }
        }
    }

    /**
     * Begin animating the loading icon
     */
    public void beginLoading() {
        // Repeated calls while running keep the current start time, so the cycle and fade-in are
        // not restarted.
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
            started = true;
            invalidate();
        }
    }

    /**
     * Set the height of the view
     */
    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * Set the width of the view
     */
    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    /**
     * Parse color string
     */
    private int parseColorString(String colorString) {
        int colorInt;

        // A '#rrggbb' string is inverted and made opaque, so '#000000' gives 0xffffffff;
        // '#aarrggbb' is used as is, any other '#' length throws, and other strings go to
        // Color.parseColor.
        if (colorString.charAt(0) == '#') {
            long color = Long.parseLong(colorString.substring(1), 16);
            if (colorString.length() == 7) {
                // Invert the RGB value and make it opaque
                color = Long.parseLong("ffffff", 16) - color | 0xffffffffff000000L;
            } else if (colorString.length() != 9) {
                throw new IllegalArgumentException("Unknown color");
            }
            colorInt = (int) color;
        } else {
            colorInt = Color.parseColor(colorString);
        }

        return colorInt;
    }
}
