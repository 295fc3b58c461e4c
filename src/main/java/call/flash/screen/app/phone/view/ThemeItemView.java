/*
 * Row view that shows up to two themes side by side, or one native ad across the row.
 * setThemeInfos binds an array: an ad in the first slot swaps in the ad container and returns
 * early. Otherwise the first two entries go to two SingleThemeItemView children with margins set
 * here. Clicks pass the bound theme's resource id to the ThemeClickListener, and onResult shows or
 * hides the divider through TaskExecutor.post.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.ad.AdManager;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.ad.NativeAdContainer;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PhoneUtils;
import com.dravidor.commerce.task.TaskExecutor;

import java.util.Arrays;

public class ThemeItemView extends LinearLayout implements View.OnClickListener, NativeAdContainer.NativeAdListener {
    private LinearLayout container;
    private SingleThemeItemView firstItemView, secondItemView;
    private ThemeInfo[] themeInfos;
    private ThemeClickListener themeClickListener;
    /**
     * Pixel sizes read once from dimension resources: the screen margins go on the row's outer
     * edges, and a quarter of each theme margin goes between the two items.
     */
    private int leftMarginScreen, rightMarginScreen;
    private int leftMarginTheme, rightMarginTheme;
    private AdListener adListener;
    private NativeAdContainer adView;
    private View divider;

    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View themeItemContainer = inflater.inflate(R.layout.theme_item_container_view, this);
        container = (LinearLayout) themeItemContainer.findViewById(R.id.theme_container);
        container.setOrientation(LinearLayout.HORIZONTAL);
        divider = themeItemContainer.findViewById(R.id.themeimg_divider);

        firstItemView = new SingleThemeItemView(getContext());
        firstItemView.setOnClickListener(this);

        secondItemView = new SingleThemeItemView(getContext());
        secondItemView.setOnClickListener(this);

        adView = new NativeAdContainer(getContext());
        adView.setNativeAdListener(this);

        rightMarginScreen = (int) getResources().getDimension(R.dimen.margin_right_screen);

        leftMarginScreen = (int) getResources().getDimension(R.dimen.margin_left_screen);

        leftMarginTheme = (int) getResources().getDimension(R.dimen.margin_left_theme);

        rightMarginTheme = (int) getResources().getDimension(R.dimen.margin_right_theme);
    }

    public void setThemeClickListener(ThemeClickListener themeClickListener) {
        this.themeClickListener = themeClickListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setThemeInfos(ThemeInfo[] themeInfos) {
        // Null or empty input keeps the previous binding and themeInfos, which onClick then still
        // uses.
        if (themeInfos == null || themeInfos.length == 0) return;
        final int length = themeInfos.length;
        this.themeInfos = themeInfos;
        final boolean firstItemValid = themeInfos[0] != null;

        // One random value per item view, the first for the first slot and the second for the
        // second; an empty second slot gets -1 instead.
        final int[] themeIds = PhoneUtils.randomSample(1, 4, 2);
        if (firstItemValid) {
            // Id 0 or 111111, the id ThemeDefaults gives its current theme, binds with the flag
            // true; ads are excluded here so they reach the next branch.
            if ((themeInfos[0].getResourceId() == 0 || themeInfos[0].getResourceId() == 111111)
                    && !themeInfos[0].isAd()) {
                firstItemView.bindTheme(themeInfos[0], themeIds[0], true);
            } else if (themeInfos[0].isAd()) {
                // Clearing the row and returning early leaves the two item views unattached, so an
                // ad row shows only the ad container.
                container.removeAllViews();

                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                adParams.leftMargin = leftMarginScreen;
                adParams.rightMargin = rightMarginScreen;

                // The ad view comes from the shared AdManager; onResult is called directly so the
                // divider follows whether one was available.
                View nativeAdView = (View) AdManager.getInstance().getAdView();
                if (nativeAdView != null) {
                    adView.setAdView(nativeAdView);
                    onResult(true);
                } else {
                    onResult(false);
                }
                adView.setBackgroundResource(R.drawable.theme_internal_ad_bg);
                container.addView(adView, adParams);
                return;
            } else {
                LogUtils.log("ThemeItemView", "mThemeInfos[0] = " + themeInfos[0].getPreviewSmall());
                firstItemView.bindTheme(themeInfos[0], themeIds[0], false);
            }
        }

        // Unlike the first slot, only id 0 takes the flagged binding here, not 111111.
        final boolean secondItemValid = length > 1 && themeInfos[1] != null;
        if (secondItemValid) {
            if (themeInfos[1].getResourceId() == 0) {
                secondItemView.bindTheme(themeInfos[1], themeIds[1], true);
            } else {
                LogUtils.log("ThemeItemView", "mThemeInfos[1] = " + themeInfos[1].getPreviewSmall() + " " + Arrays.toString
                        (themeIds));
                secondItemView.bindTheme(themeInfos[1], themeIds[1], false);
            }
        } else {
            // The second view is still bound with null and -1 and attached below, so a single
            // theme takes half the row.
            secondItemView.bindTheme(null, -1, false);
        }
        divider.setVisibility(VISIBLE);

        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        firstParams.weight = 1;
        firstParams.leftMargin = leftMarginScreen;

        // Example: right and left theme margins of 16 px give each item 4 px on its inner side, an
        // 8 px gap in all.
        firstParams.rightMargin = rightMarginTheme / 4;

        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        secondParams.weight = 1;
        secondParams.leftMargin = leftMarginTheme / 4;
        secondParams.rightMargin = rightMarginScreen;


        // Cleared first because the row may still hold the ad container or the items from an
        // earlier call.
        container.removeAllViews();
        container.addView(firstItemView, firstParams);
        container.addView(secondItemView, secondParams);
    }


    @Override
    public void onResult(final boolean result) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("ThemeItemView", "ad is Success!");
                if (result) {
                    divider.setVisibility(VISIBLE);
                } else {
                    divider.setVisibility(GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports ids from the array last passed to setThemeInfos; the second view reports only
        // when that array has a non-null second entry.
        if (v.equals(firstItemView)) {
            if (themeClickListener != null) {
                themeClickListener.onThemeClick(themeInfos[0].getResourceId());
            }
        } else if (v.equals(secondItemView)) {
            if (themeClickListener != null && themeInfos.length > 1 && themeInfos[1] != null) {
                themeClickListener.onThemeClick(themeInfos[1].getResourceId());
            }
        }
    }

    public interface ThemeClickListener {
        void onThemeClick(int themeResId);
    }

    public interface AdListener {

    }
}
