/* Stand-in for the Meizu game SDK (a sign-in and billing service that no registry serves): answers only from what its caller gave it. */
package com.meizu.gamesdk.online.core;

import android.app.Activity;

/** The floating game bar: keeps the activity, its place and the last thing it was told. */
public class MzGameBarPlatform {
    public final Activity activity;
    public final int position;
    public String state;
    public boolean shown;

    public MzGameBarPlatform(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onActivityCreate() { state = "created"; }
    public void onActivityPause() { state = "paused"; }
    public void onActivityResume() { state = "resumed"; }
    public void onActivityDestroy() { state = "destroyed"; shown = false; }
    public void showGameBar() { shown = true; }
}
