/*
 * Feeds a RecyclerView list that mixes theme cells and native ad cells. Each ThemeInfo's item type
 * picks its layout, convert hands every item to bindTheme, which binds the theme view or places
 * the shared ad view, and theme clicks go to the listener given to setThemeClickListener.
 */
package call.flash.screen.app.phone.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.ad.AdManager;
import call.flash.screen.app.phone.dto.BannerInfo;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.permission.PhoneUtils;

import com.dravidor.util.DebugFlags;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseMultiItemQuickAdapter<ThemeInfo, BaseViewHolder> {


    private List<BannerInfo> banners = new ArrayList<>();
    private Map<Integer, ThemeInfo[]> themeCache = new LinkedHashMap<>();
    private ThemeItemView.ThemeClickListener itemClickListener;

    @Override
    protected void convert(BaseViewHolder helper, ThemeInfo item) {
        bindTheme(helper, item);
    }

    public MainAdapter() {
        // Starts with no data; items arrive later through the base adapter, and each item's type
        // must be one of the two registered below.
        super(null);
        // item type 1: theme, item type 2: native ad
        addItemType(ThemeInfo.TYPE.THEME, R.layout.theme_item_view);
        addItemType(ThemeInfo.TYPE.AD_ITEM, R.layout.native_ad_container_view);
    }



    protected void bindTheme(BaseViewHolder helper, final ThemeInfo theme) {
        if (helper.getItemViewType() == ThemeInfo.TYPE.THEME) {
            SingleThemeItemView themeView = (SingleThemeItemView) helper.itemView;
            // Computed again on every bind rather than stored with the theme.
            int viewPosition = PhoneUtils.nextRandom(3) + 1;
            themeView.bindTheme(theme, viewPosition, theme.getDefaultInfo() != null);
            // A new listener per bind captures this theme, so a recycled view reports the id of
            // the theme it now shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onThemeClick(theme.getResourceId());
                        DebugFlags.verbose("MainAdapter", "on item click:" + theme.getResourceId());
                    }
                }
            });
        } else if (helper.getItemViewType() == ThemeInfo.TYPE.AD_ITEM) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            View adView = (View) AdManager.getInstance().getAdView();
            // With no ad available the container is left untouched, so a recycled cell keeps
            // whatever ad it held before.
            if (adView == null) {
                DebugFlags.verbose("MainAdapter", "adView is null,position is :" + helper.getLayoutPosition());
            } else {
                ViewGroup adContainer = helper.getView(R.id.native_ad_container);
                // Clearing first keeps a single ad in the container when the cell is rebound.
                adContainer.removeAllViews();
                adContainer.addView(adView, params);
            }
        }
    }

    public void setThemeClickListener(ThemeItemView.ThemeClickListener listener) {
        this.itemClickListener = listener;
    }
}
