/*
 * Robolectric tests drive HGameThirdSDKImpl against MaiySDKManager and check two things: what
 * reaches the host callback, and what state the manager records. Each test gets a fresh activity
 * and plug-in from setUp. Delayed work runs only when a test advances the main looper's clock
 * through idle.
 */
package com.zenvivel.hgame.thirdsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.maiyou.maiysdk.Manager.MaiySDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HGameThirdSDKImplTest {
    /**
     * The callback below bumps these counters and stores the login data. JUnit builds a new test
     * instance per test, so they start at zero each time.
     */
    int inits, loginFails, relogins;
    HGameThirdSDKImpl.PTLoginData login;
    Activity activity;
    HGameThirdSDKImpl sdk;

    final HGameResultCallback callback = new HGameResultCallback() {
        public void onInitSuccess() { inits++; }
        public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data) { login = data; }
        public void onLoginFail() { loginFails++; }
        public void onRelogin() { relogins++; }
    };

    @Before
    public void setUp() {
        // The account is static on MaiySDKManager and would carry over between tests; null makes
        // showLogin report an error.
        MaiySDKManager.account = null;
        activity = Robolectric.buildActivity(Activity.class).create().get();
        sdk = new HGameThirdSDKImpl(activity, callback, "{}");
    }

    /**
     * Splits the query string after "?" into a set, so the checks ignore the order of the pairs.
     */
    static Set<String> pairs(String url) {
        assertTrue(url, url.startsWith("?"));
        return new HashSet<>(Arrays.asList(url.substring(1).split("&")));
    }

    /**
     * Advances the main looper's virtual clock, running any tasks posted with a delay up to that
     * point.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void initTellsHostEvenWithEmptyConfig() {
        sdk.init();
        // An empty config string, not just "{}", still ends in onInitSuccess, so inits reaches 2.
        new HGameThirdSDKImpl(activity, callback, "").init();
        assertEquals(2, inits);
        assertNotNull(MaiySDKManager.getInstance(activity));
    }

    @Test
    public void loginAfterOneSecondBringsAccountData() {
        MaiySDKManager.account = "alice";
        sdk.init();
        sdk.login();
        // The login result is posted with a one-second delay: nothing arrives at 999 ms, and it is
        // delivered once the clock reaches 1000 ms.
        idle(999);
        assertNull(login);
        idle(1);
        Set<String> pairs = pairs(login.toUrl());
        // The time comes from the clock at login, so it is read back from the URL and the expected
        // sign is recomputed from it.
        String time = pairs.stream().filter(p -> p.startsWith("time=")).findFirst().get().substring(5);
        assertEquals(Set.of("username=alice", "time=" + time,
                "sign=" + MaiySDKManager.sign("alice", Long.parseLong(time))), pairs);
    }

    @Test
    public void failedLoginTellsHost() {
        sdk.init();
        sdk.login();
        idle(1000);
        assertNull(login);
        assertEquals(1, loginFails);
    }

    @Test
    public void toUrlJoinsPairs() {
        HGameThirdSDKImpl.PTLoginData data = sdk.new PTLoginData();
        // With no pairs, toUrl gives an empty string, not a lone "?".
        assertEquals("", data.toUrl());
        data.setValue("a", "1");
        data.setValue("b", "2");
        assertEquals(Set.of("a=1", "b=2"), pairs(data.toUrl()));
    }

    @Test
    public void payUsesReportedRole() {
        sdk.init();
        sdk.reportRoleInfo("{\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":12,"
                + "\"serverid\":\"s1\",\"servername\":\"North\"}");
        MaiySDKManager manager = MaiySDKManager.getInstance(activity);
        assertArrayEquals(new String[] {"r1", "Ann", "12", "s1", "North"}, manager.role);
        sdk.pay("{\"amount\":\"6\",\"orderid\":\"o1\",\"productdesc\":\"d\",\"productname\":\"gem\","
                + "\"roleId\":\"x\",\"serverId\":\"y\"}");
        // The order takes its role id and server id from the reported role (r1, s1), not from the
        // roleId and serverId keys in the pay JSON.
        assertArrayEquals(new String[] {"r1", "6", "s1", "gem", "d", "o1"}, manager.order);
    }

    @Test
    public void switchAccountAsksHostToRelogin() {
        sdk.switchAccount();
        assertEquals(1, relogins);
    }

    @Test
    public void lifecycleDrivesFloatballOnlyAfterInit() {
        // Creating the manager directly shows that lifecycle calls before init neither show the
        // float ball nor recycle the manager.
        MaiySDKManager.init(activity);
        MaiySDKManager before = MaiySDKManager.getInstance(activity);
        sdk.onResume();
        assertFalse(before.floatballShown);
        sdk.onStop();
        sdk.onDestroy();
        assertSame(before, MaiySDKManager.getInstance(activity));

        sdk.init();
        MaiySDKManager manager = MaiySDKManager.getInstance(activity);
        sdk.onResume();
        assertTrue(manager.floatballShown);
        sdk.onStop();
        assertFalse(manager.floatballShown);
        sdk.onDestroy();
        // After init, onDestroy recycles the manager, which clears its static instance.
        assertNull(MaiySDKManager.getInstance(activity));
    }
}
