// Stand-in for the ad SDK's entry point (an ad service, not rebuilt): it only records the init.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    private String mAppId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        Log.i("MobAdManager", "init appId=" + appId);
        mAppId = appId;
    }

    public boolean isInited() {
        return mAppId != null;
    }
}
