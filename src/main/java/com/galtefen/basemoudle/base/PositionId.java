/*
 * Holds two groups of string constants. The first is SPUtil keys, whose stored integers weight the
 * choice between GDT and CSJ in the ad managers. The second is the app id and ad-unit ids for each
 * platform.
 */
package com.galtefen.basemoudle.base;

public class PositionId {

    public static final String HUAWEI_CODE = "HUAWEI_CODE"; //哪个渠道
    public static final String VIVO_CODE = "VIVO_CODE"; //哪个渠道




    //各广告平台权重的SP键
    public static final String SP_GDT_SPLASH = "SP_GDT_SPLASH";//腾讯广点通
    /**
     * SplashManager and ChaPingManager both read this splash pair as their weights.
     */
    public static final String SP_CSJ_SPLASH = "SP_CSJ_SPLASH";//穿山甲

    public static final String SP_GDT_REWARD = "SP_GDT_REWARD";//腾讯广点通
    public static final String SP_CSJ_REWARD = "SP_CSJ_REWARD";//穿山甲

    public static final String SP_GDT_BANNER = "SP_GDT_BANNER";//腾讯广点通
    public static final String SP_CSJ_BANNER = "SP_CSJ_BANNER";//穿山甲

    /**
     * NativeManager reads this key together with SP_GDT_NATIVE.
     */
    public static final String SP_CSJ_NATIVE = "SP_CSJ_NATIVE";//穿山甲


    public static final String SP_GDT_NATIVE = "SP_GDT_NATIVE";//腾讯广点通


    /**
     * The ids that follow without a CSJ suffix belong to GDT. The CSJ ids come after, each name
     * ending in _CSJ.
     */
    public final static String APPID = "YOUR_GDT_APPID";//腾讯广点通APPID

    public final static String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";             //开屏广告
    public final static String BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";              //banner广告
    public final static String NATIVE = "YOUR_GDT_NATIVE_POS_ID";          //原生广告
    public final static String AD_REWARD = "YOUR_GDT_REWARD_POS_ID";          //激励视频广告
    public final static String AD_CHA_PING = "YOUR_GDT_CHA_PING_POS_ID";          //插屏广告

    //穿山甲  APPID
    public final static String APPID_CSJ = "YOUR_CSJ_APPID";

    //穿山甲  开屏id
    public final static String SPLASH_POS_ID_CSJ = "YOUR_CSJ_SPLASH_POS_ID";

    //穿山甲  自渲染
    public final static String NATIVE_CSJ = "YOUR_CSJ_NATIVE_POS_ID";

    //穿山甲  插屏广告
    public final static String AD_CHA_PING_CSJ = "YOUR_CSJ_CHA_PING_POS_ID";

    //穿山甲  Banner
    public final static String BANNER_POS_ID_CSJ = "YOUR_CSJ_BANNER_POS_ID";

    //穿山甲  激励视频
    public final static String AD_REWARD_CSJ = "YOUR_CSJ_REWARD_POS_ID";


}
