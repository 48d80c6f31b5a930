/*
 * Runs the whole host flow once against MaiySDKManager and prints to standard output each callback
 * and the state the manager records. The steps go init, resume, login, role report, pay, account
 * switch, stop and destroy. The account, role JSON and pay JSON can be overridden with the system
 * properties account, role and pay.
 */
package com.zenvivel.hgame.thirdsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.maiyou.maiysdk.Manager.MaiySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The host app's part: loads the plug-in and calls it, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        // Sends android.util.Log output to standard output, so the manager's pay log line shows up
        // too.
        ShadowLog.stream = System.out;
        MaiySDKManager.account = System.getProperty("account", "player1");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        HGameThirdSDKImpl sdk = new HGameThirdSDKImpl(activity, new HGameResultCallback() {
            public void onInitSuccess() { System.out.println("host: init success"); }
            public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data) {
                System.out.println("host: login " + data.toUrl());
            }
            public void onLoginFail() { System.out.println("host: login failed"); }
            public void onRelogin() { System.out.println("host: relogin"); }
        }, "{}");
        sdk.init();
        // Fetched after init, because init is what makes the manager instance available here.
        MaiySDKManager manager = MaiySDKManager.getInstance(activity);
        sdk.onResume();
        System.out.println("float ball shown: " + manager.floatballShown);
        sdk.login();
        // Lets the one-second delayed login result reach the callback before the flow moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.reportRoleInfo(System.getProperty("role", "{\"roleid\":\"1001\",\"rolename\":\"Hero\","
                + "\"rolelevel\":10,\"serverid\":\"s1\",\"servername\":\"Server 1\"}"));
        System.out.println("SDK role: " + String.join(", ", manager.role));
        // The default pay JSON has no role or server keys; the order takes them from the role
        // reported just before.
        sdk.pay(System.getProperty("pay", "{\"amount\":\"6\",\"orderid\":\"order-1\","
                + "\"productname\":\"60 gems\",\"productdesc\":\"A bag of gems\"}"));
        System.out.println("SDK order: " + String.join(", ", manager.order));
        sdk.switchAccount();
        sdk.onStop();
        System.out.println("float ball shown: " + manager.floatballShown);
        sdk.onDestroy();
        // Prints true, because onDestroy recycles the manager and clears its static instance.
        System.out.println("SDK recycled: " + (MaiySDKManager.getInstance(activity) == null));
    }
}
