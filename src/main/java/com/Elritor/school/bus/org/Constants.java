package com.Elritor.school.bus.org;

/**
 * 广告相关常量
 */
public final class Constants {

    /** 应用AppID */
    public static final String APP_ID = "YOUR_APP_ID";
    /** 开屏广告的广告位 ID  这里为横屏开屏广告位ID */
    public static final String LAND_SPLASH_POS_ID = "533879";
    /** Banner广告位ID */
    public static final String BANNER_POS_ID = "533894";
    /** 插屏广告广告位ID */
    public static final String INTERSTITIAL_POS_ID = "533895";
    /** 激励广告广告位ID */
    public static final String REWARD_VIDEO_POS_ID = "533896";
    /** 原生模板广告广告位ID */
    public static final String NATIVE_640X320_TEXT_IMG_POS_ID = INTERSTITIAL_POS_ID;
    /** 开屏广告ID */
    public static final String SPLASH_POS_ID = LAND_SPLASH_POS_ID;
}
