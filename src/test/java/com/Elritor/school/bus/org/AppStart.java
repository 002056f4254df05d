/*
 * Drives the app's launch under Robolectric as the launcher, the user and the system would. It
 * builds and sets up the activity named by the package's launch intent, then answers any runtime
 * permission request it made. A permission is granted when its short name is in the
 * comma-separated `grant` system property, or in the default list when the property is unset, and
 * refused otherwise. It then drains the main looper, follows the next started activity, and prints
 * the screen it ends on.
 */
package com.Elritor.school.bus.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the launcher, the user and the system around the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    // Prints the logs captured before this point, then streams later logs straight to standard
    // out.
    ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
    ShadowLog.stream = System.out;
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<? extends Activity> splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
    if (request != null) {
      List<String> grant = Arrays.asList(System.getProperty("grant",
          "READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE,WRITE_CALENDAR,ACCESS_FINE_LOCATION").split(","));
      int[] results = new int[request.requestedPermissions.length];
      for (int i = 0; i < results.length; i++) {
        String permission = request.requestedPermissions[i];
        // Matches on the part after the last dot, so android.permission.WRITE_CALENDAR is granted
        // when grant contains WRITE_CALENDAR; 0 and -1 are the granted and denied result codes.
        results[i] = grant.contains(permission.substring(permission.lastIndexOf('.') + 1)) ? 0 : -1;
        if (results[i] == 0) {
          shadowOf(app).grantPermissions(permission);
        }
      }
      // The grants go onto the application shadow first, so permission checks made inside the
      // callback see them, and the pause and resume mirror the system dialog covering the
      // activity.
      splash.pause();
      splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
      splash.resume();
    }
    // Runs queued and delayed main-looper tasks, such as a dismiss posted with a delay, so any
    // follow-up activity start takes place.
    shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    Intent next = shadowOf(app).getNextStartedActivity();
    Activity screen = splash.get();
    // An intent without a component, such as a settings action, is only printed, and the splash
    // stays the reported screen.
    if (next != null && next.getComponent() != null) {
      screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    } else if (next != null) {
      System.out.println("Started: " + next.getAction() + " " + next.getData());
    }
    if (splash.get().isFinishing()) {
      splash.pause().stop().destroy();
    }
    System.out.println("Screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
  }
}
