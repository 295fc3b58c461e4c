/*
 * ImageView whose size ignores its parent's measure specs and comes from the display width read at
 * attach time.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BannerView extends ImageView {
    protected int screenWidth;

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        int measuredHeightSpec = MeasureSpec.makeMeasureSpec((int) (0.5f * screenWidth), MeasureSpec.EXACTLY);
        super.onMeasure(measuredWidthSpec, measuredHeightSpec);
        // Super measures the image at half the width, then the final size is reset to 0.55 of it;
        // a 1080 px display gives 1080×540 for the image measure and 1080×594 as the view's size.
        setMeasuredDimension(screenWidth, (int) (screenWidth * 0.55f));
    }

}
