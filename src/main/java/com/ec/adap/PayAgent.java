/*
 * Adapts the ITargetDelegate contract to the MzGameCenterPlatform and MzGameBarPlatform SDK
 * classes. The SDK is initialised when the application is created, using the app id and key read
 * by UtilMeizu. The game bar is built when the main activity is created, and pause, resume and
 * destroy are forwarded to it once it exists. login stores the user id that pay checks, so a
 * successful login has to come before pay; pay then builds a signed order bundle and maps the
 * SDK's result code onto the pay listener. Most other lifecycle and query callbacks are left
 * empty.
 */
package com.ec.adap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.LogTool;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 魅族渠道支付代理接口的实现
 */
public class PayAgent implements ITargetDelegate {

    /**
     * Set only on a successful login and never cleared; pay refuses to start while it is null or
     * empty.
     */
    private String mUid;// 魅族渠道登录成功的用户id

    /**
     * Returned as they are by getType and getVersion.
     */
    private static final String PAY_TYPE = "meizupay";
    private static final String PAY_VERSION = "7.4.1";

    /**
     * Null until onMainActivityCreate runs; the lifecycle forwarding and the post-login
     * showGameBar call check for that first.
     */
    MzGameBarPlatform mzGameBarPlatform;

    @Override
    public void attachBaseContext(Application cx) {}

    /**
     * 游戏Application的启动阶段，执行对应的渠道sdk初始化
     * @param application 应用的Application
     */
    @Override
    public void onApplicationCreate(Application application){
        // The app id and key come from application metadata through UtilMeizu.
        MzGameCenterPlatform.init(application, UtilMeizu.getMeiZuAppId(application),
                UtilMeizu.getMeiZuAppKey(application));
    }

    @Override
    public void onApplicationConfigurationChanged(Context cx, Configuration cf) {
    }

    @Override
    public void onApplicationTerminate(Context cx) {
    }

    @Override
    public void onApplicationLowMemory(Context cx) {
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        // Created here so that a later successful login can show the game bar.
        mzGameBarPlatform = new MzGameBarPlatform(activity, 1);
        mzGameBarPlatform.onActivityCreate();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(final Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityPause();
        }
    }

    @Override
    public void onResume(final Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityResume();
        }
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(final Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityDestroy();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration cf) {
    }

