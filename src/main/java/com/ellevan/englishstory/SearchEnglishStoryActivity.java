/*
 * Searches stories by title over HTTP and shows the results in a paged list that loads more as the
 * user scrolls. The keyboard search action resets the page counter and the list, then search()
 * fetches the next page on a background thread, parses the JSON with Gson and appends the items on
 * the UI thread. Load-more calls search() again with the current text, and pageNum is the shared
 * state: it goes up before each request and back down on any failure, so a retry asks for the same
 * page. Tapping an item checks a daily read allowance; if it is used up, a rewarded video is
 * offered that adds 5 reads, otherwise the item opens in the detail activity.
 */
package com.ellevan.englishstory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.dialog.CommonDialog;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.ellevan.englishstory.adapter.EmglishStoryAdapter;
import com.ellevan.englishstory.bean.StoryBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SearchEnglishStoryActivity extends FragmentActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    PromptDialog promptDialog;

    View tv_cancel;
    EditText et_house_search;
    SwipeRefreshLayout srl_my_refresh;
    RecyclerView rc_view;
    EmglishStoryAdapter emglishStoryAdapter;
    /**
     * Page size sent with each request; a reply with fewer items than this ends load-more.
     */
    int PAGE_SIZE =10;
    /**
     * Item count of the latest successful page, written only on the UI thread.
     */
    int mCurrentCounter;
    /**
     * Last page requested; 0 means nothing has been fetched yet for the current query.
     */
    int pageNum = 0;
    /**
     * Backing list shared with the adapter; it is changed only on the UI thread and followed by
     * notifyDataSetChanged.
     */
    List<StoryBean.DataDTO> dataList = new ArrayList<>();
    /**
     * Host and port come from the "story.host" system property, with a fixed default when it is
     * unset.
     */
    static final String HOST = System.getProperty("story.host", "203.0.113.4:3008");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_english_story);
        promptDialog = new PromptDialog(this);
        tv_cancel = findViewById(R.id.tv_cancel);
        et_house_search = findViewById(R.id.et_house_search);
        srl_my_refresh = findViewById(R.id.srl_my_refresh);
        rc_view = findViewById(R.id.rc_view);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtil.showInputMethod(et_house_search);
        // ime_action_search=3 即actionSearch
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            et_house_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed; returning false for other actions leaves
                    // them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!TextUtils.isEmpty(et_house_search.getText())) {
                            String trim = et_house_search.getText().toString().trim();
                            // Resetting here makes search()'s pre-increment request page 1 and
                            // keeps the new results from being appended to the previous query's
                            // list.
                            pageNum = 0;
                            dataList.clear();
                            // The adapter is assigned further down in onCreate, but this listener
                            // only fires after onCreate has finished.
                            emglishStoryAdapter.notifyDataSetChanged();
                            search(trim);
                            UiUtil.hideEdit(SearchEnglishStoryActivity.this);
                        } else {
                            ToastUtil.toastCenter("请输入搜索内容");
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        emglishStoryAdapter = new EmglishStoryAdapter(dataList);
        emglishStoryAdapter.setEmptyView(View.inflate(this, R.layout.layout_no_content, null));
        emglishStoryAdapter.setOnLoadMoreListener(this, rc_view);
        emglishStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When the read count kept by EnglishStoryDetailActivity is below 1, the detail
                // screen is not opened and a rewarded video is offered instead.
                if(EnglishStoryDetailActivity.getNum()<1) {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setPositive("确定")
                            .setNegtive("取消")
                            .setTitle("温馨提示").setMessage("您今日阅读次数已用尽，请点击确定,观看完视频，今日阅读次数即可增加5次！").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            RwardManager.showAD(getActivity(), new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    // The count is read again when the reward arrives, and it is
                                    // stored as that value plus 5, so 0 becomes 5.
                                    int num = EnglishStoryDetailActivity.getNum();
                                    SPUtil.put(EnglishStoryDetailActivity.LOOK_STORY_NUM, num + 5);
                                    ToastUtil.toastCenter("恭喜您，获得5次阅读次数");
                                }
                            });
                            // The dialog closes as soon as the ad is requested, without waiting
                            // for the reward callback.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }else {
                    // The chosen item is handed over through a static field instead of intent
                    // extras, so it must be set before the activity starts.
                    EnglishStoryDetailActivity.dataDTO = (StoryBean.DataDTO) adapter.getData().get(position);
                    Intent intent = new Intent(getContext(), EnglishStoryDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
        rc_view.setAdapter(emglishStoryAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        // The query is read when the delayed task runs, not when load-more fires, and pageNum is
        // not reset, so the next page of that text is fetched.
        rc_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(et_house_search.getText())) {
                    String trim = et_house_search.getText().toString().trim();
                    search(trim);
                } else {
                    ToastUtil.toastCenter("请输入搜索内容");
                }

            }
        }, 100);
    }

    private void search(String titles) {
        // Each outcome path below dismisses this loading dialog.
        promptDialog.showLoading("正在加载...");
        // The pre-increment sets the page: after a fresh search pageNum is 0, so this request
        // sends currentPage=1 and the next load-more sends 2. Uri.encode keeps spaces or '&' in
        // the title from breaking the query string.
        String url = "http://" + HOST + "/englishStory/queryStoryByLikeAndPage/beb?titles=" + Uri.encode(titles) + "&currentPage=" + (++pageNum) + "&pageSize =" + PAGE_SIZE;

        // A new client is built for every request, with 5-second connect, write and read timeouts.
        final Call call = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build().newCall(new Request.Builder().url(url).build());
        // call.execute() blocks, so it runs on its own thread, and every view update is posted
        // back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {

                    String string = call.execute().body().string();
                    StoryBean bean = new Gson().fromJson(string, StoryBean.class);
                    LOG.d(bean.code, "sssssssssssssssssssssss");
                    // Any code other than 200 takes the failure branch, which rolls back the page
                    // number.
                    if (bean.code == 200) {
                        List<StoryBean.DataDTO> stories = bean.data;
                        // Counted on the worker thread but stored on the UI thread below, so
                        // another request's reply cannot change it before it is read.
                        final int count = stories.size();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentCounter = count;
                                promptDialog.dismiss();
                                srl_my_refresh.setRefreshing(false);
                                // An empty page adds nothing but still ends load-more below,
                                // because 0 is less than PAGE_SIZE.
                                if (mCurrentCounter > 0) {
                                    dataList.addAll(stories);
                                    emglishStoryAdapter.notifyDataSetChanged();
                                }
                                // With PAGE_SIZE 10, a full page of 10 calls loadMoreComplete so
                                // the adapter can ask for more, while 7 items calls loadMoreEnd
                                // and stops paging.
                                if (mCurrentCounter < PAGE_SIZE) {
                                    emglishStoryAdapter.loadMoreEnd();
                                } else {
                                    emglishStoryAdapter.loadMoreComplete();

                                }

                            }


                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoing the increment makes the next load-more or search request
                                // the same page again.
                                --pageNum;
                                promptDialog.dismiss();
                                srl_my_refresh.setRefreshing(false);
                                Toast.makeText(SearchEnglishStoryActivity.this,"加载失败，请下拉刷新重新获取",Toast.LENGTH_LONG).show();
                                emglishStoryAdapter.loadMoreFail();
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    // A reply that is not JSON, or a 200 without data, fails like a network error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            --pageNum;
                            promptDialog.dismiss();
                            srl_my_refresh.setRefreshing(false);
                            Toast.makeText(SearchEnglishStoryActivity.this,"加载失败，请下拉刷新重新获取",Toast.LENGTH_LONG).show();
                            emglishStoryAdapter.loadMoreFail();
                            e.printStackTrace();
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Returns the activity itself for the anonymous listeners, where `this` would mean the
     * listener.
     */
    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

}
