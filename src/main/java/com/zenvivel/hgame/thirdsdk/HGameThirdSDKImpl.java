/*
 * Connects the game's HGameThirdSDK calls to the MaiySDKManager SDK and returns login results to
 * the HGameResultCallback given at construction. init creates the manager, and the lifecycle,
 * login, payment and role-report methods all use that instance. reportRoleInfo stores the reported
 * role in currentRole, and pay later reads its role and server IDs, so a role must be reported
 * before any payment. JSON strings from the game are parsed with Gson into the inner data classes.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.maiyou.maiysdk.Manager.MaiySDKManager;
import com.maiyou.maiysdk.interfaces.LoginErrorMsg;
import com.maiyou.maiysdk.interfaces.LogincallBack;
import com.maiyou.maiysdk.interfaces.OnLoginListener;
import com.maiyou.maiysdk.interfaces.OnPaymentListener;
import com.maiyou.maiysdk.interfaces.OnReportedDataListener;
import com.maiyou.maiysdk.interfaces.PaymentCallbackInfo;
import com.maiyou.maiysdk.interfaces.PaymentErrorMsg;
import com.maiyou.maiysdk.interfaces.ReporteErrorMsg;
import com.maiyou.maiysdk.interfaces.ReportedDataCallback;

import java.util.HashMap;
import java.util.Map;

public class HGameThirdSDKImpl implements HGameThirdSDK {
    /**
     * The Activity given to the SDK at init and passed again to the login and payment screens.
     */
    private Activity mContext;
    private HGameResultCallback mResultCallback;
    private String mConfigJsonStr;
    private PTConfig mConfig;
    MaiySDKManager maiySDKManager;
    /**
     * Holds null until reportRoleInfo runs, so pay fails on a null role if it is called earlier.
     */
    PTRoleInfo currentRole;
    /**
     * The config is parsed at once, so malformed JSON makes Gson throw here rather than later.
     */
    public HGameThirdSDKImpl(Activity activity, HGameResultCallback resultCallback,
                             String configJson) {
        this.mResultCallback = resultCallback;
        this.mContext = activity;
        this.mConfigJsonStr = configJson;
        this.mConfig = this.parseConfig(configJson);
    }
    public HGameThirdSDKImpl(){

    }

    @Override
    public void init() {
        // Must run before login, pay or reportRoleInfo, since they use maiySDKManager without a
        // null check. The no-argument constructor leaves mContext and mResultCallback null, so
        // this needs the three-argument constructor.
        MaiySDKManager.init(this.mContext);
        this.maiySDKManager = MaiySDKManager.getInstance(this.mContext);
        this.mResultCallback.onInitSuccess();
        Log.d("THIRD","init");
    }

    @Override
    public void attachBaseContext(Application baseContext) {

    }

    @Override
    public void initInApplication(Application application, String configJson) {

    }

    @Override
    public void initLogin() {

    }

    @Override
    public void initPay() {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // The floating ball is shown only after init has created the manager, so this does nothing
        // for any resume that comes before init.
        if(this.maiySDKManager != null){
            this.maiySDKManager.showFloatball();
        }
    }

    @Override
    public void onStop() {
        // Hides the floating ball that onResume showed, under the same check that init has already
        // run.
        if(this.maiySDKManager != null){
            this.maiySDKManager.hideFloatball();
        }
    }

    @Override
    public void onDestroy() {
        if(this.maiySDKManager != null){
            maiySDKManager.recycle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void login() {
        // Show the SDK login screen after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("THIRD","login");
                // maiySDKManager is read when the Runnable runs, a second after login is called,
                // and not at the time of the call.
                maiySDKManager.showLogin(mContext,
                        new OnLoginListener() {
                            @Override
                            public void loginSuccess(LogincallBack data) {
                                // Puts the SDK result into a map under three keys. The numeric
                                // login time becomes text, so a time of 1700 is stored as "1700".
                                PTLoginData loginData = new PTLoginData();
                                loginData.setValue("username", data.altUsername);
                                loginData.setValue("time", String.valueOf(data.logintime));
                                loginData.setValue("sign",data.sign);
                                mResultCallback.onLoginSuccess(loginData);
                            }

                            @Override
                            public void loginError(LoginErrorMsg errorMsg) {
                                Log.d("THIRD","login fail");
                                // The SDK's error message is dropped, and the callback only learns
                                // that login failed.
                                mResultCallback.onLoginFail();
                            }
                        });
            }
        }, 1000);
    }

    @Override
    public void relogin() {

    }

    @Override
    public void pay(String payInfo){
        // For example, {"amount":"6","orderid":"A1","productname":"Gem"} sets amount to "6",
        // orderId to "A1" and productName to "Gem".
        PTPayData payData = new Gson().fromJson(payInfo,PTPayData.class);

        // The role and server IDs come from currentRole and not from the payload's roleId and
        // serverId fields.
        maiySDKManager.showPay(mContext,currentRole.roleid,payData.amount,currentRole.serverid,payData.productName,
                payData.productDesc,payData.orderId,new OnPaymentListener() {
                    @Override
                    public void paymentError(PaymentErrorMsg data) {

                    }

                    @Override
                    public void paymentSuccess(PaymentCallbackInfo data) {

                    }
                });
    }

    @Override
    public void reportRoleInfo(String information) {
        PTRoleInfo roleInfo = new Gson().fromJson(information,PTRoleInfo.class);
        // The role is stored before the SDK call, so a later pay uses it even when the SDK reports
        // an error.
        this.currentRole = roleInfo;
        this.maiySDKManager.setRoleDates(roleInfo.roleid, roleInfo.rolename,
                String.valueOf(roleInfo.rolelevel),
                roleInfo.serverid, roleInfo.servername, new OnReportedDataListener() {
                    @Override
                    public void reporteSuccess(ReportedDataCallback reportedData) {
                        Log.d("THIRD","hd report success");
                    }

                    @Override
                    public void reporteError(ReporteErrorMsg errorMsg) {
                        Log.d("THIRD","hd report fail");

                    }
                });
    }

    @Override
    public void switchAccount() {
        // The SDK is not called here. The game is only told to log in again.
        mResultCallback.onRelogin();
    }

    @Override
    public void exitApplication() {

    }

    private PTConfig parseConfig(String jsonStr) {
        // Null or empty input returns null. PTConfig declares no fields, so a parsed result
        // carries no values.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new Gson().fromJson(jsonStr,PTConfig.class);
    }

    public class PTConfig {
    }

    public class PTLoginData {
        private HashMap<String, String> keyValueMap = new HashMap<>();

        /**
         * Calling this again with a key that is already set replaces the earlier value.
         */
        public void setValue (String key, String value) {
            keyValueMap.put(key, value);
        }

        public String toUrl() {
            StringBuffer urlSB = new StringBuffer();
            int i=0;
            // The first pair gets "?" and each later pair gets "&", so {username=a, sign=b} gives
            // "?username=a&sign=b" or the same pairs in another order, because HashMap iteration
            // order is not fixed. An empty map gives "".
            for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                if (i == 0) {
                    urlSB.append("?");
                } else {
                    urlSB.append("&");
                }
                urlSB.append(entry.getKey());
                urlSB.append("=");
                urlSB.append(entry.getValue());
                i++;
            }

            return urlSB.toString();
        }
    }

    /**
     * Maps the pay JSON keys. The key spelling varies, with "orderid" in lowercase and "roleId" in
     * camel case, so keys must match these strings exactly.
     */
    public class PTPayData {
        @SerializedName("amount")
        public String amount;
        @SerializedName("ext")
        public String ext;
        @SerializedName("orderid")
        public String orderId;
        @SerializedName("productdesc")
        public String productDesc;
        @SerializedName("productname")
        public String productName;
        @SerializedName("roleId")
        public String roleId;
        @SerializedName("serverId")
        public String serverId;
    }

    public class PTRoleInfo {
        /**
         * These constants name the values of the type field, from 0 to 2.
         */
        public static final int ROLE_TYPE_LOGIN = 0;
        public static final int ROLE_TYPE_CREATE = 1;
        public static final int ROLE_TYPE_UPGRADE = 2;

        @SerializedName("serverid")
        public String serverid = "";
        @SerializedName("score")
        public String score;
        @SerializedName("servername")
        public String servername = "";
        @SerializedName("type")
        public int type;
        @SerializedName("roleid")
        public String roleid = "";
        @SerializedName("rolename")
        public String rolename = "";
        @SerializedName("rolelevel")
        public int rolelevel;
    }
}
