/*
 * Lazy-loading base for fragments. onCreateView inflates getLayoutId and calls initData, then
 * initView. loadData runs once per created view, only after onActivityCreated and while the
 * visible hint is true. Both of those events call tryLoadData, so whichever comes last triggers
 * the load.
 */
package call.flash.screen.app.phone.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /**
     * Fallback for getHostActivity while getActivity returns null.
     */
    private Activity mActivity;
    protected boolean mViewCreated;
    /**
     * Starts true so a fragment that never gets a visibility hint still loads once its activity is
     * created.
     */
    protected boolean mUserVisible = true;
    protected boolean mDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getHostActivity() {
        if (getActivity() != null) {
            return getActivity();
        }
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewCreated = true;
        tryLoadData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisible = isVisibleToUser;
        tryLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view that is created loads its data again, and nothing loads before.
        mViewCreated = false;
        mDataLoaded = false;
    }

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void loadData();

    protected abstract int getLayoutId();

    public boolean tryLoadData() {
        return loadIfNeeded(false);
    }

    /**
     * required forces a reload of data already loaded, but still only with a created, visible
     * view. Example: hint false, then activity created, returns false; hint true then loads and
     * returns true; a second true hint returns false.
     */
    public boolean loadIfNeeded(boolean required) {
        boolean shouldLoad = mUserVisible && mViewCreated;
        if (shouldLoad && (!mDataLoaded || required)) {
            loadData();
            mDataLoaded = true;
            return true;
        }
        return false;
    }
}
