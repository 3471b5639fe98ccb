/*
 * Shows a paged list of stories for one category, chosen by the "from" argument, and for
 * categories 1 and 2 a horizontal banner list above it. onLazyLoad wires up both adapters and
 * their listeners, then starts the first page load and the banner load. getData and getBannerData
 * each build an OkHttp call, run it on a new thread, and parse the JSON reply into a StoryBean
 * with Gson. They then post the UI changes back through a view. pageNum is shared paging state:
 * getData increments it before each request, failures decrement it, and a refresh resets it to 0.
 * Tapping a story opens the detail screen only while the read count is at least one; otherwise a
 * dialog offers a rewarded ad that adds five reads.
 */
package com.ellevan.englishstory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.dialog.CommonDialog;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.ellevan.englishstory.adapter.BannerEnglishStoryAdapter;
import com.ellevan.englishstory.adapter.EmglishStoryAdapter;
import com.ellevan.englishstory.bean.StoryBean;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements RequestLoadMoreListener so the story adapter registered in onLazyLoad can call
 * onLoadMoreRequested when the list is scrolled to its end.
 */
public class EnglishStoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1:寓言故事
     * 2:成语
     * 3:小故事
     * 4:神话传说
     */
    RecyclerView rc_view,banner_rcview;
    SwipeRefreshLayout srl_my_refresh;
    View ll_refresh_hot,rl_hot;
    TextView tv_hot;

    EmglishStoryAdapter emglishStoryAdapter;
    /**
     * Size of the most recent successful page, written on the UI thread; a value below PAGE_SIZE
     * means there are no more pages.
     */
    int mCurrentCounter;
    int PAGE_SIZE = 10; // 每页加载多少条数据
    /**
     * Holds the last page number requested; 0 means none yet, because getData pre-increments it so
     * the first request asks for page 1.
     */
    int pageNum = 0; // 当前页
    RotateLoading rotateloading;
    /**
     * Also picks the banner endpoint, and decides whether the banner area is shown at all.
     */
    int from; // 1为寓言故事 2为成语 3为小故事 4为神话传说
    BannerEnglishStoryAdapter adapter;
    /**
     * Read once when the class loads, from the "story.host" system property, with the literal as
     * the fallback.
     */
    static final String HOST = System.getProperty("story.host", "203.0.113.10:3008");

    /**
     * Stores the category under the "from" key that initParmers reads back, so the two keys must
     * stay identical.
     */
    public static EnglishStoryFragment newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        EnglishStoryFragment fragment = new EnglishStoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_english_story;
    }

    @Override
    public void initParmers(Bundle parms) {
        // If the argument is missing, getInt yields 0, which matches no category: getData sends an
        // empty category and the banner area is hidden.
        from = parms.getInt("from");
    }

    @Override
    protected void bindView(View view) {
        // The loaders and onLazyLoad use these views, so they stay null until this method has run.
        rc_view = view.findViewById(R.id.rc_view);
        srl_my_refresh = view.findViewById(R.id.srl_my_refresh);
        banner_rcview = view.findViewById(R.id.banner_rcview);
        ll_refresh_hot =  view.findViewById(R.id.ll_refresh_hot);
        rl_hot = view.findViewById(R.id.rl_hot);
        tv_hot =  view.findViewById(R.id.tv_hot);
        rotateloading = view.findViewById(R.id.rotateloading);
    }

    /**
     * from 1-APP首页轮播图 热门故事
     * from 2-APP首页轮播图 推荐故事
     */
    public void getBannerData(int type){
        if(type==1)
        startLoading();
        // Only from 1 and 2 choose an endpoint, and onLazyLoad only starts a banner load for those
        // two.
        String bannerUrl ="";
        if(from==1){
            bannerUrl ="http://" + HOST + "/englishStory/queryStoryByHot/beb?hot=0";
        }else if(from==2){
            bannerUrl ="http://" + HOST + "/englishStory/queryStoryByRecommend/beb?recommend=0";
        }
        // A new client is built for every call, with 5-second connect, write and read timeouts; a
        // timeout arrives as an IOException in the catch below.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();
        Request bannerRequest = new Request.Builder().url(bannerUrl).build();
        Call call = client.newCall(bannerRequest);
        // call.execute blocks, so it runs on its own thread, and views are touched only inside
        // runnables posted to the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    String string = response.body().string();
                    final StoryBean bean = new Gson().fromJson(string, StoryBean.class);
                    // bean.data is handed to the adapter only when the reply code is 200; any other
                    // code, an IOException or an unreadable reply shows the failure toast instead.
                    // Replies are posted to this fragment's views, which drop them once the
                    // screen is gone.
                    if (bean.code == 200) {
                        List<StoryBean.DataDTO> bannerBeans = bean.data;
                        banner_rcview.post(new Runnable() {
                            @Override
                            public void run() {
                                if(type==1)
                                stopLoading();
                                // Replaces the whole banner list with the new reply instead of
                                // appending to it.
                                adapter.setNewData(bannerBeans);
                            }
                        });
                    } else {
                        banner_rcview.post(new Runnable() {
                            @Override
                            public void run() {
                                if(type==1)
                                stopLoading();
                                Toast.makeText(getContext(),"热门故事加载失败，点击刷新按钮重新加载",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    banner_rcview.post(new Runnable() {
                        @Override
                        public void run() {
                            if(type==1)
                            stopLoading();
                            Toast.makeText(getContext(),"热门故事加载失败，点击刷新按钮重新加载",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }


    private void startLoading() {
        rotateloading.start();
    }

    /**
     * Checking isStart lets callers stop the spinner even when it was never started, as in a type
     * 0 banner load.
     */
    private void stopLoading() {
        if (rotateloading.isStart()) {
            rotateloading.stop();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Reset so that getData requests page 1.
        pageNum = 0;
        // Its result handler is posted to the UI thread, so it runs after this method returns, by
        // which point emglishStoryAdapter below has been created.
        getData();
        srl_my_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to 0 so the next request is page 1, which replaces the list rather than
                // appending to it.
                pageNum = 0;
                getData();
            }
        });
        emglishStoryAdapter = new EmglishStoryAdapter(new ArrayList<>());
        // Binding to rc_view lets the adapter detect the end of the list and call
        // onLoadMoreRequested.
        emglishStoryAdapter.setOnLoadMoreListener(this, rc_view);
        emglishStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getNum is the remaining read count; at least 1 is needed to open a story.
                if(EnglishStoryDetailActivity.getNum()>=1){
                    // The chosen story is handed over through a static field on the detail
                    // activity, not the Intent, so it must be set before startActivity.
                    EnglishStoryDetailActivity.dataDTO= (StoryBean.DataDTO) adapter.getData().get(position);
                    startActivity(new Intent(getContext(),EnglishStoryDetailActivity.class));
                }else {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setPositive("确定");
                    dialog.setNegtive("取消");
                    dialog.setTitle("温馨提示").setMessage("您今日阅读次数已用尽，请点击确定,观看完视频，今日阅读次数即可增加5次！").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            RwardManager.showAD(getActivity(), new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    // Adds 5 to the current count stored under LOOK_STORY_NUM; for
                                    // example, 0 becomes 5.
                                    SPUtil.put(EnglishStoryDetailActivity.LOOK_STORY_NUM,EnglishStoryDetailActivity.getNum()+5);
                                    ToastUtil.toastCenter("恭喜您，获得5次阅读次数");
                                }
                            });

                            // The dialog closes right after the ad is requested, without waiting
                            // for the reward callback.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        rc_view.setAdapter(emglishStoryAdapter);

        //banner
        adapter = new BannerEnglishStoryAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        banner_rcview.setLayoutManager(manager);
        banner_rcview.setAdapter(adapter);
        // Uses the same read-count gate as the story list, but takes the story from the banner
        // adapter's data.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(EnglishStoryDetailActivity.getNum()>=1){
                    EnglishStoryDetailActivity.dataDTO= (StoryBean.DataDTO) adapter.getData().get(position);
                    startActivity(new Intent(getContext(),EnglishStoryDetailActivity.class));
                }else {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setPositive("确定");
                    dialog.setNegtive("取消");
                    dialog.setTitle("温馨提示").setMessage("您今日阅读次数已用尽，请点击确定,观看完视频，今日阅读次数即可增加5次！").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            RwardManager.showAD(getActivity(), new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    SPUtil.put(EnglishStoryDetailActivity.LOOK_STORY_NUM,EnglishStoryDetailActivity.getNum()+5);
                                    ToastUtil.toastCenter("恭喜您，获得5次阅读次数");
                                }
                            });

                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

        if(from==1){
            tv_hot.setText("热门故事");
        }else if(from==2){
            tv_hot.setText("推荐故事");
        }
        // Only categories 1 and 2 load and show the banner; 3 and 4 hide rl_hot.
        if(from==1||from==2){
            getBannerData(0);
            UiUtil.visible(rl_hot);
        }else {
            UiUtil.gone(rl_hot);
        }
        // Passes type 1 so a manual banner refresh shows the spinner.
        ll_refresh_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBannerData(1);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 100 ms, then fetches the page after pageNum.
        rc_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 100);


    }


    /**
     * 根据条件和页数来获取不同的数据
     */
    public void getData() {
        startLoading();
        String url = "";
        String fromType = "";
        if (from == 1) {
            fromType = "寓言故事";
        } else if (from == 2) {
            fromType = "成语";
        } else if (from == 3) {
            fromType = "小故事";
        } else if (from == 4) {
            fromType = "神话传说";
        }
        // ++pageNum runs before the URL is built; for example, after a refresh pageNum goes from 0
        // to 1 and page 1 is requested. The category text is sent as a query value.
        url = "http://" + HOST + "/englishStory/queryStoryByCateAndPage/beb?category=" + fromType + "&currentPage=" + (++pageNum) + "&pageSize =" + PAGE_SIZE;
        // Saves this request's page number so the UI runnable compares against it even if pageNum
        // has changed by then.
        final int page = pageNum;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        new Thread() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    String string = response.body().string();
                    final StoryBean bean = new Gson().fromJson(string, StoryBean.class);
                    if (bean.code == 200) {
                        final List<StoryBean.DataDTO> stories = bean.data;
                        // Counted on the worker thread and stored by the UI runnable below; an
                        // empty page sets it to 0, which skips addData and then ends paging.
                        final int count = stories.size();
                        rc_view.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stored here on the UI thread, where the check below reads it.
                                mCurrentCounter = count;
                                stopLoading();
                                srl_my_refresh.setRefreshing(false);
                                // The page this request asked for: page 1 always replaces the
                                // list (covering both the first load and a pull-to-refresh) while
                                // later pages append.
                                if (page == 1) {
                                    //第一页替换旧数据
                                    emglishStoryAdapter.setNewData(stories);
                                } else if (mCurrentCounter > 0) {
                                    emglishStoryAdapter.addData(stories);
                                }
                                // For example, a full page of 10 calls loadMoreComplete so paging
                                // continues, while 7 items calls loadMoreEnd and no further pages
                                // are requested.
                                if (mCurrentCounter < PAGE_SIZE) {
                                    //数据全部加载完毕
                                    emglishStoryAdapter.loadMoreEnd();
                                } else {
                                    //成功获取更多数据
                                    emglishStoryAdapter.loadMoreComplete();
                                }
                            }
                        });
                    } else {
                        rc_view.post(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the increment so the retry asks for the same page; for
                                // example, if page 3 fails, pageNum returns to 2 and the next load
                                // requests 3 again.
                                pageNum--;
                                stopLoading();
                                srl_my_refresh.setRefreshing(false);
                                Toast.makeText(getContext(), "加载失败，请下拉刷新重新获取", Toast.LENGTH_LONG).show();
                                // Puts the adapter's load-more footer into its failed state.
                                emglishStoryAdapter.loadMoreFail();
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    rc_view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same rollback and UI reset as a non-200 reply, so an exception and a
                            // bad reply leave identical state.
                            pageNum--;
                            stopLoading();
                            srl_my_refresh.setRefreshing(false);
                            Toast.makeText(getContext(), "加载失败，请下拉刷新重新获取", Toast.LENGTH_LONG).show();
                            emglishStoryAdapter.loadMoreFail();
                            e.printStackTrace();
                        }
                    });
                }
            }
        }.start();
    }

}
