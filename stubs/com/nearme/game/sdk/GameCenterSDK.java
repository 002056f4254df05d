// Stand-in for the game-center SDK (a sign-in service, not rebuilt): init only logs.
package com.nearme.game.sdk;

import android.content.Context;
import android.util.Log;

public class GameCenterSDK {

    public static void init(String appKey, Context context) {
        Log.i("GameCenterSDK", "init appKey=" + appKey + " package=" + context.getPackageName());
    }
}
