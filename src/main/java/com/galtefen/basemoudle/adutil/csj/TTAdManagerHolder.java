/*
 * Wraps the ad SDK's setup and manager lookup. init hands the fixed config from buildConfig to
 * TTAdSdk.init, and get returns the SDK's manager, which CSJSplashUtil uses to create its loader.
 * Both init callbacks are empty, so whether setup succeeded is never passed on to callers.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtefen.basemoudle.util.SPUtil;

public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    private static TTAdConfig buildConfig() {
        // The stored values are read but do not affect the configuration
        boolean hasUpload = !(boolean) SPUtil.get("SP_DIALOG_UPLOAD", false);
        int hwCode = (int) SPUtil.get("HUAWEI_CODE", 1);
        int vivoCode = (int) SPUtil.get("VIVO_CODE", 1);
        // The config turns on the texture view, download notifications, pages over the lock
        // screen, debug output and multi-process support for every caller, with no per-build
        // switches.
        return new TTAdConfig.Builder().appId("YOUR_CSJ_APP_ID")
                .useTextureView(true)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType()
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }
}
