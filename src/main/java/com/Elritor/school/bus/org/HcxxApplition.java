/*
 * Initializes the game center SDK with the app key, then the ad SDK with default parameters and
 * the app id from Constants, once when the application process is created.
 */
package com.Elritor.school.bus.org;

import android.app.Application;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;

/**
 * 应用启动类
 *
 */
public class HcxxApplition extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //应用在oppo开发者中心申请的app-key
        String app_key = "YOUR_APP_KEY";
        GameCenterSDK.init(app_key, this);
        //推广SDK初始化参数
        InitParams initParams = new InitParams.Builder().build();
        //推广SDK申请广告位所需的应用id
        MobAdManager.getInstance().init(this, Constants.APP_ID, initParams);
    }
}
