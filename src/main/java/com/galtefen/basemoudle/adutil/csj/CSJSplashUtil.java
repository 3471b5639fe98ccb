/*
 * Loads a splash ad through the ad SDK, places its view in the caller's container, and runs its
 * own countdown and skip label that lead to a target activity. Every way out of the screen goes
 * through next(), which is gated by the static canJump flag; onPause and onResume also change that
 * flag, so the host activity has to forward its pause and resume calls. Load errors and timeouts
 * go to the caller's listener and clear the container, but they do not call next. The flag and the
 * timer are static, so every call shares them.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UiUtil;

public class CSJSplashUtil {
    private static String TAG = "CSJSplashUtil";

    /**
     * Passed as the last argument of loadSplashAd, which is the load timeout for the request.
     */
    private static int AD_TIME_OUT = 5;
    /**
     * Takes one integer, the whole seconds left, and is rewritten on every countdown tick.
     */
    private static String SKIP_TEXT = "点击跳过 %d";
    /**
     * Starts false, so the first next() call only arms it and a later call does the navigation.
     */
    private static boolean canJump;

    /**
     * Static so that a new load can cancel the countdown of an earlier one, and next() can stop it
     * before leaving.
     */
    private static CountDownTimer mTimer;

    /**
     * The public entry point. It passes a fixed code id to the private overload.
     */
    public static void showAD(FragmentActivity activity, ViewGroup mSplashContainer, TextView mSkipView, Class<Activity> toActivity, OnADLoadListener loadListener) {
        // The stored flag is read but does not affect whether the ad is shown
        boolean hasPermission = !(boolean) SPUtil.get("SP_NO_PERMISSION", false);
        showAD(activity, "YOUR_CSJ_SPLASH_CODE_ID", mSplashContainer, mSkipView, toActivity, loadListener);
    }

    /**
     * 展示开屏广告
     */
    private static void showAD(Activity activity, String codeId, ViewGroup mSplashContainer, TextView mSkipView, Class<Activity> toActivity, OnADLoadListener loadFaildListener) {
        // The manager comes from the SDK singleton that TTAdManagerHolder.init configures.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);

        // Asks for a creative sized to the full screen width and height.
        mTTAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UiUtil.getScreenWidth(), UiUtil.getScreenHeight())
                .build(),
                new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Reports the failure and clears the container only. Nothing here calls
                        // next, so moving on is up to the listener.
                        loadFaildListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + message);
                        Log.d(TAG, code + "  " + message);
                        showToast(activity, message);
                        mSplashContainer.removeAllViews();
                    }

                    @Override
                    public void onTimeout() {//开屏广告加载超时回调
                        loadFaildListener.onError("adLoad>>>>>onError>>>>>> 开屏广告加载超时");
                        showToast(activity, "开屏广告加载超时");
                        mSplashContainer.removeAllViews();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        Log.d(TAG, "开屏广告请求成功");
                        // A null ad returns before the skip handler and the countdown are set up,
                        // so no path from here leaves the screen.
                        if (ad == null) {
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        // The ad view is shown only when a view and a container exist and the
                        // activity is not finishing. Otherwise next is called. If canJump is still
                        // false at that point, that call only arms it, and the countdown below
                        // does the navigation later.
                        if (view != null && mSplashContainer != null && !activity.isFinishing()) {
                            mSplashContainer.removeAllViews();
                            //把SplashView 添加到ViewGroup中
                            mSplashContainer.addView(view);
                        } else {
                            mSplashContainer.removeAllViews();
                            next(activity, toActivity);
                        }
                        //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                        ad.setNotAllowSdkCountdown();
                        // A tap goes through next like every other trigger, so it navigates only
                        // once canJump is already true.
                        mSkipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                next(activity, toActivity);
                            }
                        });
                        // Cancels the countdown from an earlier load so that two timers do not
                        // both call next.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mSkipView.setVisibility(View.VISIBLE);
                        // Counts 6000 ms in 1000 ms steps. Each tick divides the time left by 1000
                        // and truncates it, so 5400 ms left reads as 5.
                        mTimer = new CountDownTimer(6000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mSkipView.setText(String.format(SKIP_TEXT, (int) (millisUntilFinished / (float) 1000)));
                            }

                            @Override
                            public void onFinish() {
                                // Posts next to the UI thread, because it starts an activity and
                                // finishes this one.
                                activity.runOnUiThread(() -> CSJSplashUtil.next(activity, toActivity));
                            }
                        };
                        mTimer.start();
                        // Skip and time-over clear the container and call next. Click and show
                        // only log.
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d(TAG, "onAdClicked");
                                showToast(activity, "开屏广告点击");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d(TAG, "onAdShow");
                                showToast(activity, "开屏广告展示");
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip");
                                showToast(activity, "开屏广告跳过");
                                mSplashContainer.removeAllViews();
                                next(activity, toActivity);
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                showToast(activity, "开屏广告倒计时结束");
                                mSplashContainer.removeAllViews();
                                next(activity, toActivity);
                            }
                        });
                        // 4: download-type interaction
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // Kept per listener, so the "downloading" message goes out only on
                                // the first active callback of this ad. The other download states
                                // report on every callback.
                                boolean hasShow = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!hasShow) {
                                        showToast(activity, "下载中...");
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    showToast(activity, "下载暂停...");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    showToast(activity, "下载失败...");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    showToast(activity, "下载完成...");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    showToast(activity, "安装完成...");
                                }
                            });
                        }
                    }
                },
                AD_TIME_OUT);
    }

    /**
     * Shared by skip, timer, SDK callbacks and onResume; several can fire, and canJump stops the
     * first one from navigating. Leaving cancels the countdown, so it cannot leave a second time.
     */
    public static void next(Activity activity, Class<Activity> toActivity) {
        // Trace: at launch onResume sets the flag to true, so the first trigger navigates. If
        // onPause set it to false, the first trigger only re-arms it, and the next trigger or
        // onResume navigates.
        if (canJump) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            Intent intent = new Intent(activity, toActivity);
            activity.startActivity(intent);
            activity.finish();
        } else {
            canJump = true;
        }
    }

    private static void showToast(Context mContext, String msg) {
    }

    /**
     * While the activity is paused, a trigger re-arms the flag instead of starting an activity.
     */
    public static void onPause() {
        canJump = false;
    }

    /**
     * If a trigger armed the flag while the activity was paused, it navigates now. Otherwise it
     * arms the flag so that the next trigger navigates.
     */
    public static void onResume(Activity activity, Class<Activity> toActivity) {
        if (canJump) {
            next(activity, toActivity);
        }
        canJump = true;
    }
}
