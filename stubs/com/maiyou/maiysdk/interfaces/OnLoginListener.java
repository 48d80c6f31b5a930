// Stand-in for the channel SDK, served by no registry.
package com.maiyou.maiysdk.interfaces;

public interface OnLoginListener {
    void loginSuccess(LogincallBack data);

    void loginError(LoginErrorMsg errorMsg);
}
