// Stand-in for the channel SDK's manager, a sign-in and billing service that no registry serves:
// no screen, no network, and it takes no money.
package com.maiyou.maiysdk.Manager;

import android.app.Activity;
import android.util.Log;

import com.maiyou.maiysdk.interfaces.LoginErrorMsg;
import com.maiyou.maiysdk.interfaces.LogincallBack;
import com.maiyou.maiysdk.interfaces.OnLoginListener;
import com.maiyou.maiysdk.interfaces.OnPaymentListener;
import com.maiyou.maiysdk.interfaces.OnReportedDataListener;
import com.maiyou.maiysdk.interfaces.PaymentErrorMsg;
import com.maiyou.maiysdk.interfaces.ReportedDataCallback;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MaiySDKManager {
    /** The account that showLogin signs in, given beforehand by the example or a test. */
    public static String account;
    private static MaiySDKManager instance;

    public boolean floatballShown;
    /** Role id, name, level, server id, server name, as setRoleDates got them. */
    public String[] role;
    /** Role id, amount, server id, product name, product description, order id, as showPay got them. */
    public String[] order;

    public static void init(Activity activity) {
        instance = new MaiySDKManager();
    }

    public static MaiySDKManager getInstance(Activity activity) {
        return instance;
    }

    public static String sign(String name, long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((name + time).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void showLogin(Activity activity, OnLoginListener listener) {
        if (account == null) {
            listener.loginError(new LoginErrorMsg());
            return;
        }
        LogincallBack data = new LogincallBack();
        data.altUsername = account;
        data.logintime = System.currentTimeMillis() / 1000;
        data.sign = sign(account, data.logintime);
        listener.loginSuccess(data);
    }

    public void showPay(Activity activity, String roleId, String amount, String serverId, String productName,
                        String productDesc, String orderId, OnPaymentListener listener) {
        order = new String[] {roleId, amount, serverId, productName, productDesc, orderId};
        Log.d("MAIY", "pay " + String.join(",", order) + ": unpaid");
        listener.paymentError(new PaymentErrorMsg());
    }

    public void setRoleDates(String roleId, String roleName, String roleLevel, String serverId,
                             String serverName, OnReportedDataListener listener) {
        role = new String[] {roleId, roleName, roleLevel, serverId, serverName};
        listener.reporteSuccess(new ReportedDataCallback());
    }

    public void showFloatball() {
        floatballShown = true;
    }

    public void hideFloatball() {
        floatballShown = false;
    }

    public void recycle() {
        floatballShown = false;
        if (instance == this) {
            instance = null;
        }
    }
}