    @Override
    public void onRequestPermissionsResult(Activity cx, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public String getType(Context cx) {
        return PAY_TYPE;
    }
    @Override
    public String getVersion(Context cx) {
        return PAY_VERSION;
    }

    /**
     * 渠道的支付逻辑，在接收到详细支付信息的情况下，组建渠道所需要的支付信息。
     * @param activity activity
     * @param detPayInfo 详细支付信息
     * @param pResultListener 支付结果的回调
     */
    @Override
    public void pay(Activity activity, DetailedPayInfo detPayInfo, final IECEPayResultListener pResultListener) {
        LogTool.i("正在进行支付...");
        // Payment before login fails at once without reaching the SDK.
        if(TextUtils.isEmpty(mUid)){
            pResultListener.onFailure("请先登录");
            return ;
        }
        try{
            // generatePayInfo returns null only when detPayInfo is null; any exception it throws
            // falls to the catch below.
            final Bundle buyInfo = UtilMeizu.generatePayInfo(activity, mUid, detPayInfo);
            if (buyInfo != null) {
                // The order JSON is parsed into a new object before the asynchronous call, so the
                // success result is built from the order data as it was when payment started.
                final JSONObject detPayInfoCopy = new JSONObject(detPayInfo.getJsonString());
                LogTool.d("构建的魅族支付信息为：" + buyInfo.toString());
                        MzGameCenterPlatform.payOnline(activity, buyInfo, new MzPayListener() {
                            @Override
                            public void onPayResult(int code, Bundle mzInfo, String errMsg) {
                                LogTool.d("result code=" + code + ", mzInfo=" + (mzInfo != null ? mzInfo.toString() : "") + ", errorMsg=" + errMsg);
                                // Code 0 reports success with the snapshot; 2 reports cancel; 6
                                // and 5 report failures with their own labels; any other code
                                // reports a generic failure. Each failure message ends with the
                                // code and errMsg, so code 6 with errMsg x gives the repeat-click
                                // label followed by ":6,x".
                                if(code == 0){
                                    LogTool.d("支付成功:"+code+","+errMsg);
                                    pResultListener.onSuccess(new PaymentResultInfo(detPayInfoCopy));
                                }else if(code == 2){
                                    LogTool.d("用户取消:"+code+","+errMsg);
                                    pResultListener.onCancel();
                                }else if(code == 6){
                                    LogTool.d("重复点击:"+code+","+errMsg);
                                    pResultListener.onFailure("重复点击:"+code+","+errMsg);
                                }else if(code == 5){
                                    LogTool.d("验证错误:"+code+","+errMsg);
                                    pResultListener.onFailure("验证错误:"+code+","+errMsg);
                                }else{
                                    LogTool.d("支付失败:"+code+","+errMsg);
                                    pResultListener.onFailure("支付失败:"+code+","+errMsg);
                                }
                            }
                        });
            } else {
                LogTool.d("计费信息为空...");
                pResultListener.onFailure("计费信息为空");
            }
        }catch(Exception e){
            e.printStackTrace();
            LogTool.e("支付失败");
            pResultListener.onFailure("支付失败:"+e.getMessage());
        }

    }

    @Override
    public void checkMissingOrders(final Activity activity, final IMissingRewardResultListener mrrListener) {
    }

    @Override
    public void quit(Activity activity, final IECQuitResultListener resultListener) {
        // Exit code 1 reports quit and 2 reports cancel; any other code calls neither listener
        // method.
        MzGameCenterPlatform.exitSDK(activity, new MzExitListener() {
            @Override
            public void callback(int code, String msg) {
                if(1 == code) {
                    resultListener.onQuit();
                }else if(2 == code){
                    resultListener.onCancel();
                }
            }
        });
    }

    @Override
    public void jumpSpecialArea(Activity activity) {
    }

    @Override
    public void reportUserGameInfoData(Activity activity,
                                       Map headParams) {

    }

    /**
     * 调用魅族登录，成功后记录用户id并显示悬浮窗
     * @param activity activity
     * @param loginResultListener 登录后的回调
     */
    @Override
    public void login(final Activity activity,final IECELoginResultListener loginResultListener) {
        MzGameCenterPlatform.login(activity, new MzLoginListener() {
            @Override
            public void onLoginResult(int code, MzAccountInfo accountInfo, String msg) {
                // Code 0 stores the uid, reports a UserInfo made of the uid and name, and then
                // shows the game bar. Code 2, a user cancel, goes through onFailure rather than a
                // cancel callback. Any other code gives onFailure with msg and code.
                switch (code) {
                    case 0:
                        mUid =  accountInfo.getUid();
                        LogTool.i("登录成功！\r\n 用户名：" + accountInfo.getName() + "\r\n Uid："
                                + accountInfo.getUid());
                        // 创建用户类
                        UserInfo userInfo = new UserInfo(
                                mUid,//可获取平台用户唯一ID
                                accountInfo.getName());
                        // 返回登录成功
                        loginResultListener.onSuccess(userInfo);
                        // Skipped when onMainActivityCreate has not run.
                        if(mzGameBarPlatform != null){
                            mzGameBarPlatform.showGameBar();
                        }
                        break;
                    case 2:
                        // 用户取消
                        LogTool.i("取消登录");
                        loginResultListener.onFailure("取消登录");
                        break;
                    default:
                        String failureMsg = "登录失败 : " + msg + " , code = " + code;
                        LogTool.i(failureMsg);
                        loginResultListener.onFailure(failureMsg);
                        break;
                }
            }
        });
    }

    // 查询包月订阅状态
    @Override
    public void querySubscriptionStatus(Activity activity,
                                        final List<EPProductInfo> payItemList,
                                        final IECQuerySubsResultListener qResultListener) {
    }

    // 获取包月订阅的记录
    @Override
    public void querySubscriptionRecords(Activity activity,
                                         final List<EPProductInfo> payItemList,
                                         final IECQuerySubsResultListener qResultListener) {
    }
}
