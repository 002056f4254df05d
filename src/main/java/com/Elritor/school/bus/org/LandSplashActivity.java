/*
 * Full-screen splash screen that shows a landscape splash ad and then opens LoadSoActivity. On
 * Android 6.0 and above it first asks for missing runtime permissions, and the ad is requested
 * only once phone-state and storage access are granted. Otherwise the app settings page opens and
 * the activity finishes. The ad SDK reports back through the listener callbacks implemented here,
 * and a failed fetch also continues to LoadSoActivity. After dismissal, the jump is gated by
 * mCanJump, which onResume, onPause and next() share so that it waits until the activity is in the
 * foreground.
 */
package com.Elritor.school.bus.org;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告Activity
 */
public class LandSplashActivity extends Activity implements ISplashAdListener {

  private static final String TAG = "LandSplashActivity";

  // 应用名
  private static final String APP_TITLE = "模拟宠物大亨";
  // 应用描述
  private static final String APP_DESC = "";
  // 拉取广告的超时时长，单位：毫秒
  private static final int FETCH_TIME_OUT = 3 * 1000;

  /**
   * Matched in onRequestPermissionsResult to recognize the answer to this activity's own request.
   */
  private static final int REQUEST_PERMISSIONS_CODE = 100;
  /**
   * Collects the permissions still missing when checkAndRequestPermissions runs; if it stays
   * empty, the ad is fetched at once.
   */
  private List<String> mNeedRequestPMSList = new ArrayList<>();

  /**
   * Created in fetchSplashAd and released in onDestroy; stays null if permissions were denied or
   * construction threw.
   */
  private LandSplashAd mLandSplashAd;

  // activity是否可以跳转到下个activity
  private boolean mCanJump = false;
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Hides the status and navigation bars so the ad fills the screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      );
    }
    // Android 6.0 及以上需要动态申请权限
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      checkAndRequestPermissions();
    } else {
      fetchSplashAd();
    }
  }

  private void fetchSplashAd() {
    try {
      SplashAdParams splashAdParams = new SplashAdParams.Builder()
              .setFetchTimeout(FETCH_TIME_OUT)
              .setTitle(APP_TITLE)
              .setDesc(APP_DESC).build();
      // This activity is passed as the listener, so the outcome arrives through onAdFailed or
      // onAdDismissed below.
      mLandSplashAd = new LandSplashAd(this, Constants.LAND_SPLASH_POS_ID, this, splashAdParams);
    } catch (Exception e) {
      // If building the params or the ad throws, the ad is skipped and the app goes straight on to
      // LoadSoActivity.
      Log.w(TAG, "", e);
      startActivity(new Intent(this, LoadSoActivity.class));
      this.finish();
    }
  }

  /**
   * Jumps only on the second call since the last pause; the first call just arms mCanJump. A
   * dismissal while visible jumps at once because onResume already armed it. If the user clicked
   * the ad and left, onPause cleared the flag, the dismissal re-arms it, and the next onResume
   * jumps.
   */
  private void next() {
    if (mCanJump) {
      this.startActivity(new Intent(this, LoadSoActivity.class));
      this.finish();
    } else {
      mCanJump = true;
    }

  }

  @Override
  public void onAdShow() {
    Log.d(TAG, "onAdShow");
  }

  @Override
  public void onAdShow(String cardInfo) {
    Log.d(TAG, "onAdShow:" + cardInfo);
  }

  @Override
  public void onAdFailed(String errMsg) {
    Log.d(TAG, "onAdFailed errMsg=" + errMsg);
    // A failed fetch continues immediately without waiting for mCanJump.
    this.startActivity(new Intent(this, LoadSoActivity.class));
    this.finish();
  }

  @Override
  public void onAdClick() {
    Log.d(TAG, "onAdClick");
  }

  @Override
  public void onAdDismissed() {
    Log.d(TAG, "onAdDismissed");
    // 广告关闭了，如果用户点击了广告， 则可在回到该activity时自动跳转
    next();
  }

  @Override
  protected void onResume() {
    Log.d(TAG, "onResume");
    super.onResume();
    // True here only if next() armed it while paused, for example when the ad was dismissed in the
    // background.
    if (mCanJump) {
      next();
    }
    // Armed after the check, so a later onAdDismissed while visible jumps immediately.
    mCanJump = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.d(TAG, "onPause");
    // Disarmed so that a dismissal while hidden only re-arms the flag and the jump waits for
    // onResume.
    mCanJump = false;
  }

  @Override
  protected void onDestroy() {
    // Null when the ad was never built.
    if (mLandSplashAd != null) {
      // 释放广告资源
      mLandSplashAd.destroyAd();
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 开屏时禁止回退、 Home 键
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      // Returning true consumes the key, so the splash cannot be left with it before the ad
      // finishes.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void checkAndRequestPermissions() {
    // Four permissions are checked and requested, but hasNecessaryPMSGranted requires only the
    // first two.
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(android.Manifest.permission.READ_PHONE_STATE);
    }
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(android.Manifest.permission.WRITE_CALENDAR);
    }

    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // With nothing missing, the ad is fetched without a dialog; otherwise the answer comes back
    // through onRequestPermissionsResult.
    if (mNeedRequestPMSList.size() == 0) {
      fetchSplashAd();
    } else {
      String[] request = new String[mNeedRequestPMSList.size()];
      mNeedRequestPMSList.toArray(request);
      ActivityCompat.requestPermissions(this, request, REQUEST_PERMISSIONS_CODE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // 必要权限已授予则拉取广告，否则跳转到应用设置页
    if (requestCode == REQUEST_PERMISSIONS_CODE) {
      if (hasNecessaryPMSGranted()) {
        fetchSplashAd();
      } else {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        // On this path LoadSoActivity is never started.
        finish();
      }
    }
  }

  /**
   * Calendar and location are not required, so denying them alone does not block the ad.
   */
  private boolean hasNecessaryPMSGranted() {
    // 检查必要权限是否已授予
    return ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

    @Override
    public void onAdFailed(int code, String errMsg) {

    }
}
