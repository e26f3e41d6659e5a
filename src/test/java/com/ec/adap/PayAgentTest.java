/*
 * Drives PayAgent through ITargetDelegate, setting MzGameCenterPlatform's static fields before
 * each call, and records each listener answer as a string in answers. setUp resets the account,
 * login fail code, pay code and exit choice, builds an activity, and makes the agent's three
 * start-up calls in order. The login() and pay() helpers set the account or pay code first, and
 * pay() returns the first answer after clearing the list. The tests check the identity strings,
 * the start-up settings, the game bar following the activity lifecycle, the login, pay and quit
 * answers, the Bundle sent for an order, and the MD5 sign.
 */
package com.ec.adap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayAgentTest {

    /**
     * The order JSON carries both platOrderId and cpOrderId; the fallback test removes the first
     * one.
     */
    private static final String ORDER = "{\"platOrderId\":\"P-1\",\"cpOrderId\":\"C-1\",\"productPrice\":\"6.00\","
            + "\"productId\":\"gems\",\"productName\":\"Gems\",\"productDesc\":\"Pile of gems\"}";

    private final List<String> answers = new ArrayList<>();
    /**
     * One object serves as login, pay and quit listener, and each callback appends to answers.
     */
    private final Answers listener = new Answers();
    private Activity activity;
    private ITargetDelegate agent;

    /** Records each answer the plug-in gives the host. */
    private class Answers implements IECELoginResultListener, IECEPayResultListener, IECQuitResultListener {
        public void onSuccess(UserInfo userInfo) { answers.add("login " + userInfo.getUid() + " " + userInfo.getName()); }
        public void onSuccess(PaymentResultInfo resultInfo) { answers.add("paid " + resultInfo); }
        public void onFailure(String msg) { answers.add(msg); }
        public void onCancel() { answers.add("cancel"); }
        public void onQuit() { answers.add("quit"); }
    }

    @Before
    public void setUp() {
        // Static fields keep their values from one test to the next, so each test starts with no
        // account, login fail code 2, the unpaid pay code and quit as the exit choice.
        MzGameCenterPlatform.account = null;
        MzGameCenterPlatform.loginFailCode = 2;
        MzGameCenterPlatform.payCode = MzGameCenterPlatform.PAY_UNPAID;
        MzGameCenterPlatform.exitChoice = MzGameCenterPlatform.EXIT_QUIT;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new PayAgent();
        agent.attachBaseContext(activity.getApplication());
        agent.onApplicationCreate(activity.getApplication());
        agent.onMainActivityCreate(activity);
    }

    private void login() {
        MzGameCenterPlatform.account = new MzAccountInfo("u-7", "Mia");
        agent.login(activity, listener);
    }

    private String pay(int code, String order) throws Exception {
        MzGameCenterPlatform.payCode = code;
        MzGameCenterPlatform.payMessage = "msg";
        answers.clear();
        agent.pay(activity, order == null ? null : new DetailedPayInfo(order), listener);
        // Reads the answer straight after the call, so it depends on the agent answering
        // synchronously; get(0) throws if no answer came.
        return answers.get(0);
    }

    @Test
    public void channelIdentity() {
        assertEquals("meizupay", agent.getType(activity));
        assertEquals("7.4.1", agent.getVersion(activity));
    }

    @Test
    public void startUpInitsMeizuWithTheManifestSettings() {
        // After setUp's start-up calls, the platform holds this app id and key.
        assertEquals("3100001", MzGameCenterPlatform.appId);
        assertEquals("placeholder-app-key", MzGameCenterPlatform.appKey);
    }

    @Test
    public void gameBarFollowsTheActivity() {
        PayAgent payAgent = (PayAgent) agent;
        // The game bar keeps the main activity and moves through a state for each lifecycle call.
        assertSame(activity, payAgent.mzGameBarPlatform.activity);
        assertEquals("created", payAgent.mzGameBarPlatform.state);
        agent.onPause(activity);
        assertEquals("paused", payAgent.mzGameBarPlatform.state);
        agent.onResume(activity);
        assertEquals("resumed", payAgent.mzGameBarPlatform.state);
        agent.onDestroy(activity);
        assertEquals("destroyed", payAgent.mzGameBarPlatform.state);
    }

    @Test
    public void loginAnswersSuccessCancelAndFailure() {
        // With the account still null, fail code 2 gives the first message and code 7 gives a
        // failure message that includes the code; the game bar is not shown until a login
        // succeeds.
        agent.login(activity, listener);
        MzGameCenterPlatform.loginFailCode = 7;
        agent.login(activity, listener);
        assertFalse(((PayAgent) agent).mzGameBarPlatform.shown);
        login();
        assertEquals(List.of("取消登录", "登录失败 : no account , code = 7", "login u-7 Mia"), answers);
        assertTrue(((PayAgent) agent).mzGameBarPlatform.shown);
    }

    @Test
    public void payNeedsLoginThenSendsASignedOrder() throws Exception {
        // Before login, pay fails at once with its own message, even with pay code 0.
        assertEquals("请先登录", pay(0, ORDER));
        login();
        // PAY_UNPAID shows up as code 1, and the answer is built as a prefix, then the code, a
        // comma and the platform message.
        assertEquals("支付失败:1,msg", pay(MzGameCenterPlatform.PAY_UNPAID, ORDER));
        // lastOrder holds the Bundle sent by the latest pay: platOrderId becomes cp_order_id, the
        // price becomes total_price, and uid and app_id are added, with a sign of 32 lowercase hex
        // characters.
        Bundle order = MzGameCenterPlatform.lastOrder;
        assertEquals("P-1", order.getString("cp_order_id"));
        assertEquals("6.00", order.getString("total_price"));
        assertEquals("u-7", order.getString("uid"));
        assertEquals("3100001", order.getString("app_id"));
        assertTrue(order.getString("sign").matches("[0-9a-f]{32}"));
    }

    @Test
    public void payAnswersEachMeizuCode() throws Exception {
        login();
        // Code 0 answers success, with the order's JSON as the result string; code 2 cancels;
        // codes 5 and 6 fail with their own prefixes; a null order fails with its own message even
        // at code 0.
        assertEquals("paid " + new JSONObject(ORDER), pay(0, ORDER));
        assertEquals("cancel", pay(2, ORDER));
        assertEquals("验证错误:5,msg", pay(5, ORDER));
        assertEquals("重复点击:6,msg", pay(6, ORDER));
        assertEquals("计费信息为空", pay(0, null));
    }

    @Test
    public void orderFallsBackToTheCpOrderIdWithoutAPlatformOne() throws Exception {
        login();
        // With platOrderId removed from the JSON, cpOrderId fills cp_order_id.
        pay(0, ORDER.replace("\"platOrderId\":\"P-1\",", ""));
        assertEquals("C-1", MzGameCenterPlatform.lastOrder.getString("cp_order_id"));
    }

    @Test
    public void signIsTheMd5OfTheOrderedFieldsAndTheSecret() {
        // Every field is fixed, including the create time, so the digest is fixed; changing any
        // field or the secret changes the expected value.
        MzBuyInfo buyInfo = new MzBuyInfo().setAppid("3100001").setBuyCount(1).setOrderId("P-1")
                .setCreateTime(1700000000000L).setPayType(0).setProductBody("Pile of gems").setProductId("gems")
                .setPerPrice("6.00").setProductSubject("Gems").setProductUnit("").setOrderAmount("6.00")
                .setUserUid("u-7").setCpUserInfo("");
        // python3: hashlib.md5(b"app_id=3100001&buy_amount=1&...&user_info=:placeholder-app-secret").hexdigest()
        assertEquals("585873b15afc9177044e70582cfadb43", UtilMeizu.getSign(buyInfo, "placeholder-app-secret"));
    }

    @Test
    public void quitAnswersThePlayersChoice() {
        // EXIT_QUIT answers quit, and choice 2 answers cancel.
        agent.quit(activity, listener);
        MzGameCenterPlatform.exitChoice = 2;
        agent.quit(activity, listener);
        assertEquals(List.of("quit", "cancel"), answers);
    }

}
