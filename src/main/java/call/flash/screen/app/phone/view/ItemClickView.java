/*
 * Settings-style row built from an inflated layout: a title, an icon, an about image and an
 * ItemToggleButton switch. Callers fill the row with setItemContent, then drive the switch through
 * methods that pass each call straight to the toggle button, which owns the checked state and
 * fires the listener. Touch events go on to the default dispatch.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.R;

public class ItemClickView extends LinearLayout {

    private TextView mTitleTv;
    private ItemToggleButton mToggleButton;
    private ImageView mAboutImg;
    private ImageView mImageView;
    private int mTextColorRes;
    private int mTouchColorRes;

    public ItemClickView(Context context) {
        super(context);
        initView(context);
    }

    public ItemClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the layout's children to this LinearLayout, so the
        // lookups below search them.
        View view = inflater.inflate(R.layout.item_click_view, this);
        mTitleTv = (TextView) view.findViewById(R.id.item_click_title);
        mToggleButton = (ItemToggleButton) view.findViewById(R.id.item_click_img);
        mImageView = (ImageView) view.findViewById(R.id.item_click_desc);
        mAboutImg = (ImageView) view.findViewById(R.id.item_click_about_img);
    }

    /**
     * Both color arguments are resource ids, not color values, and the touch id is kept for
     * dispatchTouchEvent; returns this so calls can be chained.
     */
    public ItemClickView setItemContent(int iconId, int titleId, int textColorRes, int touchColorRes) {
        mImageView.setImageResource(iconId);
        mTextColorRes = textColorRes;
        mTouchColorRes = touchColorRes;
        mTitleTv.setText(titleId);
        // API 23 added the theme-aware getColor overload; passing a null theme resolves the plain
        // resource, and older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            mTitleTv.setTextColor(getResources().getColor(mTextColorRes, null));
        } else {
            mTitleTv.setTextColor(getResources().getColor(mTextColorRes));
        }
        return this;
    }


    /**
     * Flips the state through setChecked, so a set listener always hears the change.
     */
    public void toggleSwitch() {
        mToggleButton.toggle();
    }

    public boolean isSwitchChecked() {
        return mToggleButton.isChecked();
    }

    public void setSwitchToggleVisible(int visible) {
        mToggleButton.setVisibility(visible);
    }

    public void setAboutImgVisible(int visible) {
        mAboutImg.setVisibility(visible);
    }


    public void setSwitchListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        mToggleButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setSwitchImages(int checkIconId, int uncheckIconId) {
        mToggleButton.setImageResources(checkIconId, uncheckIconId);
    }

    /**
     * Setting the current value again fires no listener but still refreshes the switch image.
     */
    public void setSwitchChecked(boolean checked) {
        mToggleButton.setChecked(checked);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((Build.VERSION.SDK_INT > 22 ?
                        getResources().getColor(mTouchColorRes, null) :
                        getResources().getColor(mTouchColorRes)) > 0) {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (Build.VERSION.SDK_INT >= 23) {
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
