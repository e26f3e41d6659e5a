/*
 * Runs a Robolectric-built activity through the plug-in's sign-in, payment and quit calls, and
 * shows each answer in a FeedbackDialog. Game holds a PayAgent behind the ITargetDelegate
 * interface. Its onCreate hands the agent the application and then the activity. play() sets the
 * account that MzGameCenterPlatform reports, builds the activity, and then calls login, pay and
 * quit in that order. Every listener callback goes through answer(), which shows a dialog, prints
 * its title and content, and clicks its confirm button.
 */
package com.ec.adap.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bb.dialog.lib.FeedbackDialog;
import com.ec.adap.PayAgent;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import res.lookup.util.ResUtil;

/**
 * The example: a game's activity, created by Robolectric, doing the payment host SDK's part with the plug-in.
 * Start it with: mvn -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    public static class Game extends Activity
            implements IECELoginResultListener, IECEPayResultListener, IECQuitResultListener {

        /**
         * The agent is made when the activity object is constructed, before onCreate runs, so the
         * test can reach it as game.delegate.
         */
        final ITargetDelegate delegate = new PayAgent();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The two application lifecycle calls come first and onMainActivityCreate follows;
            // PayAgentTest's setUp uses the same order.
            delegate.attachBaseContext(getApplication());
            delegate.onApplicationCreate(getApplication());
            delegate.onMainActivityCreate(this);
            System.out.println("started " + delegate.getType(this) + " " + delegate.getVersion(this)
                    + ", Meizu app id " + MzGameCenterPlatform.appId);
        }

        private void answer(int type, String title, String content) {
            FeedbackDialog dialog = new FeedbackDialog(this, type).setTitle(title).setContent(content).setConfirmText("OK");
            dialog.show();
            // Advances the main looper's clock by one second and runs what is due, so the work and
            // animations posted by show have run before the views are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TextView titleText = dialog.findViewById(ResUtil.getId(this, "bb_dialog_title_text"));
            TextView contentText = dialog.findViewById(ResUtil.getId(this, "bb_dialog_content_text"));
            System.out.println("  dialog (type " + dialog.getType() + "): " + titleText.getText() + " | " + contentText.getText());
            // With no confirm listener set, confirm closes the dialog after its out animation, as
            // FeedbackDialogTest shows; the idle below lets that finish.
            dialog.findViewById(ResUtil.getId(this, "bb_dialog_confirm_button")).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        public void onSuccess(UserInfo userInfo) {
            answer(FeedbackDialog.TYPE_SUCCESS, "Signed in", userInfo.getName() + " (" + userInfo.getUid() + ")");
        }

        public void onSuccess(PaymentResultInfo resultInfo) {
            answer(FeedbackDialog.TYPE_SUCCESS, "Paid", resultInfo.toString());
        }

        public void onFailure(String msg) {
            answer(FeedbackDialog.TYPE_ERROR, "Failed", msg);
        }

        public void onCancel() {
            answer(FeedbackDialog.TYPE_WARNING, "Cancelled", "Nothing was done");
        }

        public void onQuit() {
            answer(FeedbackDialog.TYPE_WARNING, "Quit", "See you soon");
        }
    }

    @Test
    public void play() throws Exception {
        // Login reads this account; with none set, PayAgentTest shows login answers a failure
        // message chosen by MzGameCenterPlatform.loginFailCode.
        MzGameCenterPlatform.account = new MzAccountInfo("mz-20481", "Ann");
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        System.out.println("login as Ann");
        // The game passes itself as both the activity and the listener, so every answer lands in
        // answer().
        game.delegate.login(game, game);
        System.out.println("pay for 60 gems (the billing stand-in answers unpaid)");
        // DetailedPayInfo takes the order as JSON; PayAgentTest shows platOrderId is sent as
        // cp_order_id, with cpOrderId used when platOrderId is absent.
        game.delegate.pay(game, new DetailedPayInfo("{\"platOrderId\":\"EC-1001\",\"cpOrderId\":\"CP-1001\","
                + "\"productPrice\":\"6.00\",\"productId\":\"gems60\",\"productName\":\"60 gems\","
                + "\"productDesc\":\"A pile of 60 gems\"}"), game);
        System.out.println("quit");
        game.delegate.quit(game, game);
    }

}
