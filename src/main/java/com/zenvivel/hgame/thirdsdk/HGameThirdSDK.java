/*
 * Declares the calls a host app makes on a channel plug-in: one-time setup, forwarding of each
 * activity and application lifecycle event, and account, role and payment actions. Results go back
 * to the host through HGameResultCallback rather than through return values, which is why every
 * method here returns void.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** What the HGame host app calls on a channel plug-in. */
public interface HGameThirdSDK {
    void init();

    void attachBaseContext(Application baseContext);

    void initInApplication(Application application, String configJson);

    void initLogin();

    void initPay();

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onRestart();

    void onStart();

    /**
     * The parameters mirror Activity.onActivityResult, so the host can pass its own arguments
     * straight through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle outState);

    /**
     * The parameters mirror Activity.onRequestPermissionsResult; grantResults lines up index by
     * index with permissions.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onApplicationConfigurationChanged(Configuration newConfig);

    void login();

    void relogin();

    void pay(String payInfo);

    void reportRoleInfo(String information);

    void switchAccount();

    void exitApplication();
}
