/* Stand-in for the Meizu game SDK (a sign-in and billing service that no registry serves): answers only from what its caller gave it. */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;

public class MzGameCenterPlatform {
    public static final int PAY_UNPAID = 1;
    public static final int EXIT_QUIT = 1;

    /** What init was told. */
    public static String appId, appKey;
    /** The player's account, put on by the caller; with none, sign-in answers loginFailCode. */
    public static MzAccountInfo account;
    public static int loginFailCode = 2;
    /** The last order that payOnline was handed. */
    public static Bundle lastOrder;
    /** Billing answers unpaid unless a test sets another code. */
    public static int payCode = PAY_UNPAID;
    public static String payMessage = "unpaid";
    /** The player's choice in the exit dialog: 1 quit, 2 stay. */
    public static int exitChoice = EXIT_QUIT;

    public static void init(Context cx, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void login(Activity activity, MzLoginListener listener) {
        if (account != null)
            listener.onLoginResult(0, account, "ok");
        else
            listener.onLoginResult(loginFailCode, null, "no account");
    }

    public static void payOnline(Activity activity, Bundle order, MzPayListener listener) {
        lastOrder = order;
        listener.onPayResult(payCode, order, payMessage);
    }

    public static void exitSDK(Activity activity, MzExitListener listener) {
        listener.callback(exitChoice, exitChoice == EXIT_QUIT ? "quit" : "stay");
    }
}
