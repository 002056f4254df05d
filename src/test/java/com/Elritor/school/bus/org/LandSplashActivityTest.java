/*
 * Tests the landscape splash screen against the ad SDK stubs. Each test grants permissions on the
 * application shadow, sets up LandSplashActivity, and then checks logs, permission requests or the
 * next started activity. The stub ad posts its callbacks to the main looper, and the dismiss is
 * posted with a delay, so `idle()` is what delivers it. Two tests make the ad fail: one through
 * the `mobad.error` system property and one through a shadow whose constructor throws.
 */
package com.Elritor.school.bus.org;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LandSplashActivityTest {

  private static final String PHONE = android.Manifest.permission.READ_PHONE_STATE;
  private static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
  /**
   * Order matters: it is compared to the requested array with assertArrayEquals, and the result
   * arrays below are indexed to match it.
   */
  private static final String[] ALL = {PHONE, STORAGE, android.Manifest.permission.WRITE_CALENDAR,
      android.Manifest.permission.ACCESS_FINE_LOCATION};

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Replaces the LandSplashAd constructor so that building the ad throws; it takes effect only in
   * the test whose Config names it and instruments the ad package.
   */
  @Implements(LandSplashAd.class)
  public static class ThrowingLandSplashAd {
    @Implementation
    protected void __constructor__(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
      throw new IllegalStateException("ad build failed");
    }
  }

  private static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
  }

  private ActivityController<LandSplashActivity> start(String... granted) {
    // Grants are made before setup so that checks made during creation see them; with no
    // arguments, nothing is granted.
    shadowOf(app).grantPermissions(granted);
    return Robolectric.buildActivity(LandSplashActivity.class).setup();
  }

  private Intent next() {
    // Each call removes one intent from the started-activity queue; it returns null when the queue
    // is empty.
    return shadowOf(app).getNextStartedActivity();
  }

  private Intent assertLoadSoStarted() {
    Intent next = next();
    assertEquals(LoadSoActivity.class.getName(), next.getComponent().getClassName());
    return next;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).runToEndOfTasks();
  }

  @Test
  public void appStartInitialisesBothSdks() {
    assertTrue(app instanceof HcxxApplition);
    // The application's onCreate has already run when the test starts, so both init logs are
    // present.
    assertTrue(logged("GameCenterSDK", "appKey=YOUR_APP_KEY"));
    assertTrue(logged("MobAdManager", "appId=" + Constants.APP_ID));
  }

  @Test
  public void grantedSplashShowsAdThenOpensLoadSoActivity() {
    LandSplashActivity splash = start(ALL).get();
    assertNull(shadowOf(splash).getLastRequestedPermission());
    // The stub logs the posId and the params' toString, so this pins the fetch timeout and title
    // that the activity passes.
    assertTrue(logged("LandSplashAd", "posId=533879 fetchTimeout=3000 title=模拟宠物大亨 desc="));
    assertTrue(logged("LandSplashActivity", "onAdShow"));
    // Nothing has started yet: the stub posts the dismiss 3000 ms later, and only idle() runs it.
    assertNull(next());
    idle();
    Intent next = assertLoadSoStarted();
    assertTrue(splash.isFinishing());
    LoadSoActivity game = Robolectric.buildActivity(LoadSoActivity.class, next).setup().get();
    // The LoadSoActivity stub sets a TextView as its content view, so that view is the content
    // frame's first child.
    TextView shown = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("模拟宠物大亨", shown.getText().toString());
  }

  @Test
  public void missingPermissionsAreRequestedAndOptionalOnesMayBeRefused() {
    LandSplashActivity splash = start().get();
    PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
    assertEquals(100, request.requestCode);
    assertArrayEquals(ALL, request.requestedPermissions);
    shadowOf(app).grantPermissions(PHONE, STORAGE);
    // Only the first two results are 0; calendar and location are refused, and the flow still goes
    // on.
    splash.onRequestPermissionsResult(100, ALL, new int[] {0, 0, -1, -1});
    idle();
    assertLoadSoStarted();
  }

  @Test
  public void refusingEitherRequiredPermissionOpensSettings() {
    for (String granted : new String[] {PHONE, STORAGE}) {
      ActivityController<LandSplashActivity> splash = start(granted);
      shadowOf(app).clearNextStartedActivities();
      // A result with request code 99 is ignored, so nothing starts.
      splash.get().onRequestPermissionsResult(99, ALL, new int[4]);
      assertNull(next());
      // All results read 0, yet one required permission is still ungranted on the shadow, so the
      // activity opens its app details settings and finishes.
      splash.get().onRequestPermissionsResult(100, ALL, new int[4]);
      Intent next = next();
      assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
      assertEquals("package:com.Elritor.school.bus.org", next.getDataString());
      assertTrue(splash.get().isFinishing());
      splash.pause().stop().destroy();
      idle();
      // Once the activity is torn down, draining the looper starts nothing more.
      assertNull(next());
      // Revokes this grant so the next iteration starts with only the other permission.
      shadowOf(app).denyPermissions(granted);
    }
  }

  @Test
  public void adFailureGoesStraightToLoadSoActivity() {
    // The stub ad posts onAdFailed when this property is set; the finally block clears it so that
    // later tests get a normal ad.
    System.setProperty("mobad.error", "no fill");
    try {
      // The failure is posted without delay, so it runs during setup and the activity is already
      // finishing.
      assertTrue(start(ALL).get().isFinishing());
      assertLoadSoStarted();
    } finally {
      System.clearProperty("mobad.error");
    }
  }

  @Test
  @Config(shadows = ThrowingLandSplashAd.class, instrumentedPackages = "com.heytap.msp.mobad.api.ad")
  public void adBuildThrowGoesStraightToLoadSoActivity() {
    assertTrue(start(ALL).get().isFinishing());
    assertLoadSoStarted();
  }

  @Test
  public void adDismissedWhilePausedOpensLoadSoActivityOnResume() {
    // Pausing before idle() makes the dismiss arrive while the activity is paused; the start waits
    // until resume.
    ActivityController<LandSplashActivity> splash = start(ALL).pause();
    idle();
    assertNull(next());
    splash.resume();
    assertLoadSoStarted();
  }

  @Test
  public void backAndHomeAreConsumed() {
    LandSplashActivity splash = start(ALL).get();
    for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
      // Both keys return true, so the activity consumes them instead of leaving them to the
      // system.
      assertTrue(splash.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
    }
  }

  @Test
  public void destroyReleasesTheAd() {
    // Destroying before idle() lets destroyAd clear the stub's pending callbacks, so the delayed
    // dismiss never runs.
    start(ALL).pause().stop().destroy();
    idle();
    assertFalse(logged("LandSplashActivity", "onAdDismissed"));
  }
}
