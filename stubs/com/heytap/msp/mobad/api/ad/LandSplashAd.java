// Stand-in for the ad SDK's landscape splash ad (an ad service, not rebuilt): no ad is fetched or
// drawn; it reports show, then dismiss after the display time, or a failure when the SDK was not
// initialised or the system property mobad.error is set.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class LandSplashAd {

    private static final String TAG = "LandSplashAd";
    private static final long DISPLAY_TIME = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        Log.i(TAG, "fetch posId=" + posId + " " + params);
        String error = MobAdManager.getInstance().isInited() ? System.getProperty("mobad.error") : "MobAdManager not initialised";
        if (error != null) {
            mHandler.post(() -> listener.onAdFailed(error));
            return;
        }
        mHandler.post(listener::onAdShow);
        mHandler.postDelayed(listener::onAdDismissed, DISPLAY_TIME);
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        Log.i(TAG, "destroyAd");
    }
}
