/*
 * Loads an interstitial ad and pops it up once it has rendered. On devices that Rom reports as
 * Vivo or EMUI, it only sends an empty error. showAD builds a fresh ad through getIAD, which
 * closes and destroys the one in the static iad, applies the video options and then loads. When
 * the ad is received, it reports a bidding result based on DemoUtil's static switches, and
 * onRenderSuccess shows the ad if it is still valid. Only onNoAD reaches the caller's listener.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.androidquery.callback.BitmapAjaxCallback;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.util.Rom;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** 广点通插屏
*/
public class GDTChaPingUtil {
    private static UnifiedInterstitialAD iad;

    public static void showAD(Activity activity, OnADLoadListener loadListener) {
        if (Rom.isVivo() || Rom.isEmui()) {
            loadListener.onError("");
            return;
        }
        // setVideoOption works on the static iad, so it has to run after getIAD has replaced it.
        iad = getIAD(activity, loadListener);
        setVideoOption();
        iad.loadAD();
    }

    private static UnifiedInterstitialAD getIAD(Activity activity, OnADLoadListener loadListener) {
        // Closes and destroys the previous ad so an older popup does not stay on screen.
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        iad = new UnifiedInterstitialAD(activity, "YOUR_GDT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Reads the static iad. After a newer showAD call, this acts on the newest ad
                // rather than the one whose callback fired.
                reportBiddingResult(iad);
            }

            @Override
            public void onVideoCached() {
                // ignore
            }

            @Override
            public void onNoAD(AdError adError) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + adError.getErrorCode() + "：" + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onRenderSuccess() {
                // Shows the ad only while it is still valid. An expired ad is dropped silently.
                if (iad != null && iad.isValid()) {
                    iad.showAsPopupWindow();
                }
            }

            @Override
            public void onRenderFail() {
            }
        });
        // Sends a one-entry extra map with custom_key set to "interstitial".
        iad.setLoadAdParams(DemoUtil.getLoadAdParams("interstitial"));
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                // ignore
            }

            @Override
            public void onVideoLoading() {
                // ignore
            }

            @Override
            public void onVideoReady(long l) {
                // ignore
            }

            @Override
            public void onVideoStart() {
                // ignore
            }

            @Override
            public void onVideoPause() {
                // ignore
            }

            @Override
            public void onVideoComplete() {
                // ignore
            }

            @Override
            public void onVideoError(AdError adError) {
                // ignore
            }

            @Override
            public void onVideoPageOpen() {
                // ignore
            }

            @Override
            public void onVideoPageClose() {
                // ignore
            }
        });
        return iad;
    }

    // 视频广告可选地调用setVideoOption设置视频广告的相关属性
    // setAutoPlayPolicy：设置视频播放策略
    // setAutoPlayMuted：设置视频自动播放时是否静音
    // setDetailPageMuted：设置视频详情页面播放时是否静音
    private static void setVideoOption() {
        // Video plays muted both when autoplaying and on the detail page. The policy value 0 is
        // passed through unchanged.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0)
                .setDetailPageMuted(true).build();
        iad.setVideoOption(option);
    }

    private static void reportBiddingResult(UnifiedInterstitialAD iad) {
        // With the default DISABLE value (-1), neither branch runs. LOSS (1) sends a loss notice
        // with price 100, reason 1 and a winner id, and WIN (0) sends a win at 200. The ECPM of
        // 300 is set only when that switch is on.
        if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            // 可根据实际竞败原因设置 winnerPrice 和 ADNID 填写
            iad.sendLossNotification(100, 1, "WinAdnID");
        } else if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            iad.sendWinNotification(200);
        }
        if (DemoUtil.isNeedSetBidECPM()) {
            iad.setBidECPM(300);
        }
    }

    /**
     * Holds process-wide bidding switches plus small helpers. The defaults are DISABLE and false,
     * so no bidding calls happen until a setter changes them.
     */
    public static class DemoUtil {
        public static int REPORT_BIDDING_DISABLE = -1;
        public static int REPORT_BIDDING_WIN = 0;
        public static int REPORT_BIDDING_LOSS = 1;
        private static int sIsReportBiddingLoss = REPORT_BIDDING_DISABLE;
        private static boolean sNeedSetBidECPM;

        /**
         * Hides the keyboard only when some view has focus, using that view's window token.
         */
        public static final void hideSoftInput(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View localView = activity.getCurrentFocus();
            if (localView != null)
                imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        public static void setAQueryImageUserAgent() {
            // Sets the image loader's user agent to a prefix followed by the ad SDK's integration
            // version.
            BitmapAjaxCallback.setAgent("GDTMobSDK-AQuery-" + SDKStatus.getIntegrationSDKVersion());
        }

        public static int isReportBiddingLoss() {
            return sIsReportBiddingLoss;
        }

        public static void setIsReportBiddingLoss(int isReportBiddingLoss) {
            sIsReportBiddingLoss = isReportBiddingLoss;
        }

        public static void setNeedSetBidECPM(boolean isNeed) {
            sNeedSetBidECPM = isNeed;
        }

        public static boolean isNeedSetBidECPM() {
            return sNeedSetBidECPM;
        }

        /**
         * Builds new params on each call, holding a map with one entry.
         */
        public static LoadAdParams getLoadAdParams(String customKey) {
            Map<String, String> customMap = new HashMap<>();
            customMap.put("custom_key", customKey);
            LoadAdParams params = new LoadAdParams();
            params.setDevExtra(customMap);
            return params;
        }
    }
}
