package com.zenvivel.hgame.thirdsdk;

/** The host app's callback, handed in to the plug-in. */
public interface HGameResultCallback {
    void onInitSuccess();

    void onLoginSuccess(HGameThirdSDKImpl.PTLoginData loginData);

    void onLoginFail();

    void onRelogin();
}
