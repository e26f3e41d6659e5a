/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.intface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;

import java.util.List;
import java.util.Map;

/** What the host calls on a channel plug-in. */
public interface ITargetDelegate {
    void attachBaseContext(Application cx);
    void onApplicationCreate(Application cx);
    void onApplicationConfigurationChanged(Context cx, Configuration cf);
    void onApplicationTerminate(Context cx);
    void onApplicationLowMemory(Context cx);
    void onMainActivityCreate(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onNewIntent(Activity activity, Intent data);
    void onConfigurationChanged(Activity activity, Configuration cf);
    void onRequestPermissionsResult(Activity cx, int requestCode, String[] permissions, int[] grantResults);
    String getType(Context cx);
    String getVersion(Context cx);
    void pay(Activity activity, DetailedPayInfo detPayInfo, IECEPayResultListener listener);
    void checkMissingOrders(Activity activity, IMissingRewardResultListener listener);
    void quit(Activity activity, IECQuitResultListener listener);
    void jumpSpecialArea(Activity activity);
    void reportUserGameInfoData(Activity activity, Map headParams);
    void login(Activity activity, IECELoginResultListener listener);
    void querySubscriptionStatus(Activity activity, List<EPProductInfo> items, IECQuerySubsResultListener listener);
    void querySubscriptionRecords(Activity activity, List<EPProductInfo> items, IECQuerySubsResultListener listener);
}
