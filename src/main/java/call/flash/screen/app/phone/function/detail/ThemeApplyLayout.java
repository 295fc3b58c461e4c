package call.flash.screen.app.phone.function.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.ad.AdPlacements;
import call.flash.screen.app.phone.function.ad.NativeAdContainer;
import call.flash.screen.app.phone.function.ad.NativeAdContainer.NativeAdListener;
import call.flash.screen.app.phone.permission.DrawUtils;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.view.MainAdapter;
import call.flash.screen.app.phone.view.ThemeItemView.ThemeClickListener;

import java.util.List;

/**
 * Panel shown after a theme is applied: a two-column grid of recommended themes plus a native ad
 * slot.
 */
public class ThemeApplyLayout extends LinearLayout implements NativeAdListener, ThemeClickListener {
	private FrameLayout nativeContainer = null;
	private LinearLayout recommendLayout = null;
	private RecyclerView recyclerView = null;
	private NativeAdContainer nativeAdView = null;
	private MainAdapter adapter = null;
	private Activity activity = null;
	
	public ThemeApplyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.theme_apply_success_view, this);
		this.nativeContainer = v.findViewById(R.id.success_native_container);
		this.recommendLayout = v.findViewById(R.id.success_recommend_theme_layout);
		this.recyclerView = v.findViewById(R.id.success_recyclerview);
		this.recyclerView.setLayoutManager(new GridLayoutManager(AppState.getContext(), 2));
		this.adapter = new MainAdapter();
		this.adapter.setThemeClickListener(this);
		this.recyclerView.setAdapter(adapter);
		// The ad view is created once here and reused every time an ad loads.
		this.nativeAdView = new NativeAdContainer(getContext());
		this.nativeAdView.setNativeAdListener(this);
	}
	
	/**
	 * Must be set before theme clicks; with null, ThemeDetailActivity.start catches the exception
	 * from building the intent and nothing opens.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Null hides the recommend section and loads no ad; a list is appended to the adapter and also
	 * starts an ad load.
	 */
	public void setDatas(List<ThemeInfo> data) {
		if (null == data) {
			this.recommendLayout.setVisibility(View.GONE);
		} else {
			this.adapter.addData(data);
			this.nativeAdView.loadAd(AdPlacements.positionKey(2027));
		}
	}

	@Override
	public void onThemeClick(int resourceId) {
		LogUtils.log("ThemeApplyLayout", "onThemeClick_resourceId = " + resourceId);
		ThemeDetailActivity.start(activity, resourceId);
	}

	@Override
	public void onResult(boolean isSuccess) {
		LogUtils.log("ThemeApplyLayout", "isSuccess = " + isSuccess);
		// A failed load leaves the container as it was.
		if (isSuccess) {
			// Clearing first also detaches nativeAdView after an earlier success, since adding a
			// view that still has a parent throws.
			this.nativeContainer.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) DrawUtils.dpToPx(getContext(), 12f);
			nativeAdView.setBackgroundResource(R.drawable.theme_internal_ad_bg);
			this.nativeContainer.addView(nativeAdView, params);
		}
	}
}
