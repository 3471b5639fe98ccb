/*
 * Gives fragments a fixed view-building order and a single data load that waits until the view
 * exists and the page is marked visible to the user. onCreateView inflates the subclass layout,
 * then runs bindView, initBindViewId, initParmers and initViews in that order, marks the fragment
 * prepared and tries the load. setUserVisibleHint tries the load again whenever the page becomes
 * visible. isPrepared and isLazyLoaded gate the load, and onDestroyView clears both so a recreated
 * view loads again.
 */
package com.ellevan.englishstory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Set to true right after onLazyLoad runs; it is protected, so a subclass can clear it to
     * allow another load on the next visible hint.
     */
    protected boolean isLazyLoaded = false;
    private boolean isPrepared = false;
    /**
     * Stored in onAttach, and toast depends on it.
     */
    public Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindView(rootView);
        initBindViewId(rootView);
        initParmers(getArguments());
        initViews();
        // Set only after every setup hook has run, so onLazyLoad can use bound views. A visible
        // hint that arrives before the view exists does nothing, and the load happens here
        // instead.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * 重写此方法
     */
    protected abstract int getLayoutId();

    protected abstract void bindView(View v);

    protected void initBindViewId(View v) {

    }

    /**
     * 重写此方法获取参数
     **/
    public abstract void initParmers(Bundle params);

    /**
     * 重写此方法，初始化数据
     */
    public void initViews() {
    }

    /**
     * 重写该方法进行data 初始化加载
     * get data
     */
    protected abstract void onLazyLoad();

    /**
     * 重写该方法页面不可见
     * called nor visible
     */
    public void onPageInVisible() {
    }

    /**
     * 重写该方法，页面可见
     * called  visible
     */
    public void onPageVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPageVisible();
            lazyLoad();

        } else {
            onPageInVisible();

        }
    }

    /**
     * get data
     * according user Visible to get data
     */
    private void lazyLoad() {
        // All three must hold: a hint of true before the view exists is skipped, and a second
        // visible hint after loading takes the else branch.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            showFirstLoading();
            onLazyLoad();
            // The flag is set once onLazyLoad returns, so onLazyLoadFinish runs straight after it,
            // even if the subclass started asynchronous work.
            isLazyLoaded = true;
            onLazyLoadFinish();
        } else {
            // A page shown again after its first load gets stopLoad instead of a second
            // onLazyLoad.
            if (isLazyLoaded) {
                stopLoad();
            }
        }
    }

    //数据加载完毕
    protected void onLazyLoadFinish() {
    }

    protected void stopLoad() {

    }

    /**
     * 显示第一次加载界面
     */
    protected void showFirstLoading() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means the next onCreateView runs the full setup and load again.
        isLazyLoaded = false;
        isPrepared = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    public void toast(String m) {
        Toast.makeText(mContext, m, Toast.LENGTH_SHORT).show();
    }
}
