/*
 * Tells the load-more adapter which layout to add under the grid and which of its children to show
 * while loading, after a failure, and when there is nothing more.
 */
package call.flash.screen.app.phone.view;

import call.flash.screen.app.phone.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The footer of the theme grid while more pages load.
 */
public class ThemeLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.theme_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
